package oaserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the school OA backend, which can't be had: a small working server on the JDK's
 * HTTP server. The app POSTs forms (action + key JSON) to /SchoolOA/NewprocessMobile; every
 * reply is computed from the in-memory {@link Store}, seeded from stubs/oa-server/seed.json.
 * Start: see README ("The OA stand-in server"). Port: system property oa.port (default 80).
 */
public class OaServer {
    /** One server action: the request in, the reply object (serialised with Gson) or a String out. */
    public interface Action {
        Object handle(Req req);
    }

    /** A parsed request: form parameters, the key JSON and the uploaded files. */
    public static class Req {
        public final Map<String, String> params;
        public final JsonObject key;
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public final Map<String, String> query;

        Req(Map<String, String> params, Map<String, String> query) {
            this.params = params;
            this.query = query;
            this.key = parseKey(params.get("key"));
        }

        /** A field of the key JSON as a string ("" when absent). */
        public String s(String name) {
            JsonElement e = key.get(name);
            return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        /** A form or query parameter ("" when absent). */
        public String p(String name) {
            String v = params.get(name);
            if (v == null) v = query.get(name);
            return v == null ? "" : v;
        }
    }

    public static final String MOBILE = "/SchoolOA/NewprocessMobile";
    static final Gson GSON = new Gson();

    public final Store store;
    private final Map<String, Action> actions = new HashMap<>();
    private HttpServer http;

    public OaServer(Store store) {
        this.store = store;
        new LoginActions(this).register();
        new StartActions(this).register();
        new MessageActions(this).register();
        new ContactActions(this).register();
        new NoticeActions(this).register();
        new ReportActions(this).register();
        new MeetingActions(this).register();
        new ApprovalActions(this).register();
        new InstructionActions(this).register();
        new RepairActions(this).register();
        new LogActions(this).register();
        new SpaceActions(this).register();
        new MiscActions(this).register();
    }

    public void on(String action, Action handler) {
        actions.put(action, handler);
    }

    /** The handler registered for an action or path, or null. */
    public Action action(String name) {
        return actions.get(name);
    }

    public OaServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(java.util.concurrent.Executors.newFixedThreadPool(8));
        http.start();
        return this;
    }

    public void stop() {
        if (http != null) http.stop(0);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            // a page address with "//" after the host ("http://host//qj/jspxlist") arrives as "//qj/jspxlist",
            // which URI reads as authority "qj" and path "/jspxlist": join them back
            java.net.URI uri = ex.getRequestURI();
            String path = (uri.getAuthority() == null ? "" : "/" + uri.getAuthority()) + uri.getPath();
            Map<String, String> query = parseForm(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Req req;
            if (type != null && type.startsWith("multipart/form-data")) {
                req = new Req(new HashMap<>(), query);
                Multipart.parse(body, type, req.params, req.files);
            } else {
                req = new Req(parseForm(new String(body, StandardCharsets.UTF_8)), query);
            }
            Object reply;
            if (path.equals(MOBILE)) {
                String action = req.p("action");
                Action a = actions.get(action);
                reply = a == null ? fail("未知的 action: " + action) : a.handle(req);
            } else {
                Action a = actions.get(path);
                if (a == null) {
                    byte[] file = store.file(path);
                    if (file == null) {
                        send(ex, 404, "not found".getBytes(StandardCharsets.UTF_8));
                    } else {
                        send(ex, 200, file);
                    }
                    return;
                }
                reply = a.handle(req);
            }
            String text = reply instanceof String ? (String) reply : GSON.toJson(reply);
            send(ex, 200, text.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** {"success":false,"msg":msg} */
    public static Map<String, Object> fail(String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", false);
        m.put("msg", msg);
        return m;
    }

    /** {"success":true,"msg":msg} plus the given key/value pairs. */
    public static Map<String, Object> ok(String msg, Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", true);
        m.put("msg", msg);
        for (int i = 0; i + 1 < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static final String HTML = "<!DOCTYPE html>";

    /** A web page the app opens in its WebView: the title and one row per form item (lable: source), as plain text. */
    public static String page(String title, List<? extends Map<String, ?>> items) {
        StringBuilder b = new StringBuilder(HTML).append("<html><head><meta charset=\"utf-8\"><title>").append(text(title))
                .append("</title></head><body><h3>").append(text(title)).append("</h3><table>");
        for (Map<String, ?> m : items) {
            b.append("<tr><th>").append(text(m.get("lable"))).append("</th><td>").append(text(m.get("source"))).append("</td></tr>");
        }
        return b.append("</table></body></html>").toString();
    }

    /** One row of a page: {lable, source}. */
    public static Map<String, Object> row(String lable, Object source) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("lable", lable);
        m.put("source", source);
        return m;
    }

    /** A value as page text: tags dropped, the rest escaped. */
    private static String text(Object v) {
        return String.valueOf(v == null ? "" : v).replaceAll("<[^>]*>", "").replace("&", "&amp;")
                .replace("<", "&lt;").replace(">", "&gt;");
    }

    static JsonObject parseKey(String key) {
        if (key == null || key.trim().isEmpty()) return new JsonObject();
        try {
            JsonReader r = new JsonReader(new StringReader(key));
            r.setLenient(true);
            JsonElement e = new JsonParser().parse(r);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    static Map<String, String> parseForm(String text) {
        Map<String, String> m = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) return m;
        for (String pair : text.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            try {
                m.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (IOException | IllegalArgumentException e) {
                m.put(k, v);
            }
        }
        return m;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, byte[] bytes) throws IOException {
        boolean html = new String(bytes, 0, Math.min(bytes.length, HTML.length()), StandardCharsets.UTF_8).equals(HTML);
        ex.getResponseHeaders().set("Content-Type", (html ? "text/html" : "text/plain") + "; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.getInteger("oa.port", 80);
        new OaServer(Store.seeded()).start(port);
        System.out.println("OA stand-in server on 127.0.0.1:" + port + MOBILE);
    }
}
