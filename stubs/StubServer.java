// Stand-in for the launcher's download server and the bug-report backend, in one process.
// Run: java stubs/StubServer.java <folder> <port> — serves the files of <folder> on 127.0.0.1:<port>
// (GET, HEAD with Content-Length, 404 when missing); POST /bugreport prints the body and appends it as
// one line to <folder>/bugreports.log.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

public class StubServer {

    public static void main(String[] args) throws IOException {
        Path root = Path.of(args[0]).toAbsolutePath().normalize();
        int port = Integer.parseInt(args[1]);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> handle(exchange, root));
        server.start();
        System.out.println("Serving " + root + " on http://127.0.0.1:" + port + ", bug reports to " + root.resolve("bugreports.log"));
    }

    private static void handle(HttpExchange exchange, Path root) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        Path file = root.resolve(path.substring(1)).normalize();
        if (method.equals("POST") && path.equals("/bugreport")) {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            System.out.println("Bug report: " + body);
            Files.writeString(root.resolve("bugreports.log"), body.replaceAll("\r?\n", " ") + "\n",
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            exchange.sendResponseHeaders(200, -1);
        }
        else if ((method.equals("GET") || method.equals("HEAD")) && file.startsWith(root) && Files.isRegularFile(file)) {
            if (method.equals("HEAD")) {
                // HttpServer drops the length passed for HEAD; the header is set by hand instead.
                exchange.getResponseHeaders().set("Content-Length", String.valueOf(Files.size(file)));
                exchange.sendResponseHeaders(200, -1);
            }
            else {
                exchange.sendResponseHeaders(200, Files.size(file));
                try (OutputStream out = exchange.getResponseBody()) {
                    Files.copy(file, out);
                }
            }
        }
        else {
            exchange.sendResponseHeaders(404, -1);
        }
        exchange.close();
    }

}
