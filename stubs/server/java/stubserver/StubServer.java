// Stand-in server for the app's own servers (which can't be had): answers the paths the app calls
// under /ITSMServer/mvc/ and /rms/ on one port of 127.0.0.1, from data kept in memory and loaded at
// start from the seed file (stubs/server/seed.json).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The stand-in server. start(port) loads a fresh copy of the seed and serves until stop();
 * data() is the live data, changed by what the app sends.
 */
public class StubServer {

    static final String MVC = "/ITSMServer/mvc/";
    static final String RMS = "/rms/";

    /** One handler per path: it reads the call and answers a JSON object. */
    interface Handler {
        JsonObject handle(Call call);
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Map<String, Handler>> routes = new HashMap<>();
    private final Data data;
    private final HttpServer server;
    private final ExecutorService executor;

    private StubServer(int port, JsonObject seed) throws IOException {
        data = new Data(seed);
        new PmRoutes(data).register(this);
        new CmRoutes(data).register(this);
        new NocRoutes(data).register(this);
        new FuelRoutes(data).register(this);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        server.start();
    }

    /** Starts a server on the port (0: any free port) with a fresh copy of the seed. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port, loadSeed());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The live in-memory data; handlers change it while holding its lock. */
    public JsonObject data() {
        return data.root;
    }

    public static void main(String[] args) {
        StubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("Stand-in server listening on http://127.0.0.1:" + stub.port() + "/");
    }

    void route(String method, String base, String name, Handler handler) {
        routes.computeIfAbsent(base + name, k -> new HashMap<>()).put(method, handler);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        // From the request line as sent (a path given as "//x" would read as an authority), slashes collapsed.
        String path = exchange.getRequestURI().toString().split("\\?", 2)[0].replaceAll("/{2,}", "/");
        int status;
        String answer;
        try {
            Map<String, Handler> byMethod = routes.get(path);
            Handler handler = byMethod == null ? null : byMethod.get(method);
            if (byMethod == null) {
                status = 404;
                answer = gson.toJson(Reply.bare("no such path: " + path));
            } else if (handler == null) {
                status = 405;
                answer = gson.toJson(Reply.bare(path + " takes " + byMethod.keySet()));
            } else {
                Call call = new Call(exchange.getRequestURI().getRawQuery(),
                        exchange.getRequestHeaders().getFirst("Content-Type"), exchange.getRequestBody().readAllBytes());
                synchronized (data.root) {
                    answer = gson.toJson(handler.handle(call));
                }
                status = 200;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            answer = gson.toJson(Reply.bare("stand-in server error: " + e));
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        System.out.println(method + " " + exchange.getRequestURI() + " " + status);
    }

    /** The seed: system property stsm.seed, else stubs/server/seed.json under the working directory. */
    private static JsonObject loadSeed() throws IOException {
        File file = new File(System.getProperty("stsm.seed", "stubs/server/seed.json"));
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }
}
