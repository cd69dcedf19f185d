// Backend stand-in for tests and the start command (the app's servers can't be had): listens on ports 80 (HTTP)
// and 443 (HTTPS, keystore.jks) of the address the hosts file names (127.0.0.1), ignores the host, and hands each request to the route registered for its path key.
package nova.sports.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import nova.sports.server.routes.ArticleRoutes;
import nova.sports.server.routes.BlogRoutes;
import nova.sports.server.routes.CategoryRoutes;
import nova.sports.server.routes.FavoritesRoutes;
import nova.sports.server.routes.GuideRoutes;
import nova.sports.server.routes.HomeRoutes;
import nova.sports.server.routes.ImageRoutes;
import nova.sports.server.routes.InboxRoutes;
import nova.sports.server.routes.MatchCenterRoutes;
import nova.sports.server.routes.NewspaperRoutes;
import nova.sports.server.routes.ProfileRoutes;
import nova.sports.server.routes.SearchRoutes;
import nova.sports.server.routes.TwitterRoutes;
import nova.sports.server.routes.WebTvRoutes;

public final class BackendServer {
    private static BackendServer running;

    private final Map<String, Handler> exact = new HashMap<>();
    private final Map<String, Handler> prefixes = new TreeMap<>((a, b) -> a.length() != b.length() ? b.length() - a.length() : a.compareTo(b));
    private final Map<String, Handler> suffixes = new HashMap<>();
    private ExecutorService worker;
    private HttpServer http;
    private HttpsServer https;

    private BackendServer() {
        new HomeRoutes().register(this);
        new CategoryRoutes().register(this);
        new ArticleRoutes().register(this);
        new SearchRoutes().register(this);
        new BlogRoutes().register(this);
        new ProfileRoutes().register(this);
        new FavoritesRoutes().register(this);
        new InboxRoutes().register(this);
        new GuideRoutes().register(this);
        new NewspaperRoutes().register(this);
        new WebTvRoutes().register(this);
        new MatchCenterRoutes().register(this);
        new ImageRoutes().register(this);
        new TwitterRoutes().register(this);
    }

    /** Starts listening once; later calls do nothing. The first start also resets the data. */
    public static synchronized void start() {
        if (running != null) return;
        Data.reset();
        BackendServer server = new BackendServer();
        try {
            server.listen();
        } catch (Exception e) {
            server.close();
            throw new IllegalStateException("backend stand-in can't listen on 127.0.0.1:80/443", e);
        }
        running = server;
    }

    public static synchronized void stop() {
        if (running != null) running.close();
        running = null;
    }

    /** Back to the data files as they are on disk, with no accounts or tokens beyond data/accounts.json. */
    public static void reset() {
        Data.reset();
    }

    /** Answers the path key exactly (e.g. "account/login"). */
    public void route(String key, Handler handler) {
        exact.put(key.toLowerCase(), handler);
    }

    /** Answers every key starting with keyPrefix that has no exact route; the longest prefix wins. */
    public void routePrefix(String keyPrefix, Handler handler) {
        prefixes.put(keyPrefix.toLowerCase(), handler);
    }

    /** Answers every key ending with keySuffix (e.g. ".png") that has no exact or prefix route. */
    public void routeSuffix(String keySuffix, Handler handler) {
        suffixes.put(keySuffix.toLowerCase(), handler);
    }

    /** "/nsmobile/v3/account/Login/" -> "account/login"; "/mobile/tvguide/sports/" -> "mobile/tvguide/sports". */
    public static String key(String path) {
        String key = path.toLowerCase();
        int v3 = key.indexOf("/v3/");
        if (v3 >= 0) key = key.substring(v3 + 4);
        while (key.startsWith("/")) key = key.substring(1);
        while (key.endsWith("/")) key = key.substring(0, key.length() - 1);
        return key;
    }

    Handler find(String key) {
        Handler handler = exact.get(key);
        for (Map.Entry<String, Handler> e : prefixes.entrySet()) {
            if (handler == null && key.startsWith(e.getKey())) handler = e.getValue();
        }
        for (Map.Entry<String, Handler> e : suffixes.entrySet()) {
            if (handler == null && key.endsWith(e.getKey())) handler = e.getValue();
        }
        return handler;
    }

    private void listen() throws Exception {
        worker = Executors.newSingleThreadExecutor(r -> {
            Thread thread = new Thread(r, "backend-stand-in");
            thread.setDaemon(true);
            return thread;
        });
        String dir = System.getProperty("server.dir", "stubs/server");
        KeyStore keys = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(new File(dir, "keystore.jks"))) {
            keys.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        managers.init(keys, "changeit".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(managers.getKeyManagers(), null, null);

        // The address that the hosts file gives the app's hosts (127.0.0.1 unless a local copy of it says otherwise).
        InetAddress address = InetAddress.getByName("www.mobile-backend.example");
        http = HttpServer.create(new InetSocketAddress(address, 80), 0);
        https = HttpsServer.create(new InetSocketAddress(address, 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        for (HttpServer server : new HttpServer[]{http, https}) {
            server.createContext("/", this::exchange);
            server.setExecutor(worker);
            server.start();
        }
    }

    private void close() {
        if (http != null) http.stop(0);
        if (https != null) https.stop(0);
        if (worker != null) worker.shutdownNow();
    }

    private void exchange(HttpExchange exchange) throws IOException {
        String key = key(exchange.getRequestURI().getPath());
        Response response;
        try {
            Map<String, String> headers = new HashMap<>();
            for (Map.Entry<String, List<String>> e : exchange.getRequestHeaders().entrySet()) {
                headers.put(e.getKey(), e.getValue().get(0));
            }
            Request request = new Request(exchange.getRequestMethod(), key, exchange.getRequestURI().getRawQuery(),
                    headers, readAll(exchange.getRequestBody()));
            Handler handler = find(key);
            response = handler == null ? null : handler.handle(request);
            if (response == null) response = Response.notFound();
        } catch (Exception e) {
            System.err.println("backend stand-in: " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " failed");
            e.printStackTrace();
            response = new Response(500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
        }
        exchange.getResponseHeaders().set("Content-Type", response.contentType);
        exchange.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(response.body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    /** The start command: serve until the process is ended. */
    public static void main(String[] args) throws InterruptedException {
        start();
        Thread.currentThread().join();
    }
}
