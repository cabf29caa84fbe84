// Replacement for the app's HTTP API, which can't be had here: a small in-memory server on 127.0.0.1
// (the JDK's HttpServer and Gson) that answers every path under /Api/ that the app calls, with the
// envelope that net/HttpUtils reads, uploaded files under /files/ and the app's static pages
// (about_app/*.html beside this file) under /about_app/. This file: start/stop, request parsing (JSON
// body, form fields, query string, multipart with a "dto" field and file parts, DELETE with a JSON
// body), routing and the envelope. The state is in Store; the endpoints are in MemberApi, ThemeApi,
// NoticeApi, PayApi and TreeHoleApi.
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;

public class ApiServer {

    /** One endpoint: returns the envelope's Result, or throws Fail to answer IsOperationSuccess false. */
    public interface Handler {
        Object handle(Req r);
    }

    /** A refusal: ErrorMessage, and the Result to send with it (never null for the GET lists). */
    public static class Fail extends RuntimeException {
        final Object result;

        public Fail(String message) {
            this(message, null);
        }

        public Fail(String message, Object result) {
            super(message);
            this.result = result;
        }
    }

    /** The request's keys (query string, form fields, JSON body, the multipart dto), looked up case-insensitively. */
    public static class Req {
        final String method;
        final String path;
        final Map<String, JsonElement> p = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        final Map<String, byte[]> files = new LinkedHashMap<>();
        String base; // http://host:port/

        Req(String method, String path) {
            this.method = method;
            this.path = path;
        }

        boolean has(String k) {
            JsonElement e = p.get(k);
            return e != null && !e.isJsonNull();
        }

        String str(String k) {
            JsonElement e = p.get(k);
            if (e == null || e.isJsonNull()) return "";
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        double dbl(String k) {
            String s = str(k).trim();
            if (s.isEmpty()) return 0;
            try {
                return Double.parseDouble(s);
            } catch (NumberFormatException e) {
                throw new Fail("参数" + k + "格式不正确");
            }
        }

        int num(String k) {
            return (int) dbl(k);
        }

        /** The first key present, for endpoints whose callers spell a key in more than one way. */
        int num(String... keys) {
            for (String k : keys) if (has(k)) return num(k);
            return 0;
        }

        boolean bool(String k) {
            String s = str(k).trim();
            return s.equalsIgnoreCase("true") || s.equals("1");
        }

        List<Integer> ints(String k) {
            List<Integer> out = new ArrayList<>();
            JsonElement e = p.get(k);
            if (e == null || e.isJsonNull()) return out;
            if (e.isJsonArray()) {
                for (JsonElement x : e.getAsJsonArray()) {
                    String s = x.getAsString().trim();
                    if (!s.isEmpty()) out.add((int) Double.parseDouble(s));
                }
            } else {
                for (String s : e.getAsString().split(",")) {
                    if (!s.trim().isEmpty()) out.add((int) Double.parseDouble(s.trim()));
                }
            }
            return out;
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    public final Store store = new Store();
    private final Map<String, Handler> routes = new HashMap<>();
    private HttpServer server;
    private java.util.concurrent.ExecutorService executor;

    public ApiServer() {
        MemberApi.register(this);
        ThemeApi.register(this);
        NoticeApi.register(this);
        PayApi.register(this);
        TreeHoleApi.register(this);
    }

    void on(String method, String path, Handler h) {
        routes.put(method + " " + path, h);
    }

    public ApiServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        executor = Executors.newCachedThreadPool(task -> {
            Thread t = new Thread(task, "apiserver");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.start();
        return this;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) server.stop(0);
        if (executor != null) executor.shutdownNow();
    }

    /** The last verification code the server made for a phone (or account), or null. */
    public String lastCode(String phone) {
        synchronized (store) {
            return store.codes.get(phone);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(System.getProperty("api.port", "8089"));
        ApiServer s = new ApiServer().start(port);
        System.out.println("API server on http://127.0.0.1:" + s.getPort() + "/Api/");
        Thread.currentThread().join();
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                byte[] f;
                synchronized (store) {
                    f = store.uploads.get(path.substring("/files/".length()));
                }
                send(ex, f == null ? 404 : 200, f == null ? new byte[0] : f, "application/octet-stream");
                return;
            }
            if (path.startsWith("/about_app/")) { // the app's static pages, kept beside this server
                try (InputStream in = ApiServer.class.getResourceAsStream(path.substring(1))) {
                    send(ex, in == null ? 404 : 200, in == null ? new byte[0] : in.readAllBytes(), "text/html;charset=UTF-8");
                }
                return;
            }
            Map<String, Object> env;
            try {
                if (!path.startsWith("/Api/")) throw new Fail("接口不存在: " + path);
                Req r = parse(ex, path.substring("/Api/".length()));
                Handler h = routes.get(r.method + " " + r.path);
                if (h == null) throw new Fail("接口不存在: " + r.method + " " + r.path);
                synchronized (store) {
                    env = envelope(true, null, h.handle(r));
                }
            } catch (Fail f) {
                // GET answers are not filtered by the app: a refused list is an empty list
                boolean get = "GET".equalsIgnoreCase(ex.getRequestMethod());
                env = envelope(false, f.getMessage(), f.result != null || !get ? f.result : new ArrayList<>());
            } catch (RuntimeException e) {
                e.printStackTrace();
                env = envelope(false, "服务器错误: " + e, null);
            }
            NoticeApi.deliverPending(store);
            send(ex, 200, GSON.toJson(env).getBytes(StandardCharsets.UTF_8), "application/json;charset=UTF-8");
        } finally {
            ex.close();
        }
    }

    private static Map<String, Object> envelope(boolean ok, String message, Object result) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("IsOperationSuccess", ok);
        m.put("ErrorMessage", message);
        m.put("Trace", null);
        m.put("Result", result);
        return m;
    }

