// Plain stand-in for the game config server (https://game.config-host.example): answers
// getAppConfigs from a JSON data file and serves the launch logo, on this machine only.
package configserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigServer {
    public static final Path DATA = Paths.get("stubs/configserver/data");
    private static HttpsServer server;

    /**
     * Serves the configs of appsFile (appid -> config) on 127.0.0.1:443 with the key that
     * stubs/configserver/setup.sh made; javax.net.ssl.trustStore names that file.
     */
    public static void start(Path appsFile) throws Exception {
        stop();
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(keys.getKeyManagers(), null, null);

        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/default/extra/getAppConfigs", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            try {
                JSONObject apps = new JSONObject(new String(Files.readAllBytes(appsFile), StandardCharsets.UTF_8));
                String appid = new JSONObject(body).optString("appid");
                JSONObject reply = new JSONObject();
                if (apps.has(appid)) {
                    reply.put("code", 0).put("data", apps.getJSONObject(appid));
                } else {
                    reply.put("code", 1001).put("msg", "unknown appid " + appid);
                }
                send(exchange, 200, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
            } catch (JSONException e) {
                send(exchange, 400, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
            }
        });
        server.createContext("/logo.png", exchange ->
                send(exchange, 200, "image/png", Files.readAllBytes(DATA.resolve("logo.png"))));
        server.start();
    }

    public static void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
