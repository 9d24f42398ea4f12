package oaserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The actions of notices and announcements.
 * Notices (通知) live in table "notices" {id, sender, receivers[], title, content, voice, pictures[],
 * files[{name,url,size}], time, readBy[], deletedBy[], senderDeleted, resends[{time,to[]}]}, the same
 * table the Messages tab's "公告通知" row counts. Announcements (公告) live in "notice_announcements"
 * {id, lx ("tzgg" or "edu"), publisher, title, content, sfzd (0 pinned), fsfw, school, files[], time,
 * readBy[]}. Receiver pickers read schools, departments, users and the group sessions (isdrdh "1").
 * Uploads: /SchoolOA/NewPhoneUploadServlet (pictures, voice, announcement files) and multipart posts
 * without an action to /SchoolOA/NewprocessMobile (notice attachments).
 */
class NoticeActions {
    static final String HOST = "http://oa.school.example";
    static final String NOTICES = "notices";
    static final String ANNOUNCEMENTS = "notice_announcements";
    private final OaServer server;
    private final Store store;

    NoticeActions(OaServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
        // notices: compose, lists, read, attachments, receivers, delete, resend
        server.on("tzrybq", this::pickerRight);
        server.on("sendmsgaction", this::send);
        server.on("receiveaction", req -> list(req, false));
        server.on("sendaction", req -> list(req, true));
        server.on("receivexx", this::confirm);
        server.on("receivefj", this::attachments);
        server.on("jsrzt", this::receivers);
        server.on("msgsctjaction", this::deleteReceived);
        server.on("sendsctjaction", this::deleteSent);
        server.on("重发", this::resend);
        // announcements
        server.on("tzgglistaction", req -> announcements(req, "tzgg"));
        server.on("edunoticelistaction", req -> announcements(req, "edu"));
        server.on("/SchoolOA/tzggxq", this::announcement);
        server.on("tzggaddtjaction", this::publish);
        server.on("tzggaction", this::categories);
        // receiver pickers
        server.on("tzxxyjlbaction", req -> OaServer.ok("查询成功", "items", schools()));
        // the people of a unit: XxFragment and BmFragment read them in cylist, XxFlFragment in items
        server.on("tzxxejlbaction", req -> people("cylist", "school", req.s("bmid")));
        server.on("tzxxflyjlbaction", req -> OaServer.ok("查询成功", "items", departments(req.s("schoolid"))));
        server.on("tzxxflejlbaction", req -> people("items", "deptId", req.s("bmid")));
        server.on("tzbmyjlbaction", this::ownDepartments);
        server.on("tzbmejlbaction", req -> people("cylist", "deptId", req.s("bmid")));
        server.on("tzbmryssaction", this::searchPeople);
        server.on("tzqzlbaction", req -> groups(req, ""));
        server.on("tzqzlbssaction", req -> groups(req, req.s("keyword").trim()));
        // uploads
        server.on("/SchoolOA/NewPhoneUploadServlet", this::upload);
        server.on("", this::upload);
    }

    /** A stored path as the address the app downloads from, percent-encoded as a server sends it. */
    static String url(String path) {
        return path.isEmpty() || path.startsWith("http") ? path : HOST + encode(path);
    }

