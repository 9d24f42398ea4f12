package oaserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The actions of repair requests (报修).
 * Repair departments live in the seed table "repair_departments" {bmid, bmname, repairers[], wplists[{id,name}]};
 * requests in "repairs" {wxbh, applicant, bxr, lxdh, wxbmid, wxwpid, bxwz, bxyy, xxsm, photos[{newname,oldname}],
 * state "1" 待维修 / "3" 维修中 / "2" 维修完成 / "4" 评价完成, repairer, opinions[{name,result,remark,time}],
 * pjlx, pjnr, pjphotos[], time}. Filing one adds to "approvals" a row for the applicant's "我发起的" list (splx "16",
 * which that list opens as the repair web page; result "1" open, "3" repaired) and a row for each repairer of the
 * department (id = wxbh, splx "20", which the pending list opens in the repair screen; applicant "", bxsqr = who filed
 * it); taking the job closes the other repairers' rows, finishing it closes the taker's. Photos are uploaded to /SchoolOA/NewPhoneUploadServlet.
 */
class RepairActions {
    static final String TABLE = "repairs";
    static final String DEPTS = "repair_departments";
    static final String SPLX = "20";
    static final String MKLX = "6";
    private final OaServer server;
    private final Store store;

    RepairActions(OaServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
        server.on("bxbm", this::departments);
        server.on("bxwp", this::items);
        server.on("bxrlist", this::reporters);
        server.on("bxrsearch", this::searchReporter);
        server.on("bxsqtj", this::file);
        server.on("wxxq", this::detail);
        server.on("wdwxxq", this::detail);
        server.on("wlwxtj", this::move);
        server.on("wlpjtj", this::rate);
        server.on("dwxlist", req -> list(req, "dwx"));
        server.on("bxsqlist", req -> list(req, "bxsq"));
        server.on("wdwxlist", req -> list(req, "wdwx"));
        server.on("/wx/wxxqlist", this::page);
    }

    private String name(String userId) {
        JsonObject u = store.user(userId);
        return u == null ? "" : Store.str(u, "name");
    }

    private String deptName(String deptId) {
        JsonObject d = store.find("departments", "id", deptId);
        return d == null ? "" : Store.str(d, "name");
    }

    private JsonObject repair(String wxbh) {
        return store.find(TABLE, "wxbh", wxbh);
    }

