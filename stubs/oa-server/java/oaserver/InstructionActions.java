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
 * The actions of instructions (指令下达).
 * Instructions live in table "instructions" {zlbh, fsr, theme, content, voice, files[{filename,fileUrl,fileSize}],
 * receivers[{id,name,state "0" unsigned / "2" signed,time}], state ("draft" or "sent"), time, appends[{content,time}],
 * resends}. In "approvals" (the pending lists, splx "14" routes to the instruction screens) an instruction has one row
 * for its sender's "我发起的" list {applicant = sender, approver "", result "0" draft / "1" sent / "2" all signed} and,
 * once sent, one row per receiver {applicant "", sender, approver = receiver, state "0" until signed, then "1"}.
 * Receiver pickers read departments, schools and users.
 */
class InstructionActions {
    static final String TABLE = "instructions";
    static final String SPLX = "14";
    static final String MKLX = "5";
    private final OaServer server;
    private final Store store;

    InstructionActions(OaServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
        server.on("zlxdadd", this::open);
        server.on("zlxdtj", this::submit);
        server.on("zlxdwtj", this::draft);
        server.on("zlfs", this::sendOrDelete);
        server.on("zlxdscfj", this::deleteFiles);
        server.on("zlxdxqaction", this::detail);
        server.on("zlzttj", this::sign);
        server.on("zlresend", this::resend);
        server.on("zlxdzj", this::append);
        server.on("zlxdlistfsaction", req -> list(req, true));
        server.on("zlxdlistjsaction", req -> list(req, false));
        server.on("zlxdxqhq", this::detailList);
        server.on("/SchoolOA/GzhbUpload", this::upload);
        // receiver pickers: first level (units) and second level (people of a unit)
        server.on("zxxzlbaction", req -> people(req, group(req.s("bmid"))));
        server.on("zxxzbmzr", req -> people(req, group(req.s("bmid"))));
        server.on("dkbmzr", req -> people(req, group(req.s("bmid"))));
        // the management team: its units for the unit pickers, its people (of group bmid) for the 主任's picker
        server.on("gltdyjaction", this::team);
        server.on("gltdejaction", this::searchOrDepartment);
        server.on("jtzbyjlbaction", req -> units(departments()));
        server.on("jtzbejlbaction", req -> people(req, byField("deptId", req.s("bmid"))));
        server.on("bmzryjlbaction", req -> units(departments()));
        server.on("bmzrejlbaction", req -> people(req, leaders(req.s("bmid"))));
        server.on("jzgyjaction", req -> units(departments()));
        server.on("jzgejaction", req -> people(req, byField("deptId", req.s("bmid"))));
        server.on("bmcyyjlbaction", req -> units(departments()));
        server.on("bmcyejlbaction", req -> people(req, byField("deptId", req.s("bmid"))));
        server.on("xxzryjlbaction", req -> units(schools()));
        server.on("xxzrejlbaction", req -> people(req, byField("school", req.s("bmid"))));
        server.on("xxzrsslbaction", req -> people(req, search(req.s("keyword"))));
    }

    private JsonObject instruction(String zlbh) {
        return store.find(TABLE, "zlbh", zlbh);
    }

    private String name(String userId) {
        JsonObject u = store.user(userId);
        return u == null ? "" : Store.str(u, "name");
    }

    /** zlxdadd: the form opens for a known user; the roles are the departments of the user's school. */
    private Object open(OaServer.Req req) {
        JsonObject user = store.user(req.s("userId"));
        if (user == null) return OaServer.fail("用户不存在");
        List<Map<String, Object>> roles = new ArrayList<>();
        for (JsonObject d : departments()) {
            if (!Store.str(d, "school").equals(Store.str(user, "school"))) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("roleId", Store.str(d, "id"));
            m.put("roleName", Store.str(d, "name"));
            roles.add(m);
        }
        return OaServer.ok("数据加载成功!", "role", roles);
    }

