/*
 * Stand-in for the Google AI generateContent endpoint, which can't be reached from here. It
 * answers POST .../models/<model>:generateContent with the response shape the app reads
 * (candidates[0].content.parts[0].text). The prompt's second line is the input text and its
 * "Sample json fields : a, b." line names the fields; the answer is a fenced JSON object with
 * amount, currency and type read from that text, and null for any other field.
 * Run: java stubs/googleai/GoogleAIStubServer.java 8089, then point GOOGLE_AI_BASE_URL at it.
 */
package googleai;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GoogleAIStubServer {
    private static final Pattern AMOUNT = Pattern.compile("(?i)(?<![a-z])(rs\\.?|inr|₹)\\s*(\\d[\\d,]*)");

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", GoogleAIStubServer::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Google AI stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        int status = 200;
        String response;
        String prompt = readText(body);
        if (!"POST".equals(exchange.getRequestMethod()) || !exchange.getRequestURI().getPath().endsWith(":generateContent") || prompt == null) {
            status = 400;
            response = "{\"error\":{\"code\":400,\"message\":\"Invalid request\"}}";
        } else {
            response = "{\"candidates\":[{\"content\":{\"parts\":[{\"text\":\"" + escape(answer(prompt)) + "\"}],\"role\":\"model\"}}]}";
        }
        byte[] bytes = response.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String answer(String prompt) {
        String[] lines = prompt.split("\n");
        String input = lines.length > 1 ? lines[1] : prompt;
        Matcher fields = Pattern.compile("Sample json fields : (.*)\\.").matcher(prompt);
        Matcher amount = AMOUNT.matcher(input);
        boolean found = amount.find();
        String lower = input.toLowerCase();
        String type = lower.matches(".*(credit|received).*") ? "credit" : lower.matches(".*(debit|paid|sent).*") ? "debit" : null;
        StringBuilder json = new StringBuilder("{");
        for (String field : fields.find() ? fields.group(1).split(",\\s*") : new String[0]) {
            String value = "null";
            if (field.equals("amount") && found) value = amount.group(2).replace(",", "");
            if (field.equals("currency") && found) value = "\"" + amount.group(1).replace(".", "") + "\"";
            if (field.equals("type") && type != null) value = "\"" + type + "\"";
            json.append(json.length() > 1 ? ", " : "").append('"').append(field).append("\": ").append(value);
        }
        return "```json\n" + json.append('}') + "\n```";
    }

    /** Reads the first "text" string value of the request JSON, undoing its escapes. */
    private static String readText(String body) {
        int start = body.indexOf("\"text\"");
        if (start < 0) return null;
        start = body.indexOf('"', body.indexOf(':', start)) + 1;
        StringBuilder text = new StringBuilder();
        for (int i = start; i < body.length(); i++) {
            char c = body.charAt(i);
            if (c == '"') return text.toString();
            if (c == '\\') {
                char e = body.charAt(++i);
                if (e == 'u') {
                    text.append((char) Integer.parseInt(body.substring(i + 1, i + 5), 16));
                    i += 4;
                } else {
                    text.append(e == 'n' ? '\n' : e == 't' ? '\t' : e == 'r' ? '\r' : e);
                }
            } else {
                text.append(c);
            }
        }
        return null;
    }

    private static String escape(String s) {
        return s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n");
    }
}
