package oaserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What the main screen loads: the work tab (work), the news tab (imgurllist, the four news lists,
 * schoollist), the contacts tree (lxrschollist, lxrrylist) and the
 * update file GET /SchoolOA/appUpdate.txt.
 */
class StartActions {
    static final int PAGE = 10;
    private final OaServer server;
    private final Store store;

    StartActions(OaServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
        server.on("work", this::work);
        server.on("imgurllist", req -> OaServer.ok("数据加载成功!", "items", store.table("banners")));
        server.on("lnjhlist", req -> news(req, "LNJH"));
        server.on("jyzclist", req -> news(req, "JYZC"));
        server.on("jtxwlist", req -> news(req, "JTXW"));
        server.on("xxdtlist", req -> news(req, "XXDT"));
        server.on("schoollist", this::schools);
        server.on("lxrschollist", this::contactSchools);
        server.on("lxrrylist", this::contactPeople);
        server.on("/SchoolOA/appUpdate.txt", this::appUpdate);
    }

    /** The page number a list request carries in "index" (1 when absent). */
    static int index(OaServer.Req req) {
        try {
            return Math.max(1, Integer.parseInt(req.s("index").trim()));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    static <T> List<T> page(List<T> rows, int index) {
        int from = Math.min(rows.size(), (index - 1) * PAGE);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + PAGE)));
    }

    /** Newest first: by time, then by the (increasing) record number in the given field. */
    static java.util.Comparator<JsonObject> newest(String number) {
        return (a, b) -> {
            int c = Store.str(b, "time").compareTo(Store.str(a, "time"));
            return c != 0 ? c : Long.compare(Long.parseLong(Store.str(b, number)), Long.parseLong(Store.str(a, number)));
        };
    }

    static boolean contains(JsonObject row, String field, String value) {
        JsonElement e = row.get(field);
        if (e == null || !e.isJsonArray()) return false;
        for (JsonElement v : e.getAsJsonArray()) if (v.getAsString().equals(value)) return true;
        return false;
    }

    private Object work(OaServer.Req req) {
        String userId = req.s("userId");
        if (store.user(userId) == null) return OaServer.fail("用户不存在");
        String today = LocalDate.now().toString();
        List<JsonObject> items = new ArrayList<>();
        List<JsonObject> rows = store.table("schedules");
        synchronized (rows) {
            for (JsonObject s : rows) {
                if (userId.equals(Store.str(s, "owner")) && Store.str(s, "time").startsWith(today)) items.add(s);
            }
        }
        items.sort((a, b) -> Store.str(a, "time").compareTo(Store.str(b, "time")));
        return OaServer.ok("数据加载成功!", "dshsl", String.valueOf(store.pending(userId, null)), "items", items);
    }

    private Object news(OaServer.Req req, String lx) {
        String school = req.s("school_id");
        List<JsonObject> items = new ArrayList<>();
        List<JsonObject> rows = store.table("news");
        synchronized (rows) {
            for (JsonObject n : rows) {
                if (lx.equals(Store.str(n, "lx")) && (school.isEmpty() || school.equals(Store.str(n, "school")))) {
                    JsonObject row = n.deepCopy();
                    row.addProperty("miaoshu", Store.str(n, "content"));
                    row.addProperty("fbsj", Store.str(n, "time"));
                    row.addProperty("dzs", String.valueOf(count("newslikes", Store.str(n, "bh"))));
                    row.addProperty("pls", String.valueOf(count("newscomments", Store.str(n, "bh"))));
                    items.add(row);
                }
            }
        }
        items.sort((a, b) -> Store.str(b, "time").compareTo(Store.str(a, "time")));
        return OaServer.ok("数据加载成功!", "items", page(items, index(req)));
    }

    private int count(String table, String xwbh) {
        int n = 0;
        for (JsonObject r : new ArrayList<>(store.table(table))) if (xwbh.equals(Store.str(r, "xwbh"))) n++;
        return n;
    }

    private Object schools(OaServer.Req req) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (JsonObject s : new ArrayList<>(store.table("schools"))) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", Store.str(s, "id"));
            m.put("bh", Store.str(s, "id"));
            m.put("name", Store.str(s, "name"));
            items.add(m);
        }
        return OaServer.ok("数据加载成功!", "items", items);
    }

    private Object contactSchools(OaServer.Req req) {
        List<Map<String, Object>> department = new ArrayList<>();
        for (JsonObject s : new ArrayList<>(store.table("schools"))) {
            int n = 0;
            for (JsonObject u : new ArrayList<>(store.table("users"))) if (Store.str(s, "id").equals(Store.str(u, "school"))) n++;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("schoolid", Store.str(s, "id"));
            m.put("schoolname", Store.str(s, "name"));
            m.put("childnum", String.valueOf(n));
            department.add(m);
        }
        return OaServer.ok("查询成功!", "department", department);
    }

    private Object contactPeople(OaServer.Req req) {
        String school = req.s("schoolid");
        List<Map<String, Object>> items = new ArrayList<>();
        for (JsonObject u : new ArrayList<>(store.table("users"))) {
            if (!school.equals(Store.str(u, "school"))) continue;
            JsonObject dept = store.find("departments", "id", Store.str(u, "deptId"));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", Store.str(u, "userId"));
            m.put("name", Store.str(u, "name"));
            m.put("bm", "(" + (dept == null ? "" : Store.str(dept, "name")) + ")");
            m.put("zw", Store.str(u, "zhiwu"));
            m.put("phone", Store.str(u, "lxfs"));
            m.put("tximage", Store.str(u, "tximage"));
            items.add(m);
        }
        return OaServer.ok("查询成功!", "items", items);
    }

    /** The update file: fields joined by '&', read by the app as [1] version, [2] notes, [3] APK address. */
    private Object appUpdate(OaServer.Req req) {
        JsonObject u = store.find("appUpdate", "app", "oa");
        if (u == null) return "";
        return "version&" + Store.str(u, "version") + "&" + Store.str(u, "description") + "&" + Store.str(u, "url");
    }
}