    /** The user ids the picked receivers stand for: "3" a person, "1" a department, "4" a school's leaders. */
    private List<String> receivers(JsonElement jsr) {
        Set<String> ids = new LinkedHashSet<>();
        if (jsr != null && jsr.isJsonArray()) {
            for (JsonElement e : jsr.getAsJsonArray()) {
                if (!e.isJsonObject()) continue;
                String flbh = Store.str(e.getAsJsonObject(), "flbh");
                String id = Store.str(e.getAsJsonObject(), "sendid");
                if ("3".equals(flbh)) {
                    if (store.user(id) != null) ids.add(id);
                } else if ("1".equals(flbh)) {
                    for (JsonObject u : byField("deptId", id)) ids.add(Store.str(u, "userId"));
                } else if ("4".equals(flbh)) {
                    for (JsonObject u : byField("school", id)) ids.add(Store.str(u, "userId"));
                }
            }
        }
        return new ArrayList<>(ids);
    }

    /** zlxdtj: stores a new instruction or a changed draft; lx "1" sends it, "0" keeps it as a draft. */
    private Object submit(OaServer.Req req) {
        String fsr = req.s("fsr");
        if (store.user(fsr) == null) return OaServer.fail("用户不存在");
        String content = req.s("content");
        String voice = req.s("voice");
        if (content.trim().isEmpty() && voice.isEmpty()) return OaServer.fail("请输入指令内容!");
        List<String> to = receivers(req.key.get("jsr"));
        if (to.isEmpty()) return OaServer.fail("请选择接收人!");
        JsonObject row;
        String zlbh = req.s("zlbh");
        if (!zlbh.isEmpty()) {
            row = instruction(zlbh);
            if (row == null || !fsr.equals(Store.str(row, "fsr"))) return OaServer.fail("指令不存在");
            if (!"draft".equals(Store.str(row, "state"))) return OaServer.fail("指令已下达，不能修改");
        } else {
            row = new JsonObject();
            row.addProperty("zlbh", store.nextId());
            row.addProperty("fsr", fsr);
            row.addProperty("state", "draft");
            row.add("appends", new JsonArray());
            row.addProperty("resends", 0);
            store.table(TABLE).add(row);
            JsonObject own = new JsonObject();
            own.addProperty("id", Store.str(row, "zlbh"));
            own.addProperty("bh", Store.str(row, "zlbh"));
            own.addProperty("splx", SPLX);
            own.addProperty("mklx", MKLX);
            own.addProperty("applicant", fsr);
            own.addProperty("approver", "");
            own.addProperty("state", "1");
            own.addProperty("result", "0");
            store.table("approvals").add(own);
        }
        synchronized (store.table(TABLE)) {
            row.addProperty("theme", req.s("theme"));
            row.addProperty("content", voice.isEmpty() ? content : "");
            row.addProperty("voice", voice);
            row.addProperty("saas", req.s("saas"));
            JsonArray files = new JsonArray();
            JsonElement names = req.key.get("namelist");
            if (names != null && names.isJsonArray()) {
                for (JsonElement f : names.getAsJsonArray()) {
                    files.add(f);
                    store.owners.putIfAbsent(Store.str(f.getAsJsonObject(), "fileUrl"), fsr);
                }
            }
            row.add("files", files);
            JsonArray rs = new JsonArray();
            for (String id : to) {
                JsonObject r = new JsonObject();
                r.addProperty("id", id);
                r.addProperty("name", name(id));
                r.addProperty("state", "0");
                r.addProperty("time", "");
                rs.add(r);
            }
            row.add("receivers", rs);
            row.addProperty("time", Store.nowSeconds());
            JsonObject own = ownRow(Store.str(row, "zlbh"));
            own.addProperty("title", title(row));
            own.addProperty("time", Store.str(row, "time"));
        }
        if ("1".equals(req.s("lx"))) {
            send(row);
            return OaServer.ok("指令下达成功!");
        }
        return OaServer.ok("指令保存成功!");
    }

