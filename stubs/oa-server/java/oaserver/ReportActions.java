/*
 * Handles the work-report requests: saving or sending a report, reading, sending or deleting an
 * own unsent one, listing by role, replying, showing details and offering people to pick. Each
 * change of state in "reports" is mirrored by approval(), which finds or adds the matching
 * "approvals" row and derives its approver, state and result from the report's state. submit()
 * also notifies through MessageActions. A report goes from "0" to "1" only through submit and from
 * "1" to "2" only through a reply by its addressee. Only drafts can be edited, sent or deleted.
 * Changes to the approvals list hold that list's lock.
 */
package oaserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The actions of work reports. Table "reports": {bh, hbrid, hbrxm, hbdxid, hbdxxm, hbbmid,
 * department, theme, hbnr, sm, csrid [ids], csrxm, state "0" draft / "1" sent / "2" replied, time,
 * pfsj, namelist [images {filename, fileSize, fileUrl}], namelist1 [documents], replies [{userId,
 * name, fankui, voice, time}]}. Each report has a row in "approvals" (id = bh, splx 15, applicant =
 * reporter): a draft has no approver (result "0", so "我发起的" opens it as a draft), a sent report
 * waits for its object (state "0", result "1"), a replied one is done (state "1", result "3").
 */
class ReportActions {
    static final String SPLX = "15";
    static final String MKLX = "6";
    private final OaServer server;
    private final Store store;

    ReportActions(OaServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
        server.on("gzhbadd", this::addInfo);
        server.on("gzhbaddtj", this::save);
        server.on("gzhbwtjxq", this::draft);
        server.on("gzhbtj", this::send);
        server.on("gzhbdelete", this::delete);
        server.on("gzhblist", req -> list(req, "sent"));
        server.on("gzhbgllist", req -> list(req, "object"));
        server.on("gzhbcslist", req -> list(req, "cc"));
        server.on("gzhbpf", this::reply);
        server.on("gzhb_hbdx", this::people);
        server.on("gzhb_csry", this::people);
        server.on("gzhbselect", this::search);
        server.on("hbdxlbaction", this::pickList);
        server.on("hbcsrlbaction", this::pickList);
        // the lists hand out xqjzlj "/processMobile?action=gzhbckxq&bh=..." (as MessageActivity does)
        server.on("gzhbckxq", this::detail);
    }

    private String name(String userId) {
        JsonObject u = store.user(userId);
        return u == null ? "" : Store.str(u, "name");
    }

    private JsonObject report(String bh) {
        return store.find("reports", "bh", bh);
    }

    /** The form of a new report: the reporter ("id*name") and the departments of the reporter's school. */
    private Object addInfo(OaServer.Req req) {
        JsonObject u = store.user(req.s("userId"));
        if (u == null) return OaServer.fail("用户不存在");
        List<Map<String, Object>> department = new ArrayList<>();
        for (JsonObject d : new ArrayList<>(store.table("departments"))) {
            if (!Store.str(u, "school").equals(Store.str(d, "school"))) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("departmentId", Store.str(d, "id"));
            m.put("departmentName", Store.str(d, "name"));
            department.add(m);
        }
        return OaServer.ok("数据加载成功!", "tjlj", "", "sqr", Store.str(u, "userId") + "*" + Store.str(u, "name"),
                "department", department);
    }

