package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Stand-in for Dailymotion's embed pages, which can't be reached here. An HTTP server on this
 * machine's port 80 (src/test/hosts points www.dailymotion.com at it) that answers
 * /embed/video/ID with a page holding the player call D_URL_Extractor reads, built from the
 * title and the quality-to-stream map a test gives it. Any other path gets 404.
 */
public class DailymotionStandIn implements HttpHandler {

    final HttpServer server;
    final String id, title;
    final Map<String, String> qualities;

    public DailymotionStandIn(String id, String title, Map<String, String> qualities) throws IOException {
        this.id = id;
        this.title = title;
        this.qualities = qualities;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/", this);
        server.start();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestURI().getPath().equals("/embed/video/" + id)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        StringBuilder json = new StringBuilder("{\"metadata\":{\"title\":\"" + title + "\",\"qualities\":{");
        for (Map.Entry<String, String> quality : qualities.entrySet()) {
            json.append('"').append(quality.getKey()).append("\":[{\"type\":\"video/mp4\",\"url\":\"")
                    .append(quality.getValue()).append("\"}],");
        }
        json.setLength(json.length() - 1);
        String page = "<html><body><div id=\"player\"></div>\n<script>\nvar player = "
                + "dmp.create(document.getElementById('player')," + json + "}}});\n</script></body></html>";
        byte[] body = page.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public void stop() {
        server.stop(0);
    }
}
