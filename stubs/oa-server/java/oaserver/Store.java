package oaserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

/**
 * The stand-in server's in-memory store: named tables of JSON records, seeded from one data file
 * (system property oa.seed, default stubs/oa-server/seed.json), the session tokens and the
 * uploaded files.
 */
public class Store {
    private final Map<String, List<JsonObject>> tables = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** Who holds each uploaded file's address: the user whose record first listed it (uploads name no user). */
    public final Map<String, String> owners = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger(1000);
    private static final DateTimeFormatter MINUTES = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final DateTimeFormatter SECONDS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    public static Store seeded() {
        String path = System.getProperty("oa.seed", "stubs/oa-server/seed.json");
        try {
            // "{today}" in the seed stands for the day the server starts (today's schedule on the work tab)
            String text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8)
                    .replace("{today}", java.time.LocalDate.now().toString());
            return new Store(new JsonParser().parse(text).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException("seed data not readable: " + path, e);
        }
    }

    public Store(JsonObject seed) {
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            List<JsonObject> rows = table(e.getKey());
            for (JsonElement row : e.getValue().getAsJsonArray()) rows.add(row.getAsJsonObject());
        }
    }

    /** The rows of a table (created empty on first use); callers synchronise on it to change it. */
    public List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> java.util.Collections.synchronizedList(new ArrayList<>()));
    }

    /** The first row of a table whose field equals value, or null. */
    public JsonObject find(String table, String field, String value) {
        synchronized (table(table)) {
            for (JsonObject row : table(table)) {
                if (value != null && value.equals(str(row, field))) return row;
            }
        }
        return null;
    }

    public JsonObject user(String userId) {
        return find("users", "userId", userId);
    }

    public String nextId() {
        return String.valueOf(ids.incrementAndGet());
    }

    /** The time now as the app's lists show it ("yyyy-MM-dd HH:mm"). */
    public static String now() {
        return LocalDateTime.now().format(MINUTES);
    }

    /** The time now with seconds ("yyyy-MM-dd HH:mm:ss"), as chat, notices and instructions keep it. */
    public static String nowSeconds() {
        return LocalDateTime.now().format(SECONDS);
    }

    /** A field of a row as a string ("" when the row or the field is absent). */
    public static String str(JsonObject row, String field) {
        JsonElement e = row == null ? null : row.get(field);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** Keeps an uploaded file and returns its server path (under /SchoolOA/upload/). */
    public String putFile(String name, byte[] bytes) {
        String path = "/SchoolOA/upload/" + nextId() + "_" + name.replaceAll("[^\\w.\\-\\u4e00-\\u9fa5]", "_");
        files.put(path, bytes);
        return path;
    }

    /** Keeps each uploaded file and lists it as {oldname, newname}, newname being address(the stored path). */
    public List<Map<String, Object>> keepAll(Map<String, byte[]> uploaded, Function<String, String> address) {
        List<Map<String, Object>> names = new ArrayList<>();
        for (Map.Entry<String, byte[]> f : uploaded.entrySet()) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("oldname", f.getKey());
            m.put("newname", address.apply(putFile(f.getKey(), f.getValue())));
            names.add(m);
        }
        return names;
    }

    public byte[] file(String path) {
        return files.get(path);
    }

    /** Approvals waiting for userId (state "0"), of one module type or of all when mklx is null. */
    public int pending(String userId, String mklx) {
        int n = 0;
        List<JsonObject> rows = table("approvals");
        synchronized (rows) {
            for (JsonObject a : rows) {
                if (userId.equals(str(a, "approver")) && "0".equals(str(a, "state"))
                        && (mklx == null || mklx.equals(str(a, "mklx")))) n++;
            }
        }
        return n;
    }

    public static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject r : rows) a.add(r);
        return a;
    }
}
