package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for Vimeo's player config, which can't be reached here. An HTTPS server on this
 * machine's port 443 (src/test/hosts points player.vimeo.com at it) with the certificate the
 * build makes for that name (target/test.jks, also the tests' trust store), answering
 * /video/ID/config with the progressive streams Vimeo_Url_Extracter reads, built from the title
 * and the quality-to-stream map a test gives it. Any other path gets 404.
 */
public class VimeoStandIn implements HttpHandler {

    final HttpsServer server;
    final String id, title;
    final Map<String, String> qualities;

    public VimeoStandIn(String id, String title, Map<String, String> qualities) throws Exception {
        this.id = id;
        this.title = title;
        this.qualities = qualities;
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keys = KeyStore.getInstance(KeyStore.getDefaultType());
        try (FileInputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keys.load(in, password);
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(factory.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this);
        server.start();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestURI().getPath().equals("/video/" + id + "/config")) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        StringBuilder json = new StringBuilder("{\"request\":{\"files\":{\"progressive\":[");
        for (Map.Entry<String, String> quality : qualities.entrySet()) {
            json.append("{\"quality\":\"").append(quality.getKey()).append("\",\"url\":\"")
                    .append(quality.getValue()).append("\"},");
        }
        json.setLength(json.length() - 1);
        json.append("]}},\"video\":{\"title\":\"").append(title).append("\"}}");
        byte[] body = json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public void stop() {
        server.stop(0);
    }
}
