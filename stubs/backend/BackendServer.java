// Stand-in for the app's HTTP backend: a small server on the JDK's HTTP server holding its data in
// memory (seeded from /backend/seed.json). It answers the app's POST /m/... endpoints with the
// {success, errCode, message, data} envelope, serves /uploadfiles/** and the web pages the app opens,
// and ignores the Host, so every host name the app uses can be pointed at it.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private final Store store = Store.load();
    private final Map<String, Area> routes = new HashMap<>();
    private final Pages pages = new Pages(store);
    private final AtomicInteger uploadCount = new AtomicInteger();
    private final Path uploads;
    private final HttpServer server;
    private final ExecutorService pool;

    private BackendServer(int port) throws IOException {
        Area index = new IndexNews(store);
        Area services = new Services(store);
        Area personal = new Personal(store);
        route(index, "index", "1001 1002 1003 1004 1005");
        route(index, "news", "1101 1102 1103 1104");
        route(services, "service", "1201 1202 1203 1204 1205 1206 1207 1208 1210 1211");
        route(services, "pay", "1503 1504");
        route(personal, "personal", "1301 1303 1304 1305 1306 1307 1308 1309 1310 1311 1312 1313 1314 1315 1316 1317 1318 1319 1320");
        route(personal, "common", "1602 1603 1604");
        route(new Users(store), "user", "1401 1402 1403 1404 1405 1406 1407 1408 1409 1410 1412 1414");
        uploads = Files.createTempDirectory("backend-uploads");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newFixedThreadPool(4, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "backend");
                t.setDaemon(true);
                return t;
            }
        });
        server.setExecutor(pool);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        });
    }

    private void route(Area area, String group, String codes) {
        for (String code : codes.split(" ")) {
            routes.put("/m/" + group + "/" + code, area);
        }
    }

    /** Binds 127.0.0.1 on this port (0: any free port) with a fresh copy of the seed, and starts serving. */
    public static BackendServer start(int port) throws IOException {
        final BackendServer b = new BackendServer(port);
        // started from a daemon thread, so that the server's own dispatcher thread is a daemon too
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                b.server.start();
            }
        });
        t.setDaemon(true);
        t.start();
        try {
            t.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return b;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public Store store() {
        return store;
    }

    public static void main(String[] args) throws Exception {
        BackendServer b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8123);
        System.out.println("backend listening on " + b.url());
        Thread.currentThread().join();
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Area area = routes.get(path);
            if (area != null) {
                String json = GSON.toJson(call(area, path.substring(path.lastIndexOf('/') + 1), decode(ex)));
                answer(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/uploadfiles/") && !path.contains("..")) {
                file(ex, path);
            } else {
                String html;
                Area.Req q = decode(ex);
                synchronized (store) {
                    html = pages.page(path, q);
                }
                answer(ex, html == null ? 404 : 200, "text/html; charset=utf-8",
                        (html == null ? "Not Found" : html).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** The envelope: {success, errCode, message, data}. */
    private JsonObject call(Area area, String code, Area.Req r) {
        JsonObject env = new JsonObject();
        JsonElement data;
        try {
            synchronized (store) {
                data = area.call(code, r);
            }
            env.addProperty("success", true);
            env.addProperty("errCode", 0);
            env.addProperty("message", r.message);
        } catch (Area.Fail f) {
            data = f.data;
            env.addProperty("success", false);
            env.addProperty("errCode", f.code);
            env.addProperty("message", f.getMessage());
        }
        env.add("data", data);
        return env;
    }

    private static void answer(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Uploaded files from the upload directory, the others from the resources under /backend. */
    private void file(HttpExchange ex, String path) throws IOException {
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
        String type = ext.equals("png") ? "image/png" : ext.equals("jpg") || ext.equals("jpeg") ? "image/jpeg"
                : ext.equals("txt") ? "text/plain; charset=utf-8" : "application/octet-stream";
        Path saved = uploads.resolve(path.substring(path.lastIndexOf('/') + 1));
        InputStream in = path.startsWith("/uploadfiles/upload/") && Files.isRegularFile(saved)
                ? Files.newInputStream(saved) : BackendServer.class.getResourceAsStream("/backend" + path);
        if (in == null) {
            answer(ex, 404, "text/plain; charset=utf-8", "Not Found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        try (InputStream i = in) {
            answer(ex, 200, type, readAll(i));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Query parameters and the body (urlencoded or multipart form, or raw JSON) as one flat object:
     * a "data" value holding a JSON object is merged in, also when wrapped twice; file parts are saved.
     */
    private Area.Req decode(HttpExchange ex) throws IOException {
        JsonObject p = new JsonObject();
        Map<String, List<String>> files = new HashMap<>();
        form(ex.getRequestURI().getRawQuery(), p);
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.toLowerCase().startsWith("multipart/form-data")) {
            multipart(body, type, p, files);
        } else {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                merge(p, text);
            } else {
                form(text, p);
            }
        }
        for (JsonElement d = p.remove("data"); d != null; d = p.remove("data")) {
            if (!merge(p, d.isJsonPrimitive() ? d.getAsString() : d.toString())) {
                p.add("data", d);
                break;
            }
        }
        return new Area.Req(p, files);
    }

    private static boolean merge(JsonObject p, String json) {
        JsonElement e;
        try {
            e = JsonParser.parseString(json);
        } catch (JsonParseException ignored) {
            return false;
        }
        if (!e.isJsonObject()) {
            return false;
        }
        for (Map.Entry<String, JsonElement> kv : e.getAsJsonObject().entrySet()) {
            p.add(kv.getKey(), kv.getValue());
        }
        return true;
    }

    private static void form(String text, JsonObject p) throws IOException {
        if (text == null) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            if (!name.isEmpty()) {
                p.addProperty(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private void multipart(byte[] body, String type, JsonObject p, Map<String, List<String>> files) throws IOException {
        byte[] sep = ("--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1")).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, sep, 0);
        while (at >= 0) {
            int start = at + sep.length + 2;
            int next = indexOf(body, sep, start);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                return;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] value = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = attr(head, "name");
            String filename = attr(head, "filename");
            if (name != null && filename == null) {
                p.addProperty(name, new String(value, StandardCharsets.UTF_8));
            } else if (name != null && value.length > 0) {
                if (!files.containsKey(name)) {
                    files.put(name, new ArrayList<String>());
                }
                files.get(name).add(save(filename, value));
            }
            at = next;
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("(?i)[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** Saves an uploaded file; returns its path as served, /uploadfiles/upload/<name>. */
    private String save(String filename, byte[] data) throws IOException {
        String ext = filename.replaceAll("^.*?(\\.[A-Za-z0-9]{1,5})?$", "$1").toLowerCase();
        String name = System.currentTimeMillis() + "_" + uploadCount.incrementAndGet() + (ext.isEmpty() ? ".jpg" : ext);
        Files.write(uploads.resolve(name), data);
        return "/uploadfiles/upload/" + name;
    }
}
