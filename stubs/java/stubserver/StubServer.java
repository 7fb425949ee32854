// Server stand-in for the app's backend (no server of it is served anywhere): a JDK HTTP server
// holding its data in memory, seeded from stubs/data/seed.json. It answers the RPC calls of the
// midware client at the address src/main/assets/midware-client.properties names, and the app's
// plain-HTTP URLs (uploads, coupon write-off, weather, H5 pages, images) on the ports those URLs name; the
// hosts file stubs/hosts points their example host names at 127.0.0.1.
//
// Start alone:  java -cp ... stubserver.StubServer     In process (tests): StubServer.start() / stop().
// Settings (system properties): stub.settings (the client asset), stub.seed (the seed file),
// stub.ports (the plain-HTTP ports, default 11080,10080,2301,2701).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private static final List<HttpServer> servers = new ArrayList<>();
    private static ExecutorService pool;
    private static Store store;
    private static Api api;
    private static Web web;
    private static String rpcContext;

    private StubServer() {
    }

    public static void main(String[] args) throws Exception {
        start();
        Runtime.getRuntime().addShutdownHook(new Thread(StubServer::stop));
        new CountDownLatch(1).await();
    }

    /** Starts on the asset's address and the URL ports, with a fresh store; does nothing if running. */
    public static synchronized void start() {
        if (!servers.isEmpty()) {
            return;
        }
        try {
            Properties settings = new Properties();
            try (Reader in = Files.newBufferedReader(Paths.get(System.getProperty("stub.settings",
                    "src/main/assets/midware-client.properties")), StandardCharsets.UTF_8)) {
                settings.load(in);
            }
            URL rpc = new URL(settings.getProperty("server.url", "http://127.0.0.1:18080/midware").trim());
            rpcContext = rpc.getPath().replaceAll("/+$", "");
            store = new Store(System.getProperty("stub.seed", "stubs/data/seed.json"));
            api = new Api(store);
            web = new Web(store, api);
            Set<Integer> ports = new LinkedHashSet<>();
            ports.add(rpc.getPort() < 0 ? 80 : rpc.getPort());
            for (String p : System.getProperty("stub.ports", "11080,10080,2301,2701").split(",")) {
                if (!p.trim().isEmpty()) {
                    ports.add(Integer.parseInt(p.trim()));
                }
            }
            pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            });
            InetAddress host = InetAddress.getByName(rpc.getHost());
            for (int port : ports) {
                HttpServer server = HttpServer.create(new InetSocketAddress(host, port), 0);
                server.createContext("/", StubServer::handle);
                server.setExecutor(pool);
                server.start();
                servers.add(server);
            }
            System.out.println("[stub-server] RPC at " + rpc + ", plain HTTP on " + host.getHostAddress() + " ports " + ports);
        } catch (IOException | RuntimeException e) {
            stop();
            throw new IllegalStateException("stub server did not start: " + e, e);
        }
    }

    /** Stops all listeners; does nothing if not running. */
    public static synchronized void stop() {
        for (HttpServer server : servers) {
            server.stop(0);
        }
        servers.clear();
        if (pool != null) {
            pool.shutdownNow();
            pool = null;
        }
    }

    /** Copies of the records in a table of the running stand-in's store (for tests to check). */
    public static List<JsonObject> records(String table) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (store) {
            for (JsonObject row : store.t(table)) {
                out.add(row.deepCopy());
            }
        }
        return out;
    }

    /** The last SMS code sent to phone, as the server log shows it, or null. */
    public static String smsCode(String phone) {
        String code = null;
        synchronized (store) {
            for (JsonObject s : api.sms.values()) {
                code = Store.same(s.get("phone"), phone) ? Store.str(s.get("code")) : code;
            }
        }
        return code;
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = read(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Api.Route route = path.startsWith(rpcContext + "/") ? api.routes.get(path.substring(rpcContext.length())) : null;
            if (route != null) {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                JsonElement params = text.isEmpty() ? null : Store.norm(new JsonParser().parse(text));
                Req req = new Req(params != null && params.isJsonObject() ? params.getAsJsonObject() : new JsonObject(), new ArrayList<>());
                JsonObject reply;
                synchronized (store) {
                    reply = route.call(req);
                }
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
            } else if (web.uploads.containsKey(path) && "POST".equals(ex.getRequestMethod())) {
                JsonObject fields = new JsonObject();
                List<Object[]> parts = Web.multipart(body, type);
                for (Object[] part : parts) {
                    if (part[1] == null) {
                        fields.addProperty((String) part[0], new String((byte[]) part[2], StandardCharsets.UTF_8));
                    }
                }
                JsonObject reply;
                synchronized (store) {
                    reply = web.uploads.get(path).call(new Req(fields, web.store(parts)));
                }
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/nnydlcApi/api/m/Coup/userCoupon")) {
                JsonObject fields = new JsonObject();
                String text = new String(body, StandardCharsets.UTF_8).trim();
                if (text.startsWith("{")) {
                    fields = Store.norm(new JsonParser().parse(text)).getAsJsonObject();
                } else {
                    for (Map.Entry<String, String> e : Web.query(text.isEmpty() ? null : text).entrySet()) {
                        fields.addProperty(e.getKey(), e.getValue());
                    }
                }
                for (Map.Entry<String, String> e : Web.query(ex.getRequestURI().getRawQuery()).entrySet()) {
                    fields.addProperty(e.getKey(), e.getValue());
                }
                JsonObject reply;
                synchronized (store) {
                    reply = web.coupon(new Req(fields, new ArrayList<>()));
                }
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/s6/weather")) {
                JsonObject reply;
                synchronized (store) {
                    reply = web.weather(Web.query(ex.getRequestURI().getRawQuery()).get("location"));
                }
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/files/")) {
                byte[] file;
                synchronized (store) {
                    file = web.files.get(path);
                }
                send(ex, file == null ? 404 : 200, "application/octet-stream", file == null ? new byte[0] : file);
            } else if (path.matches("(?i).*\\.(png|jpe?g|gif)$")) {
                send(ex, 200, "image/png", Web.png(path));
            } else {
                String page;
                synchronized (store) {
                    page = web.page(path, Web.query(ex.getRequestURI().getRawQuery()));
                }
                send(ex, page == null ? 404 : 200, "text/html; charset=utf-8",
                        (page == null ? "<html><body>404</body></html>" : page).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            System.out.println("[stub-server] " + ex.getRequestMethod() + " " + ex.getRequestURI() + " failed: " + e);
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
