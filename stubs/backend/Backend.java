// Stand-in for the app's own three servers (sign, tying, prod) and its remote configuration, which
// can't be reached from here: one HTTP server on 127.0.0.1 that does their work on the data of a
// JSON file (see sample-data.json):
//   GET  /cloak            tying: the cloak answer, a JSON string
//   GET  /nodes/primary    prod: the "primary" node list (IpResult JSON), AES-encrypted, as a JSON string
//   GET  /nodes/secondary  prod: the "secondary" node list, the same way
//                          (a string in the data, such as "", is answered as it is)
//   GET  /config           remote config: key -> string; the values the app decrypts are encrypted here
//   POST /report           sign: decodes each report (Base64 of AES of JSON), prints and keeps it
package backend;

import app.support.AesDecryptor;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Backend {
    /** The remote-config values that the app decrypts. */
    private static final Set<String> ENCRYPTED = Set.of("sunwo_92", "sunset_ads_con", "set_yo9");
    private final Gson gson = new Gson();
    private final JsonObject data;
    private final HttpServer server;
    /** Each report received, as its decoded JSON. */
    public final List<JsonObject> reports = new CopyOnWriteArrayList<>();

    public Backend(int port, Path dataFile) throws IOException {
        data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/cloak", exchange -> answer(exchange, gson.toJson(data.get("cloak").getAsString())));
        server.createContext("/nodes/primary", exchange -> answer(exchange, gson.toJson(nodes("primary"))));
        server.createContext("/nodes/secondary", exchange -> answer(exchange, gson.toJson(nodes("secondary"))));
        server.createContext("/config", exchange -> answer(exchange, gson.toJson(config())));
        server.createContext("/report", this::report);
        server.start();
    }

    /** The base URL of this server, for the app's settings. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private String nodes(String key) {
        JsonElement list = data.get(key);
        return list.isJsonPrimitive() ? list.getAsString() : AesDecryptor.INSTANCE.encrypt(list.toString());
    }

    private JsonObject config() {
        JsonObject config = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : data.getAsJsonObject("config").entrySet()) {
            JsonElement value = entry.getValue();
            String text = value.isJsonPrimitive() ? value.getAsString() : value.toString();
            config.addProperty(entry.getKey(), ENCRYPTED.contains(entry.getKey()) ? AesDecryptor.INSTANCE.encrypt(text) : text);
        }
        return config;
    }

    private void report(HttpExchange exchange) throws IOException {
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject report = JsonParser.parseString(AesDecryptor.INSTANCE.decrypt(body)).getAsJsonObject();
            reports.add(report);
            System.out.println("backend received report: " + report);
            answer(exchange, "{}");
        } catch (RuntimeException e) {
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
        }
    }

    private void answer(HttpExchange exchange, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
