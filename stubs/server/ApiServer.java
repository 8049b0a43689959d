// Stand-in for the app's web API server: a small HTTP server on this machine. POST /stats records the
// posted fields; POST /app_info answers {code 1, url} with the banner url set for the posted
// packageName, or {code 0, url ""} when none is set. The app finds it through its base-URL setting
// (R.string.api_base_url).
// Run: java -cp <classes and gson> server.ApiServer [port] [package=bannerUrl ...]
package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ApiServer {
    /** The fields of every stats post, in order of arrival. */
    public final List<Map<String, String>> stats = new CopyOnWriteArrayList<>();
    /** Banner url per package name. */
    public final Map<String, String> banners = new ConcurrentHashMap<>();
    private final HttpServer http;

    private ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/stats", ex -> {
            stats.add(form(ex));
            reply(ex, Map.of("code", "1"));
        });
        http.createContext("/app_info", ex -> {
            String url = banners.get(String.valueOf(form(ex).get("packageName")));
            reply(ex, url == null ? Map.of("code", 0, "url", "") : Map.of("code", 1, "url", url));
        });
        http.start();
    }

    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port);
    }

    public void stop() {
        http.stop(0);
    }

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> fields = new HashMap<>();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            if (!pair.isEmpty()) {
                String[] kv = pair.split("=", 2);
                fields.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        return fields;
    }

    private static void reply(HttpExchange ex, Map<String, ?> answer) throws IOException {
        byte[] out = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8931);
        for (int i = 1; i < args.length; i++) {
            String[] kv = args[i].split("=", 2);
            server.banners.put(kv[0], kv[1]);
        }
        System.out.println("API server stand-in on http://localhost:" + server.http.getAddress().getPort() + "/");
    }
}