    /** bxbm: the repair departments with the items each repairs. */
    private Object departments(OaServer.Req req) {
        if (store.user(req.s("userId")) == null) return OaServer.fail("用户不存在");
        List<Map<String, Object>> bmlists = new ArrayList<>();
        for (JsonObject d : new ArrayList<>(store.table(DEPTS))) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("bmid", Store.str(d, "bmid"));
            m.put("bmname", Store.str(d, "bmname"));
            m.put("wplists", d.get("wplists"));
            bmlists.add(m);
        }
        if (bmlists.isEmpty()) return OaServer.fail("暂无维修部门");
        return OaServer.ok("数据加载成功!", "bmlists", bmlists);
    }

    /** bxwp: the items one repair department repairs. */
    private Object items(OaServer.Req req) {
        JsonObject d = store.find(DEPTS, "bmid", req.s("bmid"));
        if (d == null) return OaServer.fail("维修部门不存在");
        return OaServer.ok("数据加载成功!", "wplist", d.get("wplists"));
    }

    private Map<String, Object> person(JsonObject u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", Store.str(u, "userId"));
        m.put("name", Store.str(u, "name"));
        m.put("bm", deptName(Store.str(u, "deptId")));
        m.put("zw", Store.str(u, "zhiwu"));
        m.put("phone", Store.str(u, "lxfs"));
        m.put("tximage", Store.str(u, "tximage"));
        return m;
    }

    /** bxrlist: the people of the user's school by department (who may be named as reporter). */
    private Object reporters(OaServer.Req req) {
        JsonObject me = store.user(req.s("userId"));
        if (me == null) return OaServer.fail("用户不存在");
        List<Map<String, Object>> items = new ArrayList<>();
        for (JsonObject d : new ArrayList<>(store.table("departments"))) {
            if (!Store.str(d, "school").equals(Store.str(me, "school"))) continue;
            List<Map<String, Object>> people = new ArrayList<>();
            for (JsonObject u : new ArrayList<>(store.table("users"))) {
                if (Store.str(d, "id").equals(Store.str(u, "deptId"))) people.add(person(u));
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("departmentid", Store.str(d, "id"));
            m.put("departmentname", Store.str(d, "name"));
            m.put("childnum", String.valueOf(people.size()));
            m.put("items", people);
            items.add(m);
        }
        return OaServer.ok("数据加载成功!", "items", items);
    }

    /** bxrsearch: people whose name contains the search text. */
    private Object searchReporter(OaServer.Req req) {
        String k = req.s("search").trim();
        if (k.isEmpty()) return OaServer.fail("请输入搜索内容");
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject u : new ArrayList<>(store.table("users"))) {
            if (!Store.str(u, "name").contains(k)) continue;
            JsonObject school = store.find("schools", "id", Store.str(u, "school"));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", Store.str(u, "userId"));
            m.put("name", Store.str(u, "name"));
            m.put("bumen", deptName(Store.str(u, "deptId")));
            m.put("zhiwu", Store.str(u, "zhiwu"));
            m.put("school", school == null ? "" : Store.str(school, "name"));
            m.put("phone", Store.str(u, "lxfs"));
            list.add(m);
        }
        if (list.isEmpty()) return OaServer.fail("没有找到相关人员");
        return OaServer.ok("查询成功", "list", list);
    }

    /** bxsqtj: files a repair request; the department's repairers get it in their pending list. */
    private Object file(OaServer.Req req) {
        String userId = req.s("userId");
        if (store.user(userId) == null) return OaServer.fail("用户不存在");
        if (req.s("bxwz").trim().isEmpty()) return OaServer.fail("请填写报修位置");
        if (req.s("bxyy").trim().isEmpty()) return OaServer.fail("请填写报修原因");
        JsonObject dept = store.find(DEPTS, "bmid", req.s("wxbmid"));
        if (dept == null) return OaServer.fail("请选择维修部门");
        String bxr = req.s("bxrxm").isEmpty() ? userId : req.s("bxrxm");
        if (store.user(bxr) == null) return OaServer.fail("报修人不存在");
        JsonObject row = new JsonObject();
        String wxbh = store.nextId();
        row.addProperty("wxbh", wxbh);
        row.addProperty("applicant", userId);
        row.addProperty("bxr", bxr);
        row.addProperty("lxdh", req.s("lxdh"));
        row.addProperty("wxbmid", req.s("wxbmid"));
        row.addProperty("wxwpid", req.s("wxwpid"));
        row.addProperty("bxwz", req.s("bxwz"));
        row.addProperty("bxyy", req.s("bxyy"));
        row.addProperty("xxsm", req.s("xxsm"));
        JsonElement photos = req.key.get("list_photopath");
        row.add("photos", photos != null && photos.isJsonArray() ? photos : new JsonArray());
        row.addProperty("state", "1");
        row.addProperty("repairer", "");
        row.add("opinions", new JsonArray());
        row.addProperty("time", Store.nowSeconds());
        store.table(TABLE).add(row);
        JsonObject own = new JsonObject();
        own.addProperty("id", wxbh);
        own.addProperty("bh", wxbh);
        own.addProperty("splx", "16");
        own.addProperty("mklx", MKLX);
        own.addProperty("title", theme(row));
        own.addProperty("applicant", userId);
        own.addProperty("approver", "");
        own.addProperty("state", "1");
        own.addProperty("result", "1");
        own.addProperty("time", Store.str(row, "time"));
        store.table("approvals").add(own);
        for (JsonElement r : dept.getAsJsonArray("repairers")) {
            JsonObject a = new JsonObject();
            a.addProperty("id", wxbh);
            a.addProperty("bh", wxbh);
            a.addProperty("splx", SPLX);
            a.addProperty("mklx", MKLX);
            a.addProperty("title", theme(row));
            a.addProperty("applicant", "");
            a.addProperty("bxsqr", userId);
            a.addProperty("approver", r.getAsString());
            a.addProperty("state", "0");
            a.addProperty("time", Store.str(row, "time"));
            store.table("approvals").add(a);
            MessageActions.notify(store, a, "16", userId);
        }
        return OaServer.ok("报修申请提交成功!");
    }

    private static String theme(JsonObject row) {
        return Store.str(row, "bxwz") + " " + Store.str(row, "bxyy");
    }

    private boolean repairerOf(JsonObject row, String userId) {
        JsonObject dept = store.find(DEPTS, "bmid", Store.str(row, "wxbmid"));
        return dept != null && StartActions.contains(dept, "repairers", userId);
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

    private static List<Map<String, Object>> paths(JsonElement photos) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (photos == null || !photos.isJsonArray()) return out;
        for (JsonElement p : photos.getAsJsonArray()) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("path", NoticeActions.url(Store.str(p.getAsJsonObject(), "newname")));
            out.add(m);
        }
        return out;
    }

    /** wxxq / wdwxxq: the repair form for its reporter, applicant or a repairer of its department. */
    private Object detail(OaServer.Req req) {
        JsonObject row = repair(req.s("wxbh"));
        if (row == null) return OaServer.fail("报修记录不存在");
        return OaServer.ok("数据加载成功!", "lxrphone", Store.str(row, "lxdh"),
                "shrid", Store.str(row, "repairer"), "photopath", paths(row.get("photos")),
                "photopath1", paths(row.get("pjphotos")), "items", form(row));
    }

    private static final String[] STATES = {"", "待维修", "维修完成", "维修中", "评价完成"};

    /** The web page of a repair (bh) for its applicant, reporter and the repairers of its department. */
    private Object page(OaServer.Req req) {
        JsonObject row = repair(req.p("bh"));
        if (row == null) return OaServer.page("报修记录不存在", new ArrayList<>());
        String userId = req.p("userId");
        if (!userId.equals(Store.str(row, "applicant")) && !userId.equals(Store.str(row, "bxr")) && !repairerOf(row, userId)) {
            return OaServer.page("无权查看该报修", new ArrayList<>());
        }
        List<Map<String, Object>> items = form(row);
        items.add(0, OaServer.row("状态", STATES[Integer.parseInt(Store.str(row, "state"))]));
        for (JsonElement p : row.getAsJsonArray("photos")) {
            items.add(OaServer.row("图片", NoticeActions.url(Store.str(p.getAsJsonObject(), "newname"))));
        }
        return OaServer.page("维修详情", items);
    }

    private List<Map<String, Object>> form(JsonObject row) {
        List<Map<String, Object>> items = new ArrayList<>();
        int id = 201;
        JsonObject wxbm = store.find(DEPTS, "bmid", Store.str(row, "wxbmid"));
        String wp = "";
        if (wxbm != null) {
            for (JsonElement w : wxbm.getAsJsonArray("wplists")) {
                if (Store.str(w.getAsJsonObject(), "id").equals(Store.str(row, "wxwpid"))) {
                    wp = Store.str(w.getAsJsonObject(), "name");
                }
            }
        }
        JsonObject bxr = store.user(Store.str(row, "bxr"));
        items.add(field(id++, "1", "报修人", (bxr == null ? "" : deptName(Store.str(bxr, "deptId")) + "-") + name(Store.str(row, "bxr"))));
        items.add(field(id++, "1", "报修位置", Store.str(row, "bxwz")));
        items.add(field(id++, "1", "报修原因", Store.str(row, "bxyy")));
        items.add(field(id++, "1", "详细说明", Store.str(row, "xxsm")));
        items.add(field(id++, "1", "维修部门", wxbm == null ? "" : Store.str(wxbm, "bmname")));
        items.add(field(id++, "1", "维修物品", wp));
        items.add(field(id++, "1", "报修时间", Store.str(row, "time")));
        if (!Store.str(row, "repairer").isEmpty()) items.add(field(id++, "1", "维修人", name(Store.str(row, "repairer"))));
        for (JsonElement o : row.getAsJsonArray("opinions")) {
            JsonObject op = o.getAsJsonObject();
            items.add(field(id++, "2", "维修意见", Store.str(op, "name") + "-" + Store.str(op, "result") + "*"
                    + Store.str(op, "remark") + "-" + Store.str(op, "time")));
        }
        if (row.has("pjlx")) {
            items.add(field(id++, "1", "评价", Store.str(row, "pjlx") + "星"));
            items.add(field(id, "1", "评价内容", Store.str(row, "pjnr")));
        }
        return items;
    }

    private void closeApprovals(String wxbh, String userId, boolean others) {
        List<JsonObject> rows = store.table("approvals");
        synchronized (rows) {
            for (JsonObject a : rows) {
                if (!SPLX.equals(Store.str(a, "splx")) || !wxbh.equals(Store.str(a, "id"))) continue;
                if (others != userId.equals(Store.str(a, "approver"))) a.addProperty("state", "1");
            }
        }
    }

    /** wlwxtj: a repairer takes the job ("1" -> "3") or finishes it ("3" -> "2"), with a remark. */
    private Object move(OaServer.Req req) {
        JsonObject row = repair(req.s("wxbh"));
        String userId = req.s("userId");
        if (row == null) return OaServer.fail("报修记录不存在");
        if (!repairerOf(row, userId)) return OaServer.fail("您不是该部门的维修人员");
        String state = Store.str(row, "state");
        String next = "1".equals(state) ? "3" : "3".equals(state) ? "2" : "";
        if (next.isEmpty()) return OaServer.fail("该报修已维修完成");
        if (!req.s("state").isEmpty() && !next.equals(req.s("state"))) return OaServer.fail("报修状态已改变，请刷新");
        if ("3".equals(state) && !userId.equals(Store.str(row, "repairer"))) return OaServer.fail("该报修已由他人维修");
        JsonObject op = new JsonObject();
        op.addProperty("name", name(userId));
        op.addProperty("result", "3".equals(next) ? "开始维修" : "维修完成");
        op.addProperty("remark", req.s("wxyj"));
        op.addProperty("time", Store.nowSeconds());
        synchronized (store.table(TABLE)) {
            row.addProperty("state", next);
            row.addProperty("repairer", userId);
            row.getAsJsonArray("opinions").add(op);
        }
        closeApprovals(Store.str(row, "wxbh"), userId, "3".equals(next));
        if ("2".equals(next)) {
            JsonObject own = store.find("approvals", "bh", Store.str(row, "wxbh"));
            if (own != null && "16".equals(Store.str(own, "splx"))) own.addProperty("result", "3");
        }
        return OaServer.ok("3".equals(next) ? "已接单，请尽快维修" : "维修完成");
    }

    /** wlpjtj: the applicant rates a finished repair (stars, text, photos). */
    private Object rate(OaServer.Req req) {
        JsonObject row = repair(req.s("bxgid"));
        if (row == null) return OaServer.fail("报修记录不存在");
        if (!req.s("userId").equals(Store.str(row, "applicant"))) return OaServer.fail("只能评价自己的报修");
        if (!"2".equals(Store.str(row, "state"))) return OaServer.fail("维修完成后才能评价");
        int stars;
        try {
            stars = Integer.parseInt(req.s("pjlx"));
        } catch (NumberFormatException e) {
            stars = 0;
        }
        if (stars < 1 || stars > 5) return OaServer.fail("请选择评分");
        synchronized (store.table(TABLE)) {
            row.addProperty("pjlx", String.valueOf(stars));
            row.addProperty("pjnr", req.s("pjnr"));
            JsonElement photos = req.key.get("list_photopath");
            row.add("pjphotos", photos != null && photos.isJsonArray() ? photos : new JsonArray());
            row.addProperty("state", "4");
        }
        return OaServer.ok("评价成功");
    }

    /** dwxlist (待维修 of my departments), bxsqlist (my requests), wdwxlist (the jobs I took); newest first. */
    private Object list(OaServer.Req req, String which) {
        String userId = req.s("userId");
        if (store.user(userId) == null) return OaServer.fail("用户不存在");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : new ArrayList<>(store.table(TABLE))) {
            boolean in;
            if ("dwx".equals(which)) in = "1".equals(Store.str(r, "state")) && repairerOf(r, userId);
            else if ("bxsq".equals(which)) in = userId.equals(Store.str(r, "applicant"));
            else in = userId.equals(Store.str(r, "repairer"));
            if (in) rows.add(r);
        }
        rows.sort(StartActions.newest("wxbh"));
        List<JsonObject> page = StartActions.page(rows, StartActions.index(req));
        if (page.isEmpty()) return OaServer.fail(StartActions.index(req) == 1 ? "暂无数据" : "没有更多数据了");
        List<Map<String, Object>> items = new ArrayList<>();
        for (JsonObject r : page) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("wxbh", Store.str(r, "wxbh"));
            m.put("state", Store.str(r, "state"));
            m.put("theme", theme(r));
            m.put("data", Store.str(r, "time"));
            items.add(m);
        }
        return OaServer.ok("数据加载成功!", "items", items);
    }
}