    /** Marks an instruction sent and puts it in each receiver's pending list. */
    private void send(JsonObject row) {
        synchronized (store.table(TABLE)) {
            row.addProperty("state", "sent");
            row.addProperty("time", Store.nowSeconds());
        }
        String zlbh = Store.str(row, "zlbh");
        String title = title(row);
        JsonObject own = ownRow(zlbh);
        own.addProperty("result", "1");
        own.addProperty("time", Store.str(row, "time"));
        for (JsonElement e : row.getAsJsonArray("receivers")) {
            JsonObject a = new JsonObject();
            a.addProperty("id", zlbh);
            a.addProperty("bh", zlbh);
            a.addProperty("splx", SPLX);
            a.addProperty("mklx", MKLX);
            a.addProperty("title", title);
            a.addProperty("applicant", "");
            a.addProperty("sender", Store.str(row, "fsr"));
            a.addProperty("approver", Store.str(e.getAsJsonObject(), "id"));
            a.addProperty("state", "0");
            a.addProperty("time", Store.str(row, "time"));
            store.table("approvals").add(a);
            MessageActions.notify(store, a, SPLX, Store.str(row, "fsr"));
        }
    }

    private static String title(JsonObject row) {
        String theme = Store.str(row, "theme");
        if (!theme.isEmpty()) return theme;
        String content = Store.str(row, "content").replaceAll("<[^>]*>", "");
        if (content.isEmpty()) return "[语音]指令";
        return content.length() > 20 ? content.substring(0, 20) : content;
    }

    /** The sender's "我发起的" row of an instruction. */
    private JsonObject ownRow(String zlbh) {
        List<JsonObject> rows = store.table("approvals");
        synchronized (rows) {
            for (JsonObject a : rows) {
                if (SPLX.equals(Store.str(a, "splx")) && zlbh.equals(Store.str(a, "id"))
                        && Store.str(a, "approver").isEmpty()) return a;
            }
        }
        throw new IllegalStateException("instruction without its sender row: " + zlbh);
    }

    /** The pending-list row of one receiver, or null. */
    private JsonObject approval(String zlbh, String userId) {
        List<JsonObject> rows = store.table("approvals");
        synchronized (rows) {
            for (JsonObject a : rows) {
                if (SPLX.equals(Store.str(a, "splx")) && zlbh.equals(Store.str(a, "id"))
                        && userId.equals(Store.str(a, "approver"))) return a;
            }
        }
        return null;
    }

