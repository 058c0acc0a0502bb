/*
 * Stand-in for the seven news sites and the pictures their items point at, outside servers that
 * this machine can't reach: a small HTTP server on loopback that serves the files of a folder laid
 * out as <host>/<path>, and answers 404 for a file it hasn't. It points the app at itself through
 * the JDK's http.proxyHost and http.proxyPort, so the app's URLs stay as they are.
 */
package newssites;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;

public class NewsSites {
    private final HttpServer server;

    public NewsSites(Path folder) throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        server = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        server.createContext("/", exchange -> {
            // through a proxy the request names the whole URL, host included
            URI uri = exchange.getRequestURI();
            Path file = folder.resolve(uri.getHost() + uri.getPath());
            if (Files.isRegularFile(file)) {
                byte[] body = Files.readAllBytes(file);
                // Answers any method with the file and no Content-Type, and ignores the query
                // string, unlike a real web server.
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
        System.setProperty("http.proxyHost", loopback.getHostAddress());
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    public void stop() {
        server.stop(0);
    }
}
