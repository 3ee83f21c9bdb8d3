package pushserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the push-analytics server that the string baseUrl names (an outside server, not
 * rebuilt): a small HTTP server on localhost that takes the acknowledgement a tapped notification
 * POSTs to /pushAnalytics, prints it, and answers with the message id it acknowledged.
 */
public class PushAnalyticsServer {
    private static final Pattern MESSAGE_ID = Pattern.compile("\"messageId\"\\s*:\\s*\"([^\"]*)\"");

    /**
     * Port from the first argument, else the system property port, else 8089 as in baseUrl.
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("port", 8089);
        HttpServer server = start(port);
        System.out.println("Push analytics server at http://localhost:" + server.getAddress().getPort() + "/pushAnalytics");
    }

    /**
     * Starts the server on localhost; port 0 takes a free port.
     */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/pushAnalytics", PushAnalyticsServer::acknowledge);
        server.start();
        return server;
    }

    private static void acknowledge(HttpExchange exchange) throws IOException {
        String ack = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        System.out.println("acknowledgement " + exchange.getRequestMethod() + ": " + ack);
        Matcher id = MESSAGE_ID.matcher(ack);
        boolean ok = "POST".equals(exchange.getRequestMethod()) && id.find();
        byte[] answer = (ok ? "{\"acknowledged\":\"" + id.group(1) + "\"}"
                : "{\"error\":\"POST an acknowledgement with a messageId\"}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(ok ? 200 : 400, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }
}
