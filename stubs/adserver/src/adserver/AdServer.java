/*
 * Stand-in for the ad SDK's ad server (the service behind the hx_server_url setting). It is not
 * the real service: it answers "init" with the configuration in stubs/adserver/config.json and
 * "gamelist" with stubs/adserver/games.json, and prints and keeps the bodies of "adreq" and
 * "report" (answered {"code":0}). Files are read relative to the working directory.
 */
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public final class AdServer {

    /** The port of hx_server_url (http://127.0.0.1:18080/). */
    public static final int PORT = 18080;

    private static final List<String> RECEIVED = new ArrayList<>();
    private static HttpServer server;

    private AdServer() {
    }

    /** Runs the server until the process is stopped. */
    public static void main(String[] args) {
        start();
        System.out.println("ad server on http://127.0.0.1:" + PORT + "/");
    }

    /** Starts listening on 127.0.0.1:18080; does nothing when already running. */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The bodies of the "adreq" and "report" posts so far, in order. */
    public static List<String> received() {
        synchronized (RECEIVED) {
            return new ArrayList<>(RECEIVED);
        }
    }

    private static void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/", "");
        String body = read(exchange.getRequestBody());
        int status = 200;
        String answer;
        switch (path) {
            case "init":
                answer = file("stubs/adserver/config.json");
                break;
            case "gamelist":
                answer = file("stubs/adserver/games.json");
                break;
            case "adreq":
            case "report":
                System.out.println("ad server " + path + ": " + body);
                synchronized (RECEIVED) {
                    RECEIVED.add(body);
                }
                answer = "{\"code\":0}";
                break;
            default:
                status = 404;
                answer = "{\"code\":404}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String file(String name) throws IOException {
        return new String(Files.readAllBytes(Paths.get(name)), StandardCharsets.UTF_8);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        while ((n = in.read(b)) != -1) {
            buf.write(b, 0, n);
        }
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }
}