    /** The path with each segment percent-encoded (the server decodes it back). */
    static String encode(String path) {
        StringBuilder out = new StringBuilder();
        for (String seg : path.substring(1).split("/")) {
            try {
                out.append('/').append(java.net.URLEncoder.encode(seg, "UTF-8").replace("+", "%20"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return out.toString();
    }

    private String name(String userId) {
        JsonObject u = store.user(userId);
        return u == null ? "" : Store.str(u, "name");
    }

    private static JsonArray arr(JsonObject row, String field) {
        JsonElement e = row.get(field);
        if (e == null || !e.isJsonArray()) {
            JsonArray a = new JsonArray();
            row.add(field, a);
            return a;
        }
        return e.getAsJsonArray();
    }

    private static void addOnce(JsonObject row, String field, String value) {
        if (!StartActions.contains(row, field, value)) arr(row, field).add(value);
    }

    private static List<String> strings(JsonArray a) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : a) out.add(e.isJsonPrimitive() ? e.getAsString() : e.toString());
        return out;
    }

    private List<JsonObject> rows(String table) {
        return new ArrayList<>(store.table(table));
    }

    // ---------------------------------------------------------------- notices

    /** Who may pick receivers: "1" all schools by category (TzJsr3), "2" schools and groups (TzJsr2). */
    private Object pickerRight(OaServer.Req req) {
        JsonObject u = store.user(req.s("userId"));
        if (u == null) return OaServer.fail("用户不存在");
        Map<String, Object> reply = OaServer.ok("数据加载成功!", "role", new ArrayList<>());
        if ("1".equals(Store.str(u, "isboss"))) reply.put("rylbqx", "1");
        else if ("1".equals(Store.str(u, "tzqx"))) reply.put("rylbqx", "2");
        return reply;
    }

    /** The users one picked entry stands for: 1 a school or department, 2 a group, 3 a person. */
    static List<String> resolve(Store store, String flbh, String id) {
        List<String> out = new ArrayList<>();
        if ("3".equals(flbh)) {
            if (store.user(id) != null) out.add(id);
        } else if ("2".equals(flbh)) {
            JsonObject g = store.find("sessions", "messId", id);
            if (g != null && "1".equals(Store.str(g, "isdrdh"))) out.addAll(strings(arr(g, "members")));
        } else {
            for (JsonObject u : new ArrayList<>(store.table("users"))) {
                if (id.equals(Store.str(u, "deptId")) || id.equals(Store.str(u, "school"))) out.add(Store.str(u, "userId"));
            }
        }
        return out;
    }

    private Object send(OaServer.Req req) {
        String userId = req.s("userid");
        if (store.user(userId) == null) return OaServer.fail("用户不存在");
        String title = req.s("title").trim();
        String content = req.s("content").trim();
        String voice = req.s("voice").trim();
        if (title.isEmpty()) return OaServer.fail("请填写标题！");
        if (content.isEmpty() && voice.isEmpty()) return OaServer.fail("请填写内容！");
        Set<String> receivers = new LinkedHashSet<>();
        JsonElement list = req.key.get("sendlist");
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                JsonObject r = e.getAsJsonObject();
                receivers.addAll(resolve(store, Store.str(r, "flbh"), Store.str(r, "sendid")));
            }
        }
        receivers.remove(userId);
        if (receivers.isEmpty()) return OaServer.fail("请选择接收人！");
        JsonObject n = new JsonObject();
        n.addProperty("id", store.nextId());
        n.addProperty("sender", userId);
        JsonArray to = new JsonArray();
        for (String r : receivers) to.add(r);
        n.add("receivers", to);
        n.addProperty("title", title);
        n.addProperty("content", content);
        n.addProperty("voice", voice);
        JsonArray pictures = new JsonArray();
        JsonElement pics = req.key.get("picture");
        if (pics != null && pics.isJsonArray()) {
            for (JsonElement p : pics.getAsJsonArray()) pictures.add(Store.str(p.getAsJsonObject(), "newname"));
        }
        n.add("pictures", pictures);
        JsonArray files = new JsonArray();
        JsonElement names = req.key.get("namelist");
        if (names != null && names.isJsonArray()) {
            for (JsonElement f : names.getAsJsonArray()) {
                JsonObject o = f.getAsJsonObject();
                JsonObject file = new JsonObject();
                file.addProperty("name", Store.str(o, "filename"));
                file.addProperty("url", Store.str(o, "fileUrl"));
                file.addProperty("size", Store.str(o, "fileSize"));
                files.add(file);
            }
        }
        n.add("files", files);
        n.addProperty("time", Store.nowSeconds());
        n.add("readBy", new JsonArray());
        n.add("deletedBy", new JsonArray());
        n.addProperty("senderDeleted", false);
        store.table(NOTICES).add(n);
        return OaServer.ok("发送成功！", "infoid", Store.str(n, "id"));
    }

    /** When the notice last reached userId: its send time or the latest resend that included them. */
    private static String delivered(JsonObject n, String userId) {
        String t = Store.str(n, "time");
        for (JsonElement e : arr(n, "resends")) {
            JsonObject r = e.getAsJsonObject();
            if (StartActions.contains(r, "to", userId) && Store.str(r, "time").compareTo(t) > 0) t = Store.str(r, "time");
        }
        return t;
    }

