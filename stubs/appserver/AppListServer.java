package appserver;

import com.obderix.image.photovideo.Constant;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Stand-in for the app-list server, which can't be had. On this machine's loopback it answers GET
 * of Constant.serverUrl's path with {"status":"1","data":[...]}, the apps of the JSON array in the
 * file it is given (each with package, name and icon), and 404 for any other path. The app reaches
 * it through the JVM's proxy setting (http.proxyHost=127.0.0.1, http.proxyPort=its port).
 * Run alone: java appserver.AppListServer PORT APPS_FILE
 */
public final class AppListServer {
    private final HttpServer server;

    /** Starts serving at once; port 0 takes a free one. */
    public AppListServer(int port, final Path appsFile) throws IOException {
        final String path = new URL(Constant.serverUrl).getPath();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                int status = 404;
                String body = "{\"status\":\"0\"}";
                if ("GET".equals(exchange.getRequestMethod()) && path.equals(exchange.getRequestURI().getPath())) {
                    status = 200;
                    body = "{\"status\":\"1\",\"data\":"
                            + new String(Files.readAllBytes(appsFile), StandardCharsets.UTF_8).trim() + "}";
                }
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(status, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
        });
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        AppListServer server = new AppListServer(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("App-list server on 127.0.0.1:" + server.getPort());
    }
}
