/*
 * Stand-in for the app's API server, which can't be had here: a small working server on the
 * JDK's HttpServer. It answers app_details from settings.properties (beside this folder), keeps
 * users, deposits and withdrawals in memory, and serves the terms and privacy pages.
 * Start: java stubs/server/apistub/ApiServer.java [settings file]
 */
package apistub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class ApiServer {
    public static final Properties settings = new Properties();
    /** email -> number of each registered user */
    public static final Map<String, String> users = new HashMap<>();
    public static final List<Map<String, String>> deposits = new ArrayList<>();
    public static final List<Map<String, String>> withdrawals = new ArrayList<>();
    private static HttpServer server;

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? args[0] : "stubs/server/settings.properties");
        System.out.println("API stand-in server listening on port " + settings.getProperty("port"));
    }

    /** Starts the server once per process; later calls do nothing. */
    public static synchronized void start(String settingsFile) throws IOException {
        if (server != null) {
            return;
        }
        try (Reader reader = Files.newBufferedReader(Paths.get(settingsFile))) {
            settings.load(reader);
        }
        server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(settings.getProperty("port"))), 0);
        server.createContext("/app_details", e -> reply(e, appDetails()));
        server.createContext("/login", e -> reply(e, login(form(e))));
        server.createContext("/ADD_DEPOSITE", e -> reply(e, record(deposits, form(e), "amount", "transaction_id")));
        server.createContext("/ADD_WITHDRAWAL", e -> reply(e, record(withdrawals, form(e), "amount", "email")));
        server.createContext("/privacy", e -> page(e, "Privacy &amp; Policy"));
        server.createContext("/terms", e -> page(e, "Terms &amp; conditions"));
        server.start();
    }

    private static Map<String, String> appDetails() {
        Map<String, String> out = status("success");
        for (String key : new String[]{"is_active", "privacy_link", "tac_link", "upi", "min_add"}) {
            String value = settings.getProperty(key);
            if (value == null) {
                return message("failed", "app details are not set: " + key);
            }
            out.put(key, value);
        }
        return out;
    }

    /** Registers a new email with its number; the same pair logs in again; another number is refused. */
    private static synchronized Map<String, String> login(Map<String, String> form) {
        String email = form.getOrDefault("email", ""), number = form.getOrDefault("number", "");
        if (email.isEmpty() || number.isEmpty()) {
            return message("failed", "email and number are required");
        }
        String known = users.get(email);
        if (known == null) {
            users.put(email, number);
        } else if (!known.equals(number)) {
            return message("failed", "this email is registered with another number");
        }
        return message("success", "logged in");
    }

    private static Map<String, String> record(List<Map<String, String>> list, Map<String, String> form, String... needed) {
        for (String key : needed) {
            if (form.getOrDefault(key, "").isEmpty()) {
                return message("failed", key + " is required");
            }
        }
        synchronized (list) {
            list.add(form);
        }
        return message("success", "recorded");
    }

    private static Map<String, String> status(String status) {
        Map<String, String> out = new LinkedHashMap<>();
        out.put("status", status);
        return out;
    }

    private static Map<String, String> message(String status, String message) {
        Map<String, String> out = status(status);
        out.put("message", message);
        return out;
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        try (InputStream in = exchange.getRequestBody()) {
            for (String pair : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return form;
    }

    private static void reply(HttpExchange exchange, Map<String, String> body) throws IOException {
        StringBuilder json = new StringBuilder("{");
        for (Map.Entry<String, String> entry : body.entrySet()) {
            json.append(json.length() > 1 ? "," : "").append(quote(entry.getKey())).append(':').append(quote(entry.getValue()));
        }
        send(exchange, "application/json", json.append('}').toString());
    }

    private static String quote(String s) {
        return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    private static void page(HttpExchange exchange, String title) throws IOException {
        send(exchange, "text/html; charset=utf-8", "<html><body><h1>" + title + "</h1></body></html>");
    }

    private static void send(HttpExchange exchange, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
