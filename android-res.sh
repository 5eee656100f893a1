#!/usr/bin/env bash
# Does what the Android build would before javac: unpacks the androidx aars that Maven copied to
# target/aars (classes into target/classes, test-only ones into target/test-classes), runs Debian's
# aapt for the R classes and the resource apk, and points Robolectric at them. Run by Maven.
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"

res=() pkgs=()
for aar in "$T"/aars/*.aar; do
    d=$T/aar/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$T/classes"
    if [ -d "$d/res" ]; then
        # aapt 10 rejects <id name="x"/> in values
        sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' "$d"/res/values/*.xml
        res+=(-S "$d/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
for aar in "$T"/test-aars/*.aar; do
    [ -f "$T/aars/$(basename "$aar")" ] && continue
    unzip -q -o -p "$aar" classes.jar > "$T/aar/test.jar"
    unzip -q -o "$T/aar/test.jar" -d "$T/test-classes"
done

# aapt 10 keeps a pinned id only when its type has more entries than the pinned index: pad each
# pinned type of public.xml up to its highest index.
mkdir -p "$T/res-pad/values"
{
    echo '<resources>'
    sed -n 's|.*<public type="\([a-z]*\)" name="\([^"]*\)" id="0x7f..\(....\)".*|\1 \2 \3|p' \
        src/main/res/values/public.xml | sort -k1,1 -k3,3r | sort -u -k1,1 |
    while read -r type name index; do
        for ((i = 0; i <= 16#$index; i++)); do
            if [ "$type" = id ]; then
                echo "<item type=\"id\" name=\"pad_id_$i\"/>"
            else
                echo "<item type=\"$type\" name=\"pad_${type}_$i\">@$type/$name</item>"
            fi
        done
    done
    echo '</resources>'
} > "$T/res-pad/values/pad.xml"

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
IFS=: extra="${pkgs[*]}"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FW" \
    -S src/main/res -S "$T/res-pad" "${res[@]}" "${assets[@]}" --extra-packages "$extra" \
    -J "$T/generated-sources/r" -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.velvabex.game
END