    /** gzhbaddtj: saves (fsbc "0") or sends (fsbc "1") a new report or an own draft (bh given). */
    private Object save(OaServer.Req req) {
        String userId = req.s("hbrid");
        if (store.user(userId) == null) return OaServer.fail("用户不存在");
        if (req.s("hbzt").trim().isEmpty()) return OaServer.fail("请输入汇报主题");
        if (req.s("hbnr").trim().isEmpty()) return OaServer.fail("请输入汇报内容");
        JsonObject object = store.user(req.s("hbdxid"));
        if (object == null) return OaServer.fail("汇报对象不存在");
        JsonObject r;
        String bh = req.s("bh");
        if (bh.isEmpty()) {
            r = new JsonObject();
            r.addProperty("bh", store.nextId());
            r.add("replies", new JsonArray());
        } else {
            r = report(bh);
            if (r == null || !userId.equals(Store.str(r, "hbrid"))) return OaServer.fail("汇报不存在");
            if (!"0".equals(Store.str(r, "state"))) return OaServer.fail("该汇报已发送，不能修改");
        }
        r.addProperty("hbrid", userId);
        r.addProperty("hbrxm", name(userId));
        r.addProperty("hbdxid", Store.str(object, "userId"));
        r.addProperty("hbdxxm", Store.str(object, "name"));
        String deptId = req.s("hbbmid");
        JsonObject dept = store.find("departments", "id", deptId);
        r.addProperty("hbbmid", deptId);
        r.addProperty("department", dept == null ? "" : Store.str(dept, "name"));
        r.addProperty("theme", req.s("hbzt").trim());
        r.addProperty("hbnr", req.s("hbnr"));
        r.addProperty("sm", "0".equals(req.s("sm")) ? "0" : "1");
        JsonArray cc = new JsonArray();
        for (String id : req.s("csrid").replace("[", "").replace("]", "").split(",")) {
            if (store.user(id.trim()) != null && !StartActions.contains(wrap(cc), "ids", id.trim())) cc.add(id.trim());
        }
        r.add("csrid", cc);
        r.addProperty("csrxm", req.s("csrxm"));
        JsonArray images = new JsonArray();
        JsonArray docs = new JsonArray();
        JsonElement files = req.key.get("namelist");
        if (files != null && files.isJsonArray()) {
            for (JsonElement f : files.getAsJsonArray()) {
                if (!f.isJsonObject() || Store.str(f.getAsJsonObject(), "fileUrl").isEmpty()) continue;
                store.owners.putIfAbsent(Store.str(f.getAsJsonObject(), "fileUrl"), userId);
                (isImage(Store.str(f.getAsJsonObject(), "fileUrl")) ? images : docs).add(f);
            }
        }
        r.add("namelist", images);
        r.add("namelist1", docs);
        r.addProperty("state", "0");
        r.addProperty("time", Store.now());
        if (bh.isEmpty()) store.table("reports").add(r);
        if ("1".equals(req.s("fsbc"))) {
            submit(r);
            return OaServer.ok("发送成功");
        }
        approval(r);
        return OaServer.ok("保存成功");
    }

    private static JsonObject wrap(JsonArray ids) {
        JsonObject o = new JsonObject();
        o.add("ids", ids);
        return o;
    }

    static boolean isImage(String url) {
        String u = url.toLowerCase();
        return u.endsWith(".jpg") || u.endsWith(".jpeg") || u.endsWith(".png") || u.endsWith(".gif")
                || u.endsWith(".bmp") || u.endsWith(".webp");
    }

    /** A draft becomes sent: state "1" and a pending approval for the report object. */
    private void submit(JsonObject r) {
        r.addProperty("state", "1");
        r.addProperty("time", Store.now());
        MessageActions.notify(store, approval(r), SPLX, Store.str(r, "hbrid"));
    }

    /** Creates or updates the report's row in "approvals" from the report's state, and returns it. */
    private JsonObject approval(JsonObject r) {
        String bh = Store.str(r, "bh");
        String state = Store.str(r, "state");
        JsonObject a = null;
        List<JsonObject> rows = store.table("approvals");
        synchronized (rows) {
            for (JsonObject x : rows) {
                if (SPLX.equals(Store.str(x, "splx")) && bh.equals(Store.str(x, "id"))) a = x;
            }
            if (a == null) {
                a = new JsonObject();
                rows.add(a);
            }
            a.addProperty("id", bh);
            a.addProperty("bh", bh);
            a.addProperty("splx", SPLX);
            a.addProperty("mklx", MKLX);
            a.addProperty("title", Store.str(r, "theme"));
            a.addProperty("applicant", Store.str(r, "hbrid"));
            a.addProperty("approver", "0".equals(state) ? "" : Store.str(r, "hbdxid"));
            a.addProperty("state", "2".equals(state) ? "1" : "0");
            a.addProperty("result", "0".equals(state) ? "0" : "1".equals(state) ? "1" : "3");
            a.addProperty("time", Store.str(r, "time"));
            a.addProperty("xqjzlj", xqjzlj(r));
        }
        return a;
    }

    static String xqjzlj(JsonObject r) {
        return "/processMobile?action=gzhbckxq&bh=" + Store.str(r, "bh");
    }

    /** An own draft, or a refusal: the request carries bh and userid. */
    private JsonObject ownDraft(OaServer.Req req) {
        JsonObject r = report(req.s("bh"));
        if (r == null || !req.s("userid").equals(Store.str(r, "hbrid"))) return null;
        return r;
    }

