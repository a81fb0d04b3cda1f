// Stand-in for the app's policy and feedback server, on this machine's loopback only.
// Run: java stubs/PolicyServer.java PORT [POLICY_PAGE [FEEDBACK_FILE]]
// api/getPolicy answers code 200 with the policy page, entity-escaped, or code 404 with no page;
// api/feedback appends what it gets to FEEDBACK_FILE and answers 200, or 400 when content is empty.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.HashMap;
import java.util.Map;

public class PolicyServer {
    public static void main(String[] args) throws IOException {
        String page = args.length > 1 ? Files.readString(Path.of(args[1])) : null;
        Path feedback = Path.of(args.length > 2 ? args[2] : "feedback.txt");
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
        server.createContext("/api/getPolicy", exchange -> reply(exchange, page == null ? "{\"code\":404}"
                : "{\"code\":200,\"obj\":{\"privContent\":\"" + json(page.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")) + "\"}}"));
        server.createContext("/api/feedback", exchange -> {
            Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String content = form.getOrDefault("content", "").trim();
            if (!content.isEmpty()) {
                Files.writeString(feedback, form.get("umengid") + "\t" + content.replace("\n", " ") + "\n", StandardCharsets.UTF_8,
                        StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            }
            reply(exchange, content.isEmpty() ? "{\"code\":400}" : "{\"code\":200}");
        });
        server.start();
        System.out.println("Policy server on " + server.getAddress());
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String field : body.split("&")) {
            String[] pair = field.split("=", 2);
            form.put(URLDecoder.decode(pair[0], StandardCharsets.UTF_8), pair.length < 2 ? "" : URLDecoder.decode(pair[1], StandardCharsets.UTF_8));
        }
        return form;
    }

    private static String json(String text) {
        StringBuilder out = new StringBuilder();
        for (char c : text.toCharArray()) {
            out.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        }
        return out.toString();
    }

    private static void reply(HttpExchange exchange, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
