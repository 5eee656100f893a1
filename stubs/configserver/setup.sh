#!/usr/bin/env bash
# For the config server stand-in: a fresh self-signed key for game.config-host.example (key and
# trust store in one file) and a hosts file that points that name at this machine. Run by Maven;
# surefire's argLine hands both to the JVM.
set -euo pipefail
T=$(cd "$(dirname "$0")/../.." && pwd)/target
mkdir -p "$T"
printf '127.0.0.1 game.config-host.example\n127.0.0.1 localhost\n' > "$T/hosts"
rm -f "$T/standin.p12"
keytool -genkeypair -alias standin -keyalg EC -groupname secp256r1 -validity 3650 \
    -dname CN=game.config-host.example -ext SAN=dns:game.config-host.example \
    -keystore "$T/standin.p12" -storetype PKCS12 -storepass standin -keypass standin -noprompt