    private Object list(OaServer.Req req, boolean sent) {
        String userId = req.s("userId");
        if (store.user(userId) == null) return OaServer.fail("用户不存在");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject n : rows(NOTICES)) {
            if (sent ? userId.equals(Store.str(n, "sender")) && !"true".equals(Store.str(n, "senderDeleted"))
                    : StartActions.contains(n, "receivers", userId) && !StartActions.contains(n, "deletedBy", userId)) {
                mine.add(n);
            }
        }
        mine.sort((a, b) -> delivered(b, userId).compareTo(delivered(a, userId)));
        List<Map<String, Object>> items = new ArrayList<>();
        for (JsonObject n : StartActions.page(mine, StartActions.index(req))) {
            List<String> names = new ArrayList<>();
            boolean allRead = true;
            for (String r : strings(arr(n, "receivers"))) {
                names.add(name(r));
                if (!StartActions.contains(n, "readBy", r)) allRead = false;
            }
            JsonObject sender = store.user(Store.str(n, "sender"));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("infoid", Store.str(n, "id"));
            m.put("title", Store.str(n, "title"));
            m.put("content", Store.str(n, "content"));
            m.put("voice", url(Store.str(n, "voice")));
            m.put("tximage", sent || sender == null ? "" : Store.str(sender, "tximage"));
            m.put("send_time", sent ? Store.str(n, "time") : delivered(n, userId));
            m.put("send_p", sent ? String.join(",", names) : sender == null ? "" : Store.str(sender, "name"));
            m.put("receive_p", String.join(",", names));
            m.put("status", sent ? (allRead ? "1" : "0") : StartActions.contains(n, "readBy", userId) ? "1" : "0");
            List<String> pictures = new ArrayList<>();
            for (String p : strings(arr(n, "pictures"))) pictures.add(url(p));
            m.put("tplj_list", pictures);
            items.add(m);
        }
        return OaServer.ok("数据加载成功", "items", items);
    }

    /** The notice infoid as seen by userId: the receiver's copy (or sender's when asSender). */
    private JsonObject notice(String infoid, String userId, boolean asSender) {
        JsonObject n = store.find(NOTICES, "id", infoid);
        if (n == null) return null;
        if (asSender) return userId.equals(Store.str(n, "sender")) ? n : null;
        return StartActions.contains(n, "receivers", userId) ? n : null;
    }

    private Object confirm(OaServer.Req req) {
        JsonObject n = notice(req.s("infoid"), req.s("userId"), false);
        if (n == null) return OaServer.fail("通知不存在");
        synchronized (store.table(NOTICES)) {
            addOnce(n, "readBy", req.s("userId"));
        }
        return OaServer.ok("确认成功!");
    }

    private Object attachments(OaServer.Req req) {
        String userId = req.s("userId");
        JsonObject n = notice(req.s("infoid"), userId, false);
        if (n == null) n = notice(req.s("infoid"), userId, true);
        if (n == null) return OaServer.fail("通知不存在");
        List<Map<String, Object>> items = new ArrayList<>();
        for (JsonElement e : arr(n, "files")) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("lable", Store.str(e.getAsJsonObject(), "name"));
            m.put("source", url(Store.str(e.getAsJsonObject(), "url")));
            items.add(m);
        }
        return OaServer.ok("查询成功", "items", items);
    }

    private Object receivers(OaServer.Req req) {
        JsonObject n = notice(req.s("infoid"), req.s("userId"), true);
        if (n == null) return OaServer.fail("通知不存在");
        List<Map<String, Object>> items = new ArrayList<>();
        for (String r : strings(arr(n, "receivers"))) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("name", name(r));
            m.put("state", StartActions.contains(n, "readBy", r) ? "1" : "0");
            items.add(m);
        }
        List<Map<String, Object>> files = new ArrayList<>();
        for (JsonElement e : arr(n, "files")) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("fileName", Store.str(e.getAsJsonObject(), "name"));
            m.put("filePath", url(Store.str(e.getAsJsonObject(), "url")));
            files.add(m);
        }
        return OaServer.ok("数据加载成功!", "items2", items, "fileitems", files);
    }

    private Object deleteReceived(OaServer.Req req) {
        JsonObject n = notice(req.s("infoid"), req.s("userId"), false);
        if (n == null) return OaServer.fail("通知不存在");
        synchronized (store.table(NOTICES)) {
            addOnce(n, "deletedBy", req.s("userId"));
        }
        return OaServer.ok("删除成功!");
    }

    /** infoid may hold several ids joined by commas (batch mode); all must be the user's own. */
    private Object deleteSent(OaServer.Req req) {
        String userId = req.s("userId");
        List<JsonObject> found = new ArrayList<>();
        for (String id : req.s("infoid").split(",")) {
            JsonObject n = notice(id.trim(), userId, true);
            if (n == null) return OaServer.fail("通知不存在：" + id.trim());
            found.add(n);
        }
        synchronized (store.table(NOTICES)) {
            for (JsonObject n : found) n.addProperty("senderDeleted", true);
        }
        return OaServer.ok("删除成功!");
    }

    /** Sends the notice again to the receivers who have not confirmed it. */
    private Object resend(OaServer.Req req) {
        JsonObject n = store.find(NOTICES, "id", req.s("bh"));
        if (n == null) return OaServer.fail("通知不存在");
        JsonArray to = new JsonArray();
        for (String r : strings(arr(n, "receivers"))) {
            if (!StartActions.contains(n, "readBy", r) && !StartActions.contains(n, "deletedBy", r)) to.add(r);
        }
        if (to.size() == 0) return OaServer.fail("所有人都已接收");
        JsonObject r = new JsonObject();
        r.addProperty("time", Store.nowSeconds());
        r.add("to", to);
        synchronized (store.table(NOTICES)) {
            arr(n, "resends").add(r);
        }
        return OaServer.ok("重发成功!");
    }

    // ---------------------------------------------------------------- announcements

    /** Whether user may see announcement a: audience 3 all, 1 the publisher's school, 2 the other schools, none the publisher's school. */
    private boolean audience(JsonObject a, JsonObject user) {
        String fsfw = Store.str(a, "fsfw");
        boolean sameSchool = Store.str(a, "school").equals(Store.str(user, "school"));
        if ("3".equals(fsfw) || "edu".equals(Store.str(a, "lx"))) return true;
        if ("2".equals(fsfw)) return !sameSchool;
        return sameSchool;
    }

    private List<JsonObject> visible(JsonObject user, String lx) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : rows(ANNOUNCEMENTS)) {
            if (lx.equals(Store.str(a, "lx")) && audience(a, user)) out.add(a);
        }
        // pinned (sfzd 0) first, then newest first
        out.sort((a, b) -> {
            int pa = "0".equals(Store.str(a, "sfzd")) ? 0 : 1;
            int pb = "0".equals(Store.str(b, "sfzd")) ? 0 : 1;
            return pa != pb ? pa - pb : Store.str(b, "time").compareTo(Store.str(a, "time"));
        });
        return out;
    }

    private Object announcements(OaServer.Req req, String lx) {
        String userId = req.s("userId");
        JsonObject user = store.user(userId);
        if (user == null) return OaServer.fail("用户不存在");
        List<Map<String, Object>> items = new ArrayList<>();
        for (JsonObject a : StartActions.page(visible(user, lx), StartActions.index(req))) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("bh", Store.str(a, "id"));
            m.put("mc", Store.str(a, "title"));
            m.put("sj", Store.str(a, "time"));
            m.put("fbr", name(Store.str(a, "publisher")));
            m.put("state", StartActions.contains(a, "readBy", userId) ? 1 : 0);
            m.put("js", Store.str(a, "fsfw").isEmpty() ? "1" : "0");
            m.put("xqjzlj", "/tzggxq?bh=" + Store.str(a, "id"));
            items.add(m);
        }
        return OaServer.ok("列表数据加载成功!", "sclj", HOST + "/SchoolOA/NewPhoneUploadServlet", "items", items);
    }

    /** GET-style detail page: query bh and userId; opening it marks the announcement read. */
    private Object announcement(OaServer.Req req) {
        JsonObject user = store.user(req.p("userId"));
        JsonObject a = store.find(ANNOUNCEMENTS, "id", req.p("bh"));
        if (user == null || a == null || !audience(a, user)) return OaServer.fail("公告不存在");
        synchronized (store.table(ANNOUNCEMENTS)) {
            addOnce(a, "readBy", req.p("userId"));
        }
        List<Map<String, Object>> items = new ArrayList<>();
        for (JsonElement e : arr(a, "files")) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("source", url(Store.str(e.getAsJsonObject(), "url")));
            m.put("lable", Store.str(e.getAsJsonObject(), "name"));
            items.add(m);
        }
        return OaServer.ok("查询成功!", "items", items, "bt", Store.str(a, "title"),
                "fbr", name(Store.str(a, "publisher")), "fbsj", Store.str(a, "time"), "ggnr", Store.str(a, "content"));
    }

    private Object publish(OaServer.Req req) {
        JsonObject user = store.user(req.s("userId"));
        if (user == null) return OaServer.fail("用户不存在");
        if (!"1".equals(Store.str(user, "ggqx"))) return OaServer.fail("您没有发布公告的权限");
        String title = req.s("ggbt").trim();
        String content = req.s("ggnr").trim();
        String fsfw = req.s("fsfw").trim();
        if (title.isEmpty()) return OaServer.fail("请输入公告标题!");
        if (content.isEmpty()) return OaServer.fail("请输入公告内容!");
        if ("10".equals(Store.str(user, "saas")) && fsfw.isEmpty()) return OaServer.fail("请选择发送范围!");
        if (!fsfw.isEmpty() && !fsfw.matches("[123]")) return OaServer.fail("发送范围无效");
        JsonObject a = new JsonObject();
        a.addProperty("id", store.nextId());
        a.addProperty("lx", "tzgg");
        a.addProperty("publisher", Store.str(user, "userId"));
        a.addProperty("school", Store.str(user, "school"));
        a.addProperty("title", title);
        a.addProperty("content", content);
        a.addProperty("sfzd", req.s("sfzd").isEmpty() ? "1" : req.s("sfzd"));
        a.addProperty("fsfw", fsfw);
        JsonArray files = new JsonArray();
        JsonElement list = req.key.get("scwjlj");
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                JsonObject f = new JsonObject();
                f.addProperty("name", Store.str(e.getAsJsonObject(), "oldname"));
                f.addProperty("url", Store.str(e.getAsJsonObject(), "newname"));
                files.add(f);
            }
        }
        a.add("files", files);
        a.addProperty("time", Store.nowSeconds());
        a.add("readBy", new JsonArray());
        store.table(ANNOUNCEMENTS).add(a);
        return OaServer.ok("公告发布成功");
    }

    /** The 公告 / 通知 rows under Messages: newest title and how many the user has not read. */
    private Object categories(OaServer.Req req) {
        String userId = req.s("userId");
        JsonObject user = store.user(userId);
        if (user == null) return OaServer.fail("用户不存在");
        List<Map<String, Object>> items = new ArrayList<>();
        JsonObject last = null;
        int unread = 0;
        for (JsonObject a : visible(user, "tzgg")) {
            if (last == null || Store.str(a, "time").compareTo(Store.str(last, "time")) > 0) last = a;
            if (!StartActions.contains(a, "readBy", userId)) unread++;
        }
        items.add(category("gg", "1", "公告", last, last == null ? "" : name(Store.str(last, "publisher")), unread));
        last = null;
        unread = 0;
        for (JsonObject n : rows(NOTICES)) {
            if (!StartActions.contains(n, "receivers", userId) || StartActions.contains(n, "deletedBy", userId)) continue;
            if (last == null || Store.str(n, "time").compareTo(Store.str(last, "time")) > 0) last = n;
            if (!StartActions.contains(n, "readBy", userId)) unread++;
        }
        items.add(category("tz", "2", "通知", last, last == null ? "" : name(Store.str(last, "sender")), unread));
        return OaServer.ok("数据加载成功!", "items", items);
    }

    private static Map<String, Object> category(String bh, String splx, String theme, JsonObject last, String sqr, int unread) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("bh", bh);
        m.put("theme", theme);
        m.put("splx", splx);
        m.put("content", last == null ? "" : Store.str(last, "title"));
        m.put("time", last == null ? "" : Store.str(last, "time"));
        m.put("sqr", sqr);
        m.put("wdts", String.valueOf(unread));
        m.put("state", unread == 0 ? "1" : "0");
        m.put("qxzt", "0");
        return m;
    }

    // ---------------------------------------------------------------- receiver pickers

    private List<Map<String, Object>> schools() {
        List<Map<String, Object>> items = new ArrayList<>();
        for (JsonObject s : rows("schools")) items.add(unit(Store.str(s, "id"), Store.str(s, "name")));
        return items;
    }

    private List<Map<String, Object>> departments(String school) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (JsonObject d : rows("departments")) {
            if (school.equals(Store.str(d, "school"))) items.add(unit(Store.str(d, "id"), Store.str(d, "name")));
        }
        return items;
    }

    private static Map<String, Object> unit(String id, String name) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("bmid", id);
        m.put("bmmc", name);
        return m;
    }

    private Object ownDepartments(OaServer.Req req) {
        JsonObject user = store.user(req.s("userId"));
        if (user == null) return OaServer.fail("用户不存在");
        return OaServer.ok("查询成功", "items", departments(Store.str(user, "school")));
    }

    private Map<String, Object> person(JsonObject u) {
        JsonObject dept = store.find("departments", "id", Store.str(u, "deptId"));
        JsonObject school = store.find("schools", "id", Store.str(u, "school"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", Store.str(u, "userId"));
        m.put("name", Store.str(u, "name"));
        m.put("bumen", dept == null ? "" : Store.str(dept, "name"));
        m.put("zhiwu", Store.str(u, "zhiwu"));
        m.put("school", school == null ? "" : Store.str(school, "name"));
        return m;
    }

    /** The people of a school or department (field "school" or "deptId" equal to id), in the reply field as. */
    private Object people(String as, String field, String id) {
        List<Map<String, Object>> people = new ArrayList<>();
        for (JsonObject u : rows("users")) if (id.equals(Store.str(u, field))) people.add(person(u));
        if (people.isEmpty()) return OaServer.fail("该单位暂无可选人员");
        return OaServer.ok("查询成功", as, people);
    }

    private Object searchPeople(OaServer.Req req) {
        String keyword = req.s("keyword").trim();
        if (keyword.isEmpty()) return OaServer.fail("请输入搜索内容");
        List<Map<String, Object>> cylist = new ArrayList<>();
        for (JsonObject u : rows("users")) if (Store.str(u, "name").contains(keyword)) cylist.add(person(u));
        return OaServer.ok("查询成功", "cylist", cylist);
    }

    /** The user's group chats (sessions with isdrdh "1"), filtered by name when keyword is given. */
    private Object groups(OaServer.Req req, String keyword) {
        String userId = req.s("userId");
        if (store.user(userId) == null) return OaServer.fail("用户不存在");
        List<Map<String, Object>> items = new ArrayList<>();
        for (JsonObject s : rows("sessions")) {
            if (!"1".equals(Store.str(s, "isdrdh")) || !StartActions.contains(s, "members", userId)) continue;
            if (!keyword.isEmpty() && !Store.str(s, "name").contains(keyword)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("qzid", Store.str(s, "messId"));
            m.put("qzname", Store.str(s, "name"));
            items.add(m);
        }
        return OaServer.ok("查询成功!!", "items", items);
    }

    // ---------------------------------------------------------------- uploads

    /** Keeps every uploaded file; name is the first stored path, names lists all (newname/oldname). */
    private Object upload(OaServer.Req req) {
        if (req.files.isEmpty()) return OaServer.fail(req.p("action").isEmpty() ? "未选择文件" : "未知的 action: " + req.p("action"));
        List<Map<String, Object>> names = store.keepAll(req.files, NoticeActions::url);
        return OaServer.ok("上传成功", "name", names.get(0).get("newname"), "names", names);
    }
}
