// Stand-in for the app's content server (app-server.example, church.example, ministry.example),
// which can't be had here. It answers the app's API paths from the JSON data file it is started
// with, and serves any other path from its folder of files. JDK only.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ContentServer implements AutoCloseable {

    private static final String API = "/mobile_app/api/";

    private final Map<String, Object> data;
    private final Path files;
    private final HttpServer server;

    /**
     * Starts on 127.0.0.1 at the given port (0 picks a free one) with the records of dataFile:
     * an object with the lists "inbox", "events", "albums" (each with its "images"),
     * "devotionals" and "transactions".
     */
    @SuppressWarnings("unchecked")
    public ContentServer(Path dataFile, Path files, int port) throws IOException {
        this.data = (Map<String, Object>) new Json(Files.readString(dataFile)).value();
        this.files = files;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** host:port of the running server, the value of the runs' setting. */
    public String address() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith(API)) {
                Object body = answer(path.substring(API.length()), exchange.getRequestURI().getRawQuery());
                if (body == null) {
                    send(exchange, 404, "application/json", bytes("{\"error\":\"not found\"}"));
                } else {
                    Map<String, Object> reply = new LinkedHashMap<>();
                    reply.put("body", body);
                    send(exchange, 200, "application/json", bytes(Json.write(reply)));
                }
            } else {
                Path file = files.resolve(path.substring(1)).normalize();
                if (file.startsWith(files) && Files.isRegularFile(file)) {
                    send(exchange, 200, "application/octet-stream", Files.readAllBytes(file));
                } else {
                    send(exchange, 404, "text/plain", bytes("not found"));
                }
            }
        } finally {
            exchange.close();
        }
    }

    /** The "body" of the answer to an API path, or null when there is no such record. */
    @SuppressWarnings("unchecked")
    private Object answer(String route, String query) {
        switch (route) {
            case "inbox/getall":
                return records("inbox");
            case "devotional/getAll":
                return records("devotionals");
            case "photos/getall/": {
                // the albums without their images
                List<Object> albums = records("albums");
                if (albums == null) return null;
                List<Object> covers = new ArrayList<>();
                for (Object album : albums) {
                    Map<String, Object> cover = new LinkedHashMap<>((Map<String, Object>) album);
                    cover.remove("images");
                    covers.add(cover);
                }
                return covers;
            }
            case "events/getnext": {
                // events not yet ended, in start order
                List<Object> events = records("events");
                if (events == null) return null;
                long now = System.currentTimeMillis() / 1000;
                List<Object> next = new ArrayList<>();
                for (Object event : events) {
                    if (seconds(event, "end_in") > now) next.add(event);
                }
                next.sort(Comparator.comparingLong(event -> seconds(event, "start_in")));
                return next;
            }
            case "transactions/getall": {
                List<Object> transactions = records("transactions");
                if (transactions == null) return null;
                String email = parameter(query, "email");
                List<Object> mine = new ArrayList<>();
                for (Object transaction : transactions) {
                    if (String.valueOf(((Map<String, Object>) transaction).get("email_address")).equals(email)) {
                        mine.add(transaction);
                    }
                }
                return mine;
            }
            default:
                if (route.startsWith("photos/getone/") && records("albums") != null) {
                    String id = route.substring("photos/getone/".length());
                    for (Object album : records("albums")) {
                        Map<String, Object> map = (Map<String, Object>) album;
                        if (String.valueOf(map.get("id")).equals(id)) {
                            Map<String, Object> images = new LinkedHashMap<>();
                            images.put("images", map.get("images"));
                            return images;
                        }
                    }
                }
                return null;
        }
    }

    @SuppressWarnings("unchecked")
    private List<Object> records(String name) {
        return (List<Object>) data.get(name);
    }

    @SuppressWarnings("unchecked")
    private static long seconds(Object record, String key) {
        return Long.parseLong(String.valueOf(((Map<String, Object>) record).get(key)));
    }

    private static String parameter(String query, String name) {
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] parts = pair.split("=", 2);
                if (parts[0].equals(name)) {
                    return URLDecoder.decode(parts.length > 1 ? parts[1] : "", StandardCharsets.UTF_8);
                }
            }
        }
        return "";
    }

    private static byte[] bytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