    private Object draft(OaServer.Req req) {
        JsonObject r = ownDraft(req);
        if (r == null) return OaServer.fail("汇报不存在");
        List<String> cc = new ArrayList<>();
        for (JsonElement id : r.getAsJsonArray("csrid")) cc.add(id.getAsString());
        return OaServer.ok("数据加载成功!", "hbrid", Store.str(r, "hbrid"), "name", Store.str(r, "hbrxm"),
                "hbdxid", Store.str(r, "hbdxid"), "hbdx", Store.str(r, "hbdxxm"), "theme", Store.str(r, "theme"),
                "issm", Store.str(r, "sm"), "department", Store.str(r, "department"), "hbbmid", Store.str(r, "hbbmid"),
                "csrid", String.join(",", cc), "csr", Store.str(r, "csrxm"), "hbnr", Store.str(r, "hbnr"),
                "namelist", r.get("namelist"), "namelist1", r.get("namelist1"));
    }

    private Object send(OaServer.Req req) {
        JsonObject r = ownDraft(req);
        if (r == null) return OaServer.fail("汇报不存在");
        if (!"0".equals(Store.str(r, "state"))) return OaServer.fail("该汇报已提交");
        if (store.user(Store.str(r, "hbdxid")) == null) return OaServer.fail("汇报对象不存在");
        submit(r);
        return OaServer.ok("提交成功!");
    }

    private Object delete(OaServer.Req req) {
        JsonObject r = ownDraft(req);
        if (r == null) return OaServer.fail("汇报不存在");
        if (!"0".equals(Store.str(r, "state"))) return OaServer.fail("只能删除未提交的汇报");
        store.table("reports").remove(r);
        List<JsonObject> rows = store.table("approvals");
        synchronized (rows) {
            rows.removeIf(a -> SPLX.equals(Store.str(a, "splx")) && Store.str(r, "bh").equals(Store.str(a, "id")));
        }
        return OaServer.ok("删除成功!");
    }

