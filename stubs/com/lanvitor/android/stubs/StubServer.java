// Stand-in for the app's back end (bundle service, unread counts, event collection): a small HTTP
// server on this machine. Its data is a JSON file, server-data.json beside this file unless another
// path is given:
//   {"bundles": {"<name>": [{"version", "branch", "createdAt", "state"}, ...]}, "unread": {"<userId>": n}}
// Every answer is computed from that data and the request; posted events are kept and listed back.
// Run alone: StubServer [port] [data file]; the app finds it through -Dycplatform.server=<url>.
package com.lanvitor.android.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class StubServer {

    public static final String DEFAULT_DATA = "stubs/com/lanvitor/android/stubs/server-data.json";

    private final HttpServer server;
    private final JsonObject data;
    private final JsonArray events = new JsonArray();

    public StubServer(int port, File dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 0,
                new File(args.length > 1 ? args[1] : DEFAULT_DATA));
        System.out.println("stub server at " + server.url());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        boolean post = "POST".equals(exchange.getRequestMethod());
        JsonElement reply;
        try {
            if (post && path.equals("/bundle/latest")) {
                reply = items(latest(body(exchange).getAsJsonObject().getAsJsonObject("dependencies")));
            } else if (!post && path.startsWith("/bundle/") && path.endsWith("/history")) {
                String name = path.substring("/bundle/".length(), path.length() - "/history".length());
                reply = items(history(name));
            } else if (!post && path.equals("/message/count")) {
                JsonObject count = new JsonObject();
                String userId = query(exchange, "userId");
                JsonObject unread = data.getAsJsonObject("unread");
                count.addProperty("totalCount", userId != null && unread.has(userId) ? unread.get(userId).getAsInt() : 0);
                reply = count;
            } else if (path.equals("/events")) {
                if (post) {
                    synchronized (events) {
                        events.add(body(exchange));
                    }
                }
                synchronized (events) {
                    reply = events.deepCopy();
                }
            } else {
                send(exchange, 404, "{\"error\":\"not found\"}");
                return;
            }
        } catch (RuntimeException e) {
            send(exchange, 400, "{\"error\":" + new Gson().toJson(String.valueOf(e.getMessage())) + "}");
            return;
        }
        send(exchange, 200, reply.toString());
    }

    /** The versions of a bundle, newest first. */
    private JsonArray history(String name) {
        List<JsonElement> versions = new ArrayList<>();
        JsonElement known = data.getAsJsonObject("bundles").get(name);
        if (known != null) {
            known.getAsJsonArray().forEach(versions::add);
        }
        versions.sort(Comparator.comparing(StubServer::createdAt).reversed());
        JsonArray sorted = new JsonArray();
        versions.forEach(sorted::add);
        return sorted;
    }

    /** The newest version of each named bundle that the data knows, with its name. */
    private JsonArray latest(JsonObject dependencies) {
        JsonArray items = new JsonArray();
        for (Map.Entry<String, JsonElement> dependency : dependencies.entrySet()) {
            JsonArray versions = history(dependency.getKey());
            if (versions.size() > 0) {
                JsonObject item = versions.get(0).getAsJsonObject().deepCopy();
                item.addProperty("name", dependency.getKey());
                items.add(item);
            }
        }
        return items;
    }

    private static String createdAt(JsonElement version) {
        return version.getAsJsonObject().get("createdAt").getAsString();
    }

    private static JsonObject items(JsonArray items) {
        JsonObject inner = new JsonObject();
        inner.add("items", items);
        JsonObject reply = new JsonObject();
        reply.add("data", inner);
        return reply;
    }

    private static JsonElement body(HttpExchange exchange) throws IOException {
        try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        }
    }

    private static String query(HttpExchange exchange, String key) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(key + "=")) {
                    return URLDecoder.decode(pair.substring(key.length() + 1), "UTF-8");
                }
            }
        }
        return null;
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
