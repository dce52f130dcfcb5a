// Stand-in for the music service's catalogue API (https://api.deezer.com), which can't be reached
// from here: a small HTTP server on 127.0.0.1 over catalogue.tsv (type, id, title a line). It
// answers GET /<type>/<id> with the fields that the app reads, an {"error":{...}} object for an
// unknown type or id, as the real API does, and serves each item's cover, a small plain image in
// a colour of its own, under /cover/<type>/<id>.png.
package catalogue;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public class CatalogueServer {

    private final Map<String, String> titles = new HashMap<>();
    private final HttpServer server;

    /**
     * Starts serving at once; port 0 takes a free one.
     */
    public CatalogueServer(int port) throws IOException {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                CatalogueServer.class.getResourceAsStream("catalogue.tsv"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] fields = line.split("\t");
                titles.put(fields[0] + "/" + fields[1], fields[2]);
            }
        }
        // This serves only plain HTTP on loopback, where the real API is https; TestSupport's
        // routing sends https requests here.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/cover/") && path.endsWith(".png")) {
            String key = path.substring("/cover/".length(), path.length() - ".png".length());
            if (titles.containsKey(key)) {
                send(exchange, 200, "image/png", cover(key));
                return;
            }
            send(exchange, 404, "text/plain", "no such cover".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String key = path.substring(1);
        String title = titles.get(key);
        JsonObject item = new JsonObject();
        if (title == null) {
            JsonObject error = new JsonObject();
            error.addProperty("type", "DataException");
            error.addProperty("message", "no data");
            error.addProperty("code", 800);
            item.add("error", error);
        } else {
            String type = key.substring(0, key.indexOf('/'));
            // Cover links point back at this server over http, where the real API's pictures are
            // on its own image host over https.
            String coverLink = "http://127.0.0.1:" + getPort() + "/cover/" + key + ".png";
            item.addProperty("id", Long.parseLong(key.substring(type.length() + 1)));
            if (type.equals("artist")) {
                item.addProperty("name", title);
                item.addProperty("picture_medium", coverLink);
            } else if (type.equals("playlist")) {
                item.addProperty("title", title);
                item.addProperty("picture_medium", coverLink);
            } else if (type.equals("track")) {
                item.addProperty("title", title);
                JsonObject album = new JsonObject();
                album.addProperty("cover_medium", coverLink);
                item.add("album", album);
            } else {
                item.addProperty("title", title);
                item.addProperty("cover_medium", coverLink);
            }
        }
        send(exchange, 200, "application/json", item.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] cover(String key) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((key.hashCode() & 0xff) / 255f, 0.6f, 0.8f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