    /** sent: the user's own reports; object: sent reports addressed to the user; cc: sent reports copied to the user. */
    private Object list(OaServer.Req req, String which) {
        String userId = req.s("userId");
        if (store.user(userId) == null) return OaServer.fail("用户不存在");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : new ArrayList<>(store.table("reports"))) {
            boolean sent = !"0".equals(Store.str(r, "state"));
            if ("sent".equals(which) ? userId.equals(Store.str(r, "hbrid"))
                    : "object".equals(which) ? sent && userId.equals(Store.str(r, "hbdxid"))
                    : sent && StartActions.contains(r, "csrid", userId)) rows.add(r);
        }
        rows.sort((a, b) -> Store.str(b, "time").compareTo(Store.str(a, "time")));
        List<Map<String, Object>> items = new ArrayList<>();
        for (JsonObject r : StartActions.page(rows, StartActions.index(req))) {
            int state = Integer.parseInt(Store.str(r, "state"));
            if ("cc".equals(which)) state = state == 1 ? 3 : 11;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("bh", Store.str(r, "bh"));
            m.put("hbr", Store.str(r, "hbrxm"));
            m.put("department", Store.str(r, "department"));
            m.put("theme", Store.str(r, "theme"));
            m.put("time", Store.str(r, "time"));
            m.put("pfsj", Store.str(r, "pfsj"));
            m.put("object", Store.str(r, "hbdxxm"));
            m.put("state", state);
            m.put("xqjzlj", xqjzlj(r));
            items.add(m);
        }
        return OaServer.ok("数据加载成功!", "items", items);
    }

    /** gzhbpf: the report object replies by text or voice; the report is then replied and the approval done. */
    private Object reply(OaServer.Req req) {
        JsonObject r = report(req.s("bh"));
        if (r == null) return OaServer.fail("汇报不存在");
        String userId = req.s("userid");
        if (!userId.equals(Store.str(r, "hbdxid"))) return OaServer.fail("只有汇报对象可以批复");
        if (!"1".equals(Store.str(r, "state"))) return OaServer.fail("该汇报已批复");
        String text = req.s("fankui").trim();
        String voice = req.s("voice").trim();
        if (text.isEmpty() && voice.isEmpty()) return OaServer.fail("请输入批复内容");
        String time = Store.now();
        JsonObject reply = new JsonObject();
        reply.addProperty("userId", userId);
        reply.addProperty("name", name(userId));
        reply.addProperty("fankui", text);
        reply.addProperty("voice", voice);
        reply.addProperty("time", time);
        r.getAsJsonArray("replies").add(reply);
        r.addProperty("state", "2");
        r.addProperty("pfsj", time);
        approval(r);
        return OaServer.ok("批复成功!");
    }

    /** The detail form (GET of xqjzlj): fields, attachments (formtype 5) and replies (formtype 2). */
    private Object detail(OaServer.Req req) {
        JsonObject r = report(req.p("bh"));
        if (r == null) return OaServer.fail("汇报不存在");
        List<Map<String, Object>> items = new ArrayList<>();
        field(items, "1", "汇报主题", Store.str(r, "theme"));
        field(items, "1", "汇报人", Store.str(r, "hbrxm"));
        field(items, "1", "汇报人所在部门", Store.str(r, "department"));
        field(items, "1", "汇报时间", Store.str(r, "time"));
        field(items, "1", "汇报对象", Store.str(r, "hbdxxm"));
        field(items, "1", "抄送人", Store.str(r, "csrxm"));
        field(items, "1", "汇报内容", Store.str(r, "hbnr"));
        for (String list : new String[]{"namelist", "namelist1"}) {
            for (JsonElement f : r.getAsJsonArray(list)) {
                field(items, "5", Store.str(f.getAsJsonObject(), "filename"), Store.str(f.getAsJsonObject(), "fileUrl"));
            }
        }
        for (JsonElement e : r.getAsJsonArray("replies")) {
            JsonObject p = e.getAsJsonObject();
            String content = Store.str(p, "voice").isEmpty() ? Store.str(p, "fankui") : Store.str(p, "voice");
            String time = Store.str(p, "time").replace('-', '.');
            field(items, "2", "批复意见", Store.str(p, "name") + "-批复*" + content + "-" + time);
        }
        return OaServer.ok("数据加载成功!", "tjlj", "", "items", items);
    }

    private static void field(List<Map<String, Object>> items, String formtype, String lable, String source) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("issubmit", false);
        m.put("id", String.valueOf(3001 + items.size()));
        m.put("name", lable);
        m.put("formtype", formtype);
        m.put("lable", lable);
        m.put("source", source);
        items.add(m);
    }

    private Map<String, Object> person(JsonObject u) {
        JsonObject dept = store.find("departments", "id", Store.str(u, "deptId"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("pid", Store.str(u, "userId"));
        m.put("name", Store.str(u, "name"));
        m.put("gh", Store.str(u, "userId"));
        m.put("zw", Store.str(u, "zhiwu"));
        m.put("dw", dept == null ? "" : Store.str(dept, "name"));
        return m;
    }

    /** gzhb_hbdx / gzhb_csry: the people of the user's saas. */
    private Object people(OaServer.Req req) {
        JsonObject me = store.user(req.s("userId"));
        if (me == null) return OaServer.fail("用户不存在");
        List<Map<String, Object>> items = new ArrayList<>();
        for (JsonObject u : new ArrayList<>(store.table("users"))) {
            if (Store.str(me, "saas").equals(Store.str(u, "saas"))) items.add(person(u));
        }
        return items.isEmpty() ? OaServer.fail("暂无人员") : OaServer.ok("查询成功!", "items", items);
    }

    /** gzhbselect: people by name (type "0") or staff number (other types). */
    private Object search(OaServer.Req req) {
        String keyword = req.s("keyword").trim();
        if (keyword.isEmpty()) return OaServer.fail("请输入您要搜索的内容");
        String field = "0".equals(req.s("type")) ? "name" : "userId";
        List<Map<String, Object>> items = new ArrayList<>();
        for (JsonObject u : new ArrayList<>(store.table("users"))) {
            if (Store.str(u, field).contains(keyword)) items.add(person(u));
        }
        return items.isEmpty() ? OaServer.fail("暂无人员") : OaServer.ok("查询成功!", "items", items);
    }

    /** hbdxlbaction / hbcsrlbaction: everyone of the user's saas but the user. */
    private Object pickList(OaServer.Req req) {
        JsonObject me = store.user(req.s("userId"));
        if (me == null) return OaServer.fail("用户不存在");
        List<Map<String, Object>> cylist = new ArrayList<>();
        for (JsonObject u : new ArrayList<>(store.table("users"))) {
            if (u == me || !Store.str(me, "saas").equals(Store.str(u, "saas"))) continue;
            JsonObject dept = store.find("departments", "id", Store.str(u, "deptId"));
            JsonObject school = store.find("schools", "id", Store.str(u, "school"));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", Store.str(u, "userId"));
            m.put("name", Store.str(u, "name"));
            m.put("bumen", dept == null ? "" : Store.str(dept, "name"));
            m.put("zhiwu", Store.str(u, "zhiwu"));
            m.put("school", school == null ? "" : Store.str(school, "name"));
            cylist.add(m);
        }
        return OaServer.ok("查询成功", "cylist", cylist);
    }
}