    private static void send(HttpExchange ex, int code, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream os = ex.getResponseBody();
            os.write(body);
            os.close();
        }
    }

    private static Req parse(HttpExchange ex, String path) throws IOException {
        Req r = new Req(ex.getRequestMethod().toUpperCase(), path);
        String host = ex.getRequestHeaders().getFirst("Host");
        r.base = "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort()) + "/";
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) form(r, q);
        byte[] body = readAll(ex.getRequestBody());
        if (body.length == 0) return r;
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        if (type.toLowerCase().startsWith("multipart/")) {
            multipart(r, body, type);
        } else if (type.toLowerCase().contains("x-www-form-urlencoded")) {
            form(r, new String(body, StandardCharsets.UTF_8));
        } else {
            String s = new String(body, StandardCharsets.UTF_8).trim();
            if (s.startsWith("{")) json(r, s);
            else if (s.contains("=")) form(r, s);
        }
        return r;
    }

    /** Puts a JSON object's keys into the request; a "dto" key (a JSON string or object) is opened too. */
    private static void json(Req r, String s) {
        JsonObject o = JsonParser.parseString(s).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getKey().equalsIgnoreCase("dto")) {
                JsonElement d = e.getValue();
                if (d.isJsonPrimitive()) json(r, d.getAsString());
                else if (d.isJsonObject()) json(r, d.toString());
            } else {
                r.p.put(e.getKey(), e.getValue());
            }
        }
    }

    private static void form(Req r, String s) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
            if (k.equalsIgnoreCase("dto") && v.trim().startsWith("{")) json(r, v);
            else r.p.put(k, new JsonPrimitive(v));
        }
    }

    /** multipart/form-data: text parts become keys (dto is opened as JSON), parts with a file name go to files. */
    private static void multipart(Req r, byte[] body, String type) {
        int b = type.indexOf("boundary=");
        if (b < 0) return;
        String boundary = type.substring(b + 9).split(";")[0].trim().replace("\"", "");
        String all = new String(body, StandardCharsets.ISO_8859_1); // byte-preserving
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h);
            String data = part.substring(h + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            String name = attr(head, "name");
            if (name == null) continue;
            byte[] bytes = data.getBytes(StandardCharsets.ISO_8859_1);
            if (attr(head, "filename") != null) {
                r.files.put(name, bytes);
            } else {
                String v = new String(bytes, StandardCharsets.UTF_8);
                if (name.equalsIgnoreCase("dto") && v.trim().startsWith("{")) json(r, v.trim());
                else r.p.put(name, new JsonPrimitive(v));
            }
        }
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