    /** zlxdwtj: a draft of the user's own, as the edit form needs it. */
    private Object draft(OaServer.Req req) {
        JsonObject row = instruction(req.s("zlbh"));
        if (row == null || !req.s("userId").equals(Store.str(row, "fsr"))) return OaServer.fail("指令不存在");
        List<Map<String, Object>> jsr = new ArrayList<>();
        for (JsonElement e : row.getAsJsonArray("receivers")) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", Store.str(e.getAsJsonObject(), "id"));
            m.put("name", Store.str(e.getAsJsonObject(), "name"));
            jsr.add(m);
        }
        List<Map<String, Object>> fjlist = new ArrayList<>();
        for (JsonElement e : row.getAsJsonArray("files")) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("filename", Store.str(e.getAsJsonObject(), "filename"));
            m.put("fileUrl", Store.str(e.getAsJsonObject(), "fileUrl"));
            fjlist.add(m);
        }
        return OaServer.ok("数据加载成功!", "theme", Store.str(row, "theme"), "content", Store.str(row, "content"),
                "voice", Store.str(row, "voice"), "jsr", jsr, "fjlist", fjlist);
    }

    /** zlfs: cz "0" sends a draft, cz "1" deletes it. */
    private Object sendOrDelete(OaServer.Req req) {
        JsonObject row = instruction(req.s("zlbh"));
        if (row == null || !req.s("userId").equals(Store.str(row, "fsr"))) return OaServer.fail("指令不存在");
        if (!"draft".equals(Store.str(row, "state"))) return OaServer.fail("指令已下达");
        if ("1".equals(req.s("cz"))) {
            store.table(TABLE).remove(row);
            store.table("approvals").remove(ownRow(Store.str(row, "zlbh")));
            return OaServer.ok("删除成功!");
        }
        if (!"0".equals(req.s("cz"))) return OaServer.fail("未知操作");
        send(row);
        return OaServer.ok("指令下达成功!");
    }

    /**
     * zlxdscfj (instructions and work reports alike): the given attachment addresses come off the drafts of the user
     * who holds them. The request names no user; an address was handed to its uploader alone, whose draft listed it first.
     */
    private Object deleteFiles(OaServer.Req req) {
        JsonElement fj = req.key.get("fj");
        if (fj == null || !fj.isJsonArray() || fj.getAsJsonArray().size() == 0) return OaServer.fail("未选择附件");
        Set<String> urls = new LinkedHashSet<>();
        for (JsonElement e : fj.getAsJsonArray()) urls.add(e.getAsString());
        int n = strip(TABLE, "fsr", "draft", urls, "files") + strip("reports", "hbrid", "0", urls, "namelist", "namelist1");
        return OaServer.ok("已删除" + n + "个附件");
    }

    /** Takes the addresses off the lists of the drafts (state draftState) whose owner holds them; how many went. */
    private int strip(String table, String owner, String draftState, Set<String> urls, String... lists) {
        int n = 0;
        List<JsonObject> rows = store.table(table);
        synchronized (rows) {
            for (JsonObject row : rows) {
                if (!draftState.equals(Store.str(row, "state"))) continue;
                for (String list : lists) {
                    JsonArray kept = new JsonArray();
                    for (JsonElement f : row.getAsJsonArray(list)) {
                        String url = Store.str(f.getAsJsonObject(), "fileUrl");
                        if (urls.contains(url) && Store.str(row, owner).equals(store.owners.get(url))) n++;
                        else kept.add(f);
                    }
                    row.add(list, kept);
                }
            }
        }
        return n;
    }

    private static Map<String, Object> field(int id, String formtype, String lable, Object source) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("issubmit", false);
        m.put("id", String.valueOf(id));
        m.put("name", lable);
        m.put("formtype", formtype);
        m.put("lable", lable);
        m.put("source", source);
        return m;
    }

    /** zlxdxqaction: the form of a sent instruction for its sender or one of its receivers. */
    private Object detail(OaServer.Req req) {
        JsonObject row = instruction(req.s("zlbh"));
        String userId = req.s("userId");
        if (row == null || "draft".equals(Store.str(row, "state"))) return OaServer.fail("指令不存在");
        boolean sender = userId.equals(Store.str(row, "fsr"));
        boolean receiver = false;
        for (JsonElement e : row.getAsJsonArray("receivers")) {
            if (userId.equals(Store.str(e.getAsJsonObject(), "id"))) receiver = true;
        }
        if (!sender && !receiver) return OaServer.fail("无权查看该指令");
        List<Map<String, Object>> items = new ArrayList<>();
        int id = 101;
        items.add(field(id++, "1", "主题", Store.str(row, "theme")));
        items.add(field(id++, "1", "发令人", name(Store.str(row, "fsr"))));
        items.add(field(id++, "1", "下达时间", Store.str(row, "time")));
        if (!Store.str(row, "content").isEmpty()) items.add(field(id++, "1", "指令内容", Store.str(row, "content")));
        for (JsonElement f : row.getAsJsonArray("files")) {
            JsonObject o = f.getAsJsonObject();
            items.add(field(id++, "5", Store.str(o, "filename"), NoticeActions.url(Store.str(o, "fileUrl"))));
        }
        StringBuilder appended = new StringBuilder();
        for (JsonElement a : row.getAsJsonArray("appends")) {
            if (appended.length() > 0) appended.append("<br>");
            appended.append(Store.str(a.getAsJsonObject(), "content"));
        }
        items.add(field(id, "1", "追加内容", appended.toString()));
        List<Map<String, Object>> items2 = new ArrayList<>();
        for (JsonElement e : row.getAsJsonArray("receivers")) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("state", Store.str(e.getAsJsonObject(), "state"));
            m.put("name", Store.str(e.getAsJsonObject(), "name"));
            items2.add(m);
        }
        return OaServer.ok("数据加载成功!", "url", NoticeActions.url(Store.str(row, "voice")), "items", items,
                "items2", items2);
    }

    /** zlzttj: a receiver signs for the instruction; it leaves the pending list. */
    private Object sign(OaServer.Req req) {
        JsonObject row = instruction(req.s("zlbh"));
        String userId = req.s("userId");
        if (row == null || "draft".equals(Store.str(row, "state"))) return OaServer.fail("指令不存在");
        synchronized (store.table(TABLE)) {
            for (JsonElement e : row.getAsJsonArray("receivers")) {
                JsonObject r = e.getAsJsonObject();
                if (!userId.equals(Store.str(r, "id"))) continue;
                if ("2".equals(Store.str(r, "state"))) return OaServer.fail("您已签收该指令");
                r.addProperty("state", "2");
                r.addProperty("time", Store.nowSeconds());
                JsonObject a = approval(Store.str(row, "zlbh"), userId);
                if (a != null) a.addProperty("state", "1");
                boolean all = true;
                for (JsonElement o : row.getAsJsonArray("receivers")) {
                    if (!"2".equals(Store.str(o.getAsJsonObject(), "state"))) all = false;
                }
                if (all) ownRow(Store.str(row, "zlbh")).addProperty("result", "2");
                return OaServer.ok("签收成功!");
            }
        }
        return OaServer.fail("您不是该指令的接收人");
    }

    /** zlresend: the sender sends the instruction again to the receivers who have not signed. */
    private Object resend(OaServer.Req req) {
        JsonObject row = instruction(req.s("bh"));
        if (row == null || !req.s("userid").equals(Store.str(row, "fsr"))) return OaServer.fail("指令不存在");
        int n = 0;
        String time = Store.nowSeconds();
        for (JsonElement e : row.getAsJsonArray("receivers")) {
            JsonObject r = e.getAsJsonObject();
            if ("2".equals(Store.str(r, "state"))) continue;
            JsonObject a = approval(Store.str(row, "zlbh"), Store.str(r, "id"));
            if (a != null) a.addProperty("time", time);
            n++;
        }
        if (n == 0) return OaServer.fail("所有接收人均已签收");
        synchronized (store.table(TABLE)) {
            row.addProperty("resends", row.get("resends").getAsInt() + 1);
        }
        return OaServer.ok("重发成功！");
    }

    /** zlxdzj: the sender appends content once everybody has signed. */
    private Object append(OaServer.Req req) {
        JsonObject row = instruction(req.s("zlbh"));
        if (row == null || !req.s("userId").equals(Store.str(row, "fsr"))) return OaServer.fail("指令不存在");
        if (req.s("content").trim().isEmpty()) return OaServer.fail("请输入追加内容");
        JsonObject a = new JsonObject();
        a.addProperty("content", req.s("content"));
        a.addProperty("time", Store.nowSeconds());
        synchronized (store.table(TABLE)) {
            row.getAsJsonArray("appends").add(a);
        }
        return OaServer.ok("指令追加成功！");
    }

    /** The list row of an instruction: for the sender 0 sent, 1 all signed, 2 draft; for a receiver 0/1 signed. */
    private Map<String, Object> item(JsonObject row, String userId, boolean sent) {
        Map<String, Object> m = new LinkedHashMap<>();
        int all = 0, signed = 0, mine = 0;
        String signedTime = "";
        List<String> names = new ArrayList<>();
        for (JsonElement e : row.getAsJsonArray("receivers")) {
            JsonObject r = e.getAsJsonObject();
            all++;
            names.add(Store.str(r, "name"));
            if ("2".equals(Store.str(r, "state"))) {
                signed++;
                if (userId.equals(Store.str(r, "id"))) {
                    mine = 1;
                    signedTime = Store.str(r, "time");
                }
            }
        }
        m.put("zlbh", Store.str(row, "zlbh"));
        m.put("theme", Store.str(row, "theme"));
        m.put("data", Store.str(row, "time"));
        m.put("sjdata", sent ? "" : signedTime);
        m.put("zlnr", Store.str(row, "content"));
        m.put("zlry", sent ? String.join(",", names) : name(Store.str(row, "fsr")));
        m.put("isvoice", Store.str(row, "voice").isEmpty() ? "0" : "1");
        if (sent) m.put("state", "draft".equals(Store.str(row, "state")) ? 2 : signed == all ? 1 : 0);
        else m.put("state", mine);
        m.put("all", String.valueOf(all));
        m.put("receive", String.valueOf(signed));
        return m;
    }

    /** zlxdlistfsaction / zlxdlistjsaction: the instructions I issued / that were sent to me, newest first. */
    private Object list(OaServer.Req req, boolean sent) {
        String userId = req.s("userId");
        if (store.user(userId) == null) return OaServer.fail("用户不存在");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject row : new ArrayList<>(store.table(TABLE))) {
            if (sent) {
                if (userId.equals(Store.str(row, "fsr"))) mine.add(row);
            } else if (!"draft".equals(Store.str(row, "state"))) {
                for (JsonElement e : row.getAsJsonArray("receivers")) {
                    if (userId.equals(Store.str(e.getAsJsonObject(), "id"))) mine.add(row);
                }
            }
        }
        mine.sort(StartActions.newest("zlbh"));
        List<JsonObject> page = StartActions.page(mine, StartActions.index(req));
        if (page.isEmpty()) return OaServer.fail(StartActions.index(req) == 1 ? "暂无指令" : "没有更多数据了");
        List<Map<String, Object>> items = new ArrayList<>();
        for (JsonObject row : page) items.add(item(row, userId, sent));
        return OaServer.ok("数据加载成功!", "items", items);
    }

    /** zlxdxqhq: the instructions sent to the user (or one, by zlbh) with their receivers. */
    private Object detailList(OaServer.Req req) {
        String userId = req.s("userId");
        String zlbh = req.s("zlbh");
        List<Map<String, Object>> items = new ArrayList<>();
        for (JsonObject row : new ArrayList<>(store.table(TABLE))) {
            if ("draft".equals(Store.str(row, "state"))) continue;
            if (!zlbh.isEmpty() && !zlbh.equals(Store.str(row, "zlbh"))) continue;
            boolean mine = userId.equals(Store.str(row, "fsr"));
            List<String> names = new ArrayList<>();
            for (JsonElement e : row.getAsJsonArray("receivers")) {
                names.add(Store.str(e.getAsJsonObject(), "name"));
                if (userId.equals(Store.str(e.getAsJsonObject(), "id"))) mine = true;
            }
            if (!mine) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("zlbh", Store.str(row, "zlbh"));
            m.put("theme", Store.str(row, "theme"));
            m.put("zljsr", String.join(",", names));
            m.put("zlnr", Store.str(row, "content"));
            items.add(m);
        }
        if (items.isEmpty()) return OaServer.fail("暂无数据");
        return OaServer.ok("数据加载成功!", "items", items);
    }

    /** Attachment upload of the instruction (and report) forms: one stored file, its address as name. */
    private Object upload(OaServer.Req req) {
        if (req.files.isEmpty()) return OaServer.fail("未选择文件");
        Map.Entry<String, byte[]> f = req.files.entrySet().iterator().next();
        return OaServer.ok("上传成功", "name", NoticeActions.url(store.putFile(f.getKey(), f.getValue())));
    }

    // ---- pickers ----

    private List<JsonObject> departments() {
        return new ArrayList<>(store.table("departments"));
    }

    private List<JsonObject> schools() {
        return new ArrayList<>(store.table("schools"));
    }

    private List<JsonObject> byField(String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : new ArrayList<>(store.table("users"))) {
            if (!value.isEmpty() && value.equals(Store.str(u, field))) out.add(u);
        }
        return out;
    }

    /** Heads: principals, executive principals and department heads (of one department when given). */
    private List<JsonObject> leaders(String deptId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : new ArrayList<>(store.table("users"))) {
            boolean head = "1".equals(Store.str(u, "isboss")) || "1".equals(Store.str(u, "iszxxz"))
                    || "1".equals(Store.str(u, "iszr")) || Store.str(u, "zhiwu").contains("主任");
            if (head && (deptId == null || deptId.equals(Store.str(u, "deptId")))) out.add(u);
        }
        return out;
    }

    /** The staff of one group (saas), heads first. */
    private List<JsonObject> group(String saas) {
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> heads = leaders(null);
        for (JsonObject u : heads) if (saas.equals(Store.str(u, "saas"))) out.add(u);
        for (JsonObject u : byField("saas", saas)) if (!heads.contains(u)) out.add(u);
        return out;
    }

    private List<JsonObject> search(String keyword) {
        List<JsonObject> out = new ArrayList<>();
        String k = keyword.trim();
        if (k.isEmpty()) return out;
        for (JsonObject u : new ArrayList<>(store.table("users"))) {
            if (Store.str(u, "name").contains(k) || Store.str(u, "uname").contains(k)) out.add(u);
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private Object team(OaServer.Req req) {
        Map<String, Object> reply = (Map<String, Object>) units(departments());
        List<JsonObject> people = group(req.s("bmid"));
        if (!people.isEmpty()) reply.put("cylist", ((Map<String, Object>) people(req, people)).get("cylist"));
        return reply;
    }

    private Object units(List<JsonObject> rows) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (JsonObject d : rows) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("bmid", Store.str(d, "id"));
            m.put("bmmc", Store.str(d, "name"));
            items.add(m);
        }
        return OaServer.ok("查询成功", "items", items);
    }

    /** gltdejaction: a search (keyword) from the people search, else the people of one department. */
    @SuppressWarnings("unchecked")
    private Object searchOrDepartment(OaServer.Req req) {
        if (!req.s("keyword").isEmpty()) return people(req, search(req.s("keyword")));
        Object reply = people(req, byField("deptId", req.s("bmid")));
        JsonObject dept = store.find("departments", "id", req.s("bmid"));
        Map<String, Object> m = (Map<String, Object>) reply;
        if (Boolean.TRUE.equals(m.get("success")) && dept != null) {
            // the management-team picker reads the department as one group of its members
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("bmid", Store.str(dept, "id"));
            group.put("bmmc", Store.str(dept, "name"));
            group.put("cylist", m.get("cylist"));
            List<Map<String, Object>> list = new ArrayList<>();
            list.add(group);
            m.put("list", list);
        }
        return reply;
    }

    private Object people(OaServer.Req req, List<JsonObject> users) {
        if (store.user(req.s("userId")) == null) return OaServer.fail("用户不存在");
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject u : users) {
            Map<String, Object> m = new LinkedHashMap<>();
            JsonObject dept = store.find("departments", "id", Store.str(u, "deptId"));
            JsonObject school = store.find("schools", "id", Store.str(u, "school"));
            m.put("id", Store.str(u, "userId"));
            m.put("name", Store.str(u, "name"));
            m.put("bumen", dept == null ? "" : Store.str(dept, "name"));
            m.put("zhiwu", Store.str(u, "zhiwu"));
            m.put("school", school == null ? "" : Store.str(school, "name"));
            list.add(m);
        }
        if (list.isEmpty()) return OaServer.fail("暂无人员");
        return OaServer.ok("查询成功", "cylist", list, "items", list);
    }
}
