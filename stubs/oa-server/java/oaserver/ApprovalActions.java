package oaserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The actions of pending approvals, my requests, leave, large payments and car requests.
 *
 * Table "approvals": one row per request, {id, bh, splx, mklx, title, applicant, approver, state
 * "0" waiting for the approver / "1" done, time}. Rows of this area add: result (the request's own
 * state as "我发起的" shows it: 1 审核中, 2 退回, 3 通过), form [{lable, source, formtype}], history
 * (opinions "approver-result*html-time"), handledBy [ids who decided it], xqjzlj (detail path),
 * and per type: spstate (car step: "0" first approver, "1" leader), gwstate (documents).
 * Seed of this area: approvals_leavetypes, approvals_drivers, approvals_cars, approvals_seals, approvals_upload
 * (the payment form's upload address). Leave and payment requests and documents are also web pages (/qj/jspxlist,
 * /dsh/get_dezf_xq, /gwgl/getGwmain1 and 2).
 */
class ApprovalActions {
    static final String DETAIL = "/SchoolOA/processMobile";
    private final OaServer server;
    private final Store store;

    ApprovalActions(OaServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
        server.on("dshistaction", req -> list(req, "dsh", ""));
        server.on("yshistaction", req -> list(req, "ysh", ""));
        server.on("dshsearch", req -> list(req, "ysh".equals(req.s("lx")) ? "ysh" : "dsh", req.s("keyword")));
        server.on("wfqistaction", req -> list(req, "wfq", ""));
        server.on("wyfqlistaction", this::requestTypes);
        // detail pages handed out in xqjzlj; other areas' detail actions are passed on by name
        server.on(DETAIL, this::detailPath);
        server.on("clxqck", req -> carDetail(req.s("bh"), req.s("userId")));
        server.on("gwxqck", req -> docDetail(req.s("bh"), req.s("userid")));
        server.on("qjck", req -> formDetail(req.s("bh"), "qj_sptjaction"));
        server.on("dezf_spxqjz", req -> formDetail(req.s("bh"), "dezf_sptjaction"));
        // decisions
        server.on("car_sptjaction", this::carDecide);
        server.on("qj_sptjaction", this::decide);
        server.on("dezf_sptjaction", this::decide);
        server.on("sijiaction", req -> picks("approvals_drivers"));
        server.on("paihaoction", req -> picks("approvals_cars"));
        server.on("dezf_qzdl", this::seal);
        // documents
        server.on("hqshcool", req -> OaServer.ok("数据加载成功!", "items", idName(store.table("schools"))));
        server.on("gwfftj", req -> docAssign(req, true));
        server.on("gwcbtj", req -> docAssign(req, false));
        server.on("gwfktj", this::docFeedback);
        server.on("gwgd", this::docArchive);
        // my requests: delete a returned one
        server.on("carthsctjaction", req -> deleteReturned(req, "12"));
        server.on("qjthsctjaction", req -> deleteReturned(req, "10"));
        server.on("hysthsctjaction", req -> deleteReturned(req, "11"));
        // leave
        server.on("qjadd", this::leaveForm);
        server.on("qjtj", this::leaveSubmit);
        server.on("qjcsryjlbaction", req -> ccDepartments(req));
        server.on("qjcsrejlbaction", req -> ccPeople(req));
        // large payment
        server.on("dezf_fqbm", this::payDepartments);
        server.on("dezf_sqtj", this::paySubmit);
        server.on(java.net.URI.create(payUpload()).getPath(), req -> {
            for (Map.Entry<String, byte[]> f : req.files.entrySet()) {
                return OaServer.ok("上传成功", "name", NoticeActions.url(store.putFile(f.getKey(), f.getValue())));
            }
            return OaServer.fail("没有文件");
        });
        // car request
        server.on("ycsqaddaction", this::carSubmit);
        // the web pages of leave and payment requests and of documents
        server.on("/qj/jspxlist", req -> requestPage(req, "10", "请假审批", req.p("shr")));
        server.on("/dsh/get_dezf_xq", req -> requestPage(req, "13", "大额支付", req.p("userId")));
        server.on("/gwgl/getGwmain1", req -> documentsPage(req.p("userId"), true));
        server.on("/gwgl/getGwmain2", req -> documentsPage(req.p("userId"), false));
    }

    private static final String[] RESULTS = {"", "审核中", "已退回", "已通过"};
    private static final String[] DOC_STATES = {"待分发", "", "办理中", "", "待归档", "已归档"};

    /** A leave or payment request (bh, or gid of the xqjzlj the list hands on) for its applicant, approvers and cc. */
    private Object requestPage(OaServer.Req req, String splx, String title, String userId) {
        JsonObject r = row(firstOf(req.p("bh"), req.p("gid")));
        if (r == null || !splx.equals(Store.str(r, "splx")) || !r.has("form")) return OaServer.page("申请不存在", new ArrayList<>());
        if (!userId.equals(Store.str(r, "applicant")) && !userId.equals(Store.str(r, "approver"))
                && !StartActions.contains(r, "handledBy", userId) && !StartActions.contains(r, "cc", userId)) {
            return OaServer.page("无权查看该申请", new ArrayList<>());
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        rows.add(OaServer.row("申请", Store.str(r, "title")));
        rows.add(OaServer.row("状态", RESULTS[num(Store.str(r, "result"), 1) % RESULTS.length]));
        rows.addAll(formItems(r));
        return OaServer.page(title, rows);
    }

    /** 公文拟稿: the documents the user sent; 公文管理: those waiting for or handled by the user. */
    private Object documentsPage(String userId, boolean sent) {
        if (store.user(userId) == null) return OaServer.page("用户不存在", new ArrayList<>());
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject a : new ArrayList<>(store.table("approvals"))) {
            if (!"17".equals(Store.str(a, "splx"))) continue;
            if (sent ? userId.equals(Store.str(a, "applicant"))
                    : userId.equals(Store.str(a, "approver")) || StartActions.contains(a, "handledBy", userId)) {
                rows.add(OaServer.row(Store.str(a, "title"), DOC_STATES[num(Store.str(a, "gwstate"), 0) % DOC_STATES.length] + " " + Store.str(a, "time")));
            }
        }
        if (rows.isEmpty()) rows.add(OaServer.row("公文", "暂无公文"));
        return OaServer.page(sent ? "公文拟稿" : "公文管理", rows);
    }

    /** /SchoolOA/processMobile?action=X&key=..|bh=..|gid=..: the query names the action and the record. */
    private Object detailPath(OaServer.Req req) {
        String action = req.query.getOrDefault("action", "");
        String bh = firstOf(req.query.get("bh"), req.query.get("gid"), req.query.get("key"), req.s("bh"));
        if (bh.startsWith("{")) bh = OaServer.parseKey(bh).has("bh") ? OaServer.parseKey(bh).get("bh").getAsString() : "";
        String userId = firstOf(req.query.get("userId"), req.s("userid"), req.s("userId"));
        switch (action) {
            case "clxqck":
                return carDetail(bh, userId);
            case "gwxqck":
                return docDetail(bh, userId);
            case "qjck":
                return formDetail(bh, "qj_sptjaction");
            default:
                OaServer.Action a = server.action(action);
                if (a == null) return OaServer.fail("未知的 action: " + action);
                Map<String, String> params = new HashMap<>(req.query);
                for (Map.Entry<String, String> e : req.params.entrySet()) if (!e.getValue().isEmpty()) params.put(e.getKey(), e.getValue());
                return a.handle(new OaServer.Req(params, req.query));
        }
    }

    private static String firstOf(String... values) {
        for (String v : values) if (v != null && !v.isEmpty()) return v;
        return "";
    }

    private String name(String userId) {
        JsonObject u = store.user(userId);
        return u == null ? "" : Store.str(u, "name");
    }

    private JsonObject row(String bh) {
        JsonObject r = store.find("approvals", "bh", bh);
        return r != null ? r : store.find("approvals", "id", bh);
    }

    private static int num(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    // ---------------------------------------------------------------- lists

    /** dsh: waiting for me; ysh: decided by me; wfq: mine. Newest first, paged, optional keyword. */
    private Map<String, Object> list(OaServer.Req req, String which, String keyword) {
        String userId = req.s("userId");
        if (store.user(userId) == null) return OaServer.fail("用户不存在");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : new ArrayList<>(store.table("approvals"))) {
            boolean pending = "0".equals(Store.str(a, "state"));
            boolean hit;
            if ("dsh".equals(which)) hit = pending && userId.equals(Store.str(a, "approver"));
            else if ("ysh".equals(which)) hit = StartActions.contains(a, "handledBy", userId)
                    ? !(pending && userId.equals(Store.str(a, "approver")))
                    : !pending && userId.equals(Store.str(a, "approver"));
            else hit = userId.equals(Store.str(a, "applicant"));
            if (hit && (keyword.isEmpty() || Store.str(a, "title").contains(keyword))) rows.add(a);
        }
        rows.sort((x, y) -> Store.str(y, "time").compareTo(Store.str(x, "time")));
        List<Map<String, Object>> items = new ArrayList<>();
        for (JsonObject a : keyword.isEmpty() ? StartActions.page(rows, StartActions.index(req)) : rows) {
            Map<String, Object> m = new LinkedHashMap<>();
            String bh = Store.str(a, "bh").isEmpty() ? Store.str(a, "id") : Store.str(a, "bh");
            m.put("bh", bh);
            m.put("theme", Store.str(a, "title"));
            m.put("time", Store.str(a, "time"));
            m.put("splx", num(Store.str(a, "splx"), 0));
            m.put("state", state(a, which, bh));
            m.put("xqjzlj", xqjzlj(a, bh));
            m.put("jsr", name(Store.str(a, "approver")));
            items.add(m);
        }
        return OaServer.ok("数据加载成功!", "items", items);
    }

    /**
     * The state a row carries, as the screen it opens reads it: a work report's and a repair's own state (reports 0
     * draft / 1 sent / 2 replied, repairs 1 待维修 / 3 维修中 / 2 维修完成 / 4 评价完成), a document's step while it
     * waits, other waiting rows 0, and the outcome of the others (1 审核中, 2 退回, 3 通过).
     */
    private int state(JsonObject a, String which, String bh) {
        switch (Store.str(a, "splx")) {
            case ReportActions.SPLX:
                return num(Store.str(store.find("reports", "bh", bh), "state"), 0);
            case RepairActions.SPLX:
                return num(Store.str(store.find(RepairActions.TABLE, "wxbh", bh), "state"), 0);
            default:
                if (!"dsh".equals(which)) return num(Store.str(a, "result"), "1".equals(Store.str(a, "state")) ? 3 : 1);
                return "17".equals(Store.str(a, "splx")) ? num(Store.str(a, "gwstate"), 0) : 0;
        }
    }

    private static String xqjzlj(JsonObject a, String bh) {
        if (!Store.str(a, "xqjzlj").isEmpty()) return Store.str(a, "xqjzlj");
        switch (Store.str(a, "splx")) {
            case "12":
                return "/processMobile?action=clxqck&key=" + bh;
            case "17":
                return "/processMobile?action=gwxqck&bh=" + bh;
            default:
                return "/processMobile?action=qjck&gid=" + bh;
        }
    }

    /** The request types a user may start, with how many of each wait for them. */
    private Object requestTypes(OaServer.Req req) {
        String userId = req.s("userId");
        if (store.user(userId) == null) return OaServer.fail("用户不存在");
        List<Map<String, Object>> items = new ArrayList<>();
        for (int splx : new int[]{10, 11, 12, 13, 14, 15, 16}) {
            int n = 0;
            for (JsonObject a : new ArrayList<>(store.table("approvals"))) {
                if (String.valueOf(splx).equals(Store.str(a, "splx")) && userId.equals(Store.str(a, "approver"))
                        && "0".equals(Store.str(a, "state"))) n++;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("splx", splx);
            m.put("dspsl", n);
            items.add(m);
        }
        return OaServer.ok("数据加载成功!", "items3", items);
    }

    // ---------------------------------------------------------------- new requests

    /** Who decides a new request: the first leader other than the applicant, else a colleague of the same school. */
    private String approverFor(String applicant) {
        JsonObject me = store.user(applicant);
        for (JsonObject u : new ArrayList<>(store.table("users"))) {
            if (!applicant.equals(Store.str(u, "userId")) && "1".equals(Store.str(u, "isboss"))) return Store.str(u, "userId");
        }
        for (JsonObject u : new ArrayList<>(store.table("users"))) {
            if (!applicant.equals(Store.str(u, "userId")) && me != null
                    && Store.str(me, "school").equals(Store.str(u, "school"))) return Store.str(u, "userId");
        }
        return "";
    }

    private JsonObject newRequest(String splx, String mklx, String applicant, String title) {
        JsonObject r = new JsonObject();
        String id = store.nextId();
        r.addProperty("id", id);
        r.addProperty("bh", id);
        r.addProperty("splx", splx);
        r.addProperty("mklx", mklx);
        r.addProperty("title", title);
        r.addProperty("applicant", applicant);
        r.addProperty("approver", approverFor(applicant));
        r.addProperty("state", "0");
        r.addProperty("result", "1");
        r.addProperty("time", Store.now());
        r.add("form", new JsonArray());
        r.add("history", new JsonArray());
        r.add("handledBy", new JsonArray());
        r.get("history").getAsJsonArray().add(name(applicant) + "-发起申请*-" + Store.now());
        return r;
    }

    private static void field(JsonObject r, String lable, String source) {
        JsonObject f = new JsonObject();
        f.addProperty("lable", lable);
        f.addProperty("source", source == null ? "" : source);
        r.getAsJsonArray("form").add(f);
    }

    /** The uploaded files a form sends in namelist [{filename, fileUrl}], kept as attachment rows (formtype 5). */
    private static void files(JsonObject r, JsonElement namelist) {
        if (namelist == null || !namelist.isJsonArray()) return;
        for (JsonElement f : namelist.getAsJsonArray()) {
            field(r, Store.str(f.getAsJsonObject(), "filename"), Store.str(f.getAsJsonObject(), "fileUrl"));
            r.getAsJsonArray("form").get(r.getAsJsonArray("form").size() - 1).getAsJsonObject().addProperty("formtype", "5");
        }
    }

    private Object carSubmit(OaServer.Req req) {
        String userId = req.s("name");
        if (store.user(userId) == null) return OaServer.fail("用户不存在");
        for (String f : new String[]{"place", "kssj", "jssj", "sy"}) {
            if (req.s(f).isEmpty()) return OaServer.fail("请填写完整的用车信息");
        }
        if (req.s("kssj").compareTo(req.s("jssj")) >= 0) return OaServer.fail("结束时间必须晚于开始时间");
        JsonObject r = newRequest("12", "2", userId, name(userId) + "的用车申请");
        r.addProperty("spstate", "0");
        field(r, "事由", req.s("sy"));
        field(r, "申请人", name(userId));
        field(r, "起止时间", req.s("kssj") + " 至 " + req.s("jssj"));
        field(r, "所属部门", req.s("department"));
        field(r, "地点", req.s("proviceid") + "*" + req.s("provicename") + "-" + req.s("cityid") + "*" + req.s("cityname")
                + "-" + req.s("districtid") + "*" + req.s("districtname") + "-" + req.s("place"));
        field(r, "联系方式", req.s("tel"));
        field(r, "人员", req.s("ry"));
        field(r, "人数", req.s("rs") + "人");
        field(r, "备注", req.s("bz"));
        field(r, "司机", "*");
        field(r, "车辆", "*");
        store.table("approvals").add(r);
        MessageActions.notify(store, r, "12", userId);
        return OaServer.ok("提交成功");
    }

    private Object leaveForm(OaServer.Req req) {
        String userId = req.s("userId");
        JsonObject u = store.user(userId);
        if (u == null) return OaServer.fail("用户不存在");
        List<Map<String, Object>> depts = new ArrayList<>();
        List<Map<String, Object>> people = new ArrayList<>();
        for (JsonObject d : new ArrayList<>(store.table("departments"))) {
            if (!Store.str(u, "school").equals(Store.str(d, "school"))) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("departmentId", Store.str(d, "id"));
            m.put("departmentName", Store.str(d, "name"));
            depts.add(m);
            Map<String, Object> node = new LinkedHashMap<>();
            node.put("id", String.valueOf(num(Store.str(d, "id"), 0)));
            node.put("pid", "0");
            node.put("name", Store.str(d, "name"));
            people.add(node);
        }
        List<Map<String, Object>> types = new ArrayList<>();
        for (JsonObject t : new ArrayList<>(store.table("approvals_leavetypes"))) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("qjlxId", Store.str(t, "id"));
            m.put("qjlxName", Store.str(t, "name"));
            types.add(m);
        }
        return OaServer.ok("数据加载成功!", "tjlj", "qjtj", "sqr", userId + "*" + Store.str(u, "name"),
                "department", depts, "qjlx", types, "items2", people);
    }

    private Object leaveSubmit(OaServer.Req req) {
        String userId = req.s("sqr");
        if (store.user(userId) == null) return OaServer.fail("用户不存在");
        if (req.s("qjlx").isEmpty() || req.s("department").isEmpty()) return OaServer.fail("请选择部门和请假类型");
        if (req.s("kssj").isEmpty() || req.s("jssj").isEmpty() || req.s("kssj").compareTo(req.s("jssj")) >= 0)
            return OaServer.fail("请假时间不正确");
        if (req.s("qjsy").trim().isEmpty()) return OaServer.fail("请填写请假事由");
        JsonObject type = store.find("approvals_leavetypes", "id", req.s("qjlx"));
        JsonObject dept = store.find("departments", "id", req.s("department"));
        JsonObject r;
        if (!req.s("bh").isEmpty()) {
            r = row(req.s("bh"));
            if (r == null || !userId.equals(Store.str(r, "applicant"))) return OaServer.fail("申请不存在");
            if (!"2".equals(Store.str(r, "result"))) return OaServer.fail("只能修改退回的申请");
            r.add("form", new JsonArray());
            r.addProperty("state", "0");
            r.addProperty("result", "1");
            r.addProperty("time", Store.now());
            r.getAsJsonArray("history").add(name(userId) + "-重新提交*-" + Store.now());
        } else {
            r = newRequest("10", "1", userId, name(userId) + "的请假申请");
        }
        field(r, "申请人", name(userId));
        field(r, "所在部门", dept == null ? req.s("department") : Store.str(dept, "name"));
        field(r, "请假类型", type == null ? req.s("qjlx") : Store.str(type, "name"));
        field(r, "请假天数", req.s("qjts") + "天");
        field(r, "开始时间", req.s("kssj"));
        field(r, "结束时间", req.s("jssj"));
        field(r, "请假事由", req.s("qjsy"));
        StringBuilder cc = new StringBuilder();
        JsonArray ccIds = new JsonArray();
        JsonElement csr = req.key.get("csr");
        if (csr != null && csr.isJsonArray()) {
            java.util.Set<String> ids = new java.util.LinkedHashSet<>();
            // a picked department (flbh 1) stands for its people
            for (JsonElement c : csr.getAsJsonArray()) {
                ids.addAll(NoticeActions.resolve(store, Store.str(c.getAsJsonObject(), "flbh"), Store.str(c.getAsJsonObject(), "sendid")));
            }
            for (String id : ids) {
                ccIds.add(id);
                cc.append(cc.length() == 0 ? "" : "，").append(name(id));
            }
        }
        r.add("cc", ccIds);
        field(r, "抄送人", cc.toString());
        files(r, req.key.get("namelist"));
        if (req.s("bh").isEmpty()) {
            store.table("approvals").add(r);
            MessageActions.notify(store, r, "10", userId);
        }
        return OaServer.ok("提交成功");
    }

    /** Leave cc pickers: departments of the school, then the people of one department. */
    private Object ccDepartments(OaServer.Req req) {
        String school = req.s("schoolid");
        JsonObject u = store.user(req.s("userId"));
        if (u == null) return OaServer.fail("用户不存在");
        List<Map<String, Object>> items = new ArrayList<>();
        for (JsonObject d : new ArrayList<>(store.table("departments"))) {
            if (!school.isEmpty() && !school.equals(Store.str(d, "school"))) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("bmid", Store.str(d, "id"));
            m.put("bmmc", Store.str(d, "name"));
            items.add(m);
        }
        return OaServer.ok("数据加载成功!", "items", items);
    }

    private Object ccPeople(OaServer.Req req) {
        if (store.user(req.s("userId")) == null) return OaServer.fail("用户不存在");
        String bmid = req.s("bmid");
        List<Map<String, Object>> items = new ArrayList<>();
        for (JsonObject u : new ArrayList<>(store.table("users"))) {
            if (!bmid.equals(Store.str(u, "deptId"))) continue;
            JsonObject d = store.find("departments", "id", bmid);
            JsonObject s = store.find("schools", "id", Store.str(u, "school"));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", Store.str(u, "userId"));
            m.put("name", Store.str(u, "name"));
            m.put("bumen", d == null ? "" : Store.str(d, "name"));
            m.put("zhiwu", Store.str(u, "zhiwu"));
            m.put("school", s == null ? "" : Store.str(s, "name"));
            items.add(m);
        }
        if (items.isEmpty()) return OaServer.fail("该部门暂无人员");
        return OaServer.ok("数据加载成功!", "items", items, "cylist", items);
    }

    private Object payDepartments(OaServer.Req req) {
        if (store.user(req.s("userId")) == null) return OaServer.fail("用户不存在");
        List<Map<String, Object>> items = new ArrayList<>();
        for (JsonObject s : new ArrayList<>(store.table("schools"))) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonObject d : new ArrayList<>(store.table("departments"))) {
                if (!Store.str(s, "id").equals(Store.str(d, "school"))) continue;
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("id", Store.str(d, "id"));
                c.put("title", Store.str(d, "name"));
                list.add(c);
            }
            Map<String, Object> g = new LinkedHashMap<>();
            g.put("id", Store.str(s, "id"));
            g.put("title", Store.str(s, "name"));
            g.put("list", list);
            items.add(g);
        }
        return OaServer.ok("数据加载成功!", "name", payUpload(), "items", items);
    }

    /** Where the payment form uploads its files (seed table approvals_upload). */
    private String payUpload() {
        return Store.str(store.find("approvals_upload", "form", "dezf"), "url");
    }

    private Object paySubmit(OaServer.Req req) {
        String userId = req.s("userId");
        if (store.user(userId) == null) return OaServer.fail("用户不存在");
        for (String f : new String[]{"bmid", "dw", "sy", "je"}) {
            if (req.s(f).trim().isEmpty()) return OaServer.fail("请填写完整的支付信息");
        }
        if (!"1".equals(req.s("dzqz"))) return OaServer.fail("请先签章");
        JsonObject dept = store.find("departments", "id", req.s("bmid"));
        JsonObject r = newRequest("13", "3", userId, name(userId) + "的大额支付申请");
        field(r, "发起部门", dept == null ? req.s("bmid") : Store.str(dept, "name"));
        field(r, "收款单位", req.s("dw"));
        field(r, "付款事由", req.s("sy"));
        field(r, "预算情况", req.s("ys"));
        field(r, "付款金额", req.s("je"));
        field(r, "支付依据", req.s("yj"));
        field(r, "支付方式", req.s("fs"));
        field(r, "电子签章", "已签章");
        files(r, req.key.get("namelist"));
        store.table("approvals").add(r);
        MessageActions.notify(store, r, "13", userId);
        return OaServer.ok("提交成功");
    }

    /** The e-seal: the user's seal password opens their seal picture. */
    private Object seal(OaServer.Req req) {
        JsonObject s = store.find("approvals_seals", "userId", req.s("userId"));
        if (s == null) return OaServer.fail("您没有电子签章");
        if (!Store.str(s, "qzmm").equals(req.s("qzmm"))) return OaServer.fail("密码错误");
        Map<String, Object> image = new LinkedHashMap<>();
        image.put("qzid", Store.str(s, "qzid"));
        image.put("qztplj", Store.str(s, "qztplj"));
        List<Object> images = new ArrayList<>();
        images.add(image);
        return OaServer.ok("签章成功", "images", images);
    }

    // ---------------------------------------------------------------- details

    private List<Map<String, Object>> formItems(JsonObject r) {
        List<Map<String, Object>> items = new ArrayList<>();
        int id = 100;
        for (JsonElement e : r.getAsJsonArray("form")) {
            JsonObject f = e.getAsJsonObject();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("issubmit", false);
            m.put("id", String.valueOf(id++));
            m.put("name", Store.str(f, "lable"));
            m.put("formtype", Store.str(f, "formtype").isEmpty() ? "1" : Store.str(f, "formtype"));
            m.put("lable", Store.str(f, "lable"));
            m.put("source", Store.str(f, "source"));
            items.add(m);
        }
        JsonArray history = r.getAsJsonArray("history");
        if (history != null) {
            for (JsonElement h : history) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("issubmit", true);
                m.put("id", String.valueOf(id++));
                m.put("name", "审批意见");
                m.put("formtype", "2");
                m.put("lable", "审批意见");
                m.put("source", h.getAsString());
                items.add(m);
            }
        }
        return items;
    }

    /** The departments with their people but except, in the shape the approval forms' picker reads (items1). */
    static List<Map<String, Object>> leaders(Store store, String except) {
        List<Map<String, Object>> items1 = new ArrayList<>();
        for (JsonObject d : new ArrayList<>(store.table("departments"))) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonObject u : new ArrayList<>(store.table("users"))) {
                if (!Store.str(d, "id").equals(Store.str(u, "deptId")) || except.equals(Store.str(u, "userId"))) continue;
                Map<String, Object> p = new LinkedHashMap<>();
                p.put("personelId", Store.str(u, "userId"));
                p.put("personelName", Store.str(u, "name"));
                list.add(p);
            }
            if (list.isEmpty()) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("departmentId", Store.str(d, "id"));
            m.put("departmentName", Store.str(d, "name"));
            m.put("list", list);
            items1.add(m);
        }
        return items1;
    }

    private Object carDetail(String bh, String userId) {
        JsonObject r = row(bh);
        if (r == null || !"12".equals(Store.str(r, "splx"))) return OaServer.fail("申请不存在");
        return OaServer.ok("数据加载成功!", "tjlj", "car_sptjaction", "spstate", Store.str(r, "spstate"),
                "xzrymc", name(Store.str(r, "approver")), "items", formItems(r), "items1", leaders(store, userId));
    }

    private Object formDetail(String bh, String tjlj) {
        JsonObject r = row(bh);
        if (r == null || !r.has("form")) return OaServer.fail("申请不存在");
        return OaServer.ok("数据加载成功!", "tjlj", tjlj, "items", formItems(r), "items1", leaders(store, ""));
    }

    // ---------------------------------------------------------------- decisions

    private Map<String, Object> decided(JsonObject r, String approver, String result, String text, String wfqState) {
        r.getAsJsonArray("history").add(name(approver) + "-" + result + "*" + text + "-" + Store.now());
        if (!StartActions.contains(r, "handledBy", approver)) r.getAsJsonArray("handledBy").add(approver);
        r.addProperty("state", "1");
        r.addProperty("result", wfqState);
        return OaServer.ok("提交成功");
    }

    private JsonObject waiting(String bh, String approver) {
        JsonObject r = row(bh);
        if (r == null || !r.has("history")) return null;
        if (!"0".equals(Store.str(r, "state")) || !approver.equals(Store.str(r, "approver"))) return null;
        return r;
    }

    /** Leave and large payment: result "1" agrees, "0" returns. */
    private Object decide(OaServer.Req req) {
        synchronized (store.table("approvals")) {
            JsonObject r = waiting(req.s("bh"), req.s("shr"));
            if (r == null) return OaServer.fail("该申请不在您的待审核中");
            return "1".equals(req.s("result")) ? decided(r, req.s("shr"), "同意", req.s("shyj"), "3")
                    : decided(r, req.s("shr"), "退回", req.s("shyj"), "2");
        }
    }

    /** Car: 3 forward to a leader with driver and car, 5 agree/dispatch, 2/4 return, 6 feedback. */
    private Object carDecide(OaServer.Req req) {
        String shr = req.s("shr");
        synchronized (store.table("approvals")) {
            JsonObject r = waiting(req.s("bh"), shr);
            if (r == null) return OaServer.fail("该申请不在您的待审核中");
            switch (req.s("result")) {
                case "3": {
                    String leader = req.s("sjld").contains("*") ? req.s("sjld").substring(0, req.s("sjld").indexOf('*')) : req.s("sjld");
                    if (store.user(leader) == null || leader.equals(shr)) return OaServer.fail("请选择上级领导");
                    if (!setVehicle(r, req.s("siji"), req.s("paihao"))) return OaServer.fail("请选择派车信息");
                    r.getAsJsonArray("history").add(name(shr) + "-提交上级审核*" + req.s("shyj") + "-" + Store.now());
                    if (!StartActions.contains(r, "handledBy", shr)) r.getAsJsonArray("handledBy").add(shr);
                    r.addProperty("approver", leader);
                    r.addProperty("spstate", "1");
                    return OaServer.ok("提交成功");
                }
                case "5":
                    if (!req.s("siji").isEmpty() || !req.s("paihao").isEmpty()) {
                        if (!setVehicle(r, req.s("siji"), req.s("paihao"))) return OaServer.fail("请选择派车信息");
                    }
                    return decided(r, shr, "同意派车", req.s("shyj"), "3");
                case "2":
                case "4":
                    return decided(r, shr, "退回", req.s("shyj"), "2");
                case "6":
                    if (req.s("shyj").trim().isEmpty()) return OaServer.fail("请填写反馈信息");
                    return decided(r, shr, "反馈", req.s("shyj"), "3");
                default:
                    return OaServer.fail("审批结果不正确");
            }
        }
    }

    private boolean setVehicle(JsonObject r, String driverId, String carId) {
        JsonObject d = store.find("approvals_drivers", "id", driverId);
        JsonObject c = store.find("approvals_cars", "id", carId);
        if (d == null || c == null) return false;
        for (JsonElement e : r.getAsJsonArray("form")) {
            JsonObject f = e.getAsJsonObject();
            if ("司机".equals(Store.str(f, "lable"))) f.addProperty("source", driverId + "*" + Store.str(d, "name"));
            if ("车辆".equals(Store.str(f, "lable"))) f.addProperty("source", carId + "*" + Store.str(c, "name"));
        }
        return true;
    }

    /** Drivers or cars as "id*name", with whether they are out on another trip. */
    private Object picks(String table) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (JsonObject p : new ArrayList<>(store.table(table))) {
            boolean busy = false;
            for (JsonObject a : new ArrayList<>(store.table("approvals"))) {
                if (!"12".equals(Store.str(a, "splx")) || !a.has("form") || "2".equals(Store.str(a, "result"))) continue;
                for (JsonElement e : a.getAsJsonArray("form")) {
                    if (Store.str(e.getAsJsonObject(), "source").startsWith(Store.str(p, "id") + "*")) busy = true;
                }
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("name", Store.str(p, "id") + "*" + Store.str(p, "name"));
            m.put("sfpc", busy ? "是" : "否");
            m.put("lxfs", Store.str(p, "lxfs"));
            items.add(m);
        }
        return OaServer.ok("数据加载成功!", "items", items);
    }

    private Object deleteReturned(OaServer.Req req, String splx) {
        synchronized (store.table("approvals")) {
            JsonObject r = row(req.s("bh"));
            if (r == null || !splx.equals(Store.str(r, "splx"))) return OaServer.fail("申请不存在");
            if (!"2".equals(Store.str(r, "result"))) return OaServer.fail("只能删除退回的申请");
            store.table("approvals").remove(r);
            return OaServer.ok("删除成功");
        }
    }

    // ---------------------------------------------------------------- official documents (splx 17)

    private static List<Map<String, Object>> idName(List<JsonObject> rows) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (JsonObject s : new ArrayList<>(rows)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", Store.str(s, "id"));
            m.put("name", Store.str(s, "name"));
            items.add(m);
        }
        return items;
    }

    private List<Map<String, Object>> undertakers() {
        List<Map<String, Object>> groups = new ArrayList<>();
        for (Map<String, Object> d : leaders(store, "")) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Object p : (List<?>) d.get("list")) {
                Map<?, ?> person = (Map<?, ?>) p;
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("pid", d.get("departmentId"));
                c.put("name", person.get("personelName"));
                c.put("id", person.get("personelId"));
                list.add(c);
            }
            Map<String, Object> g = new LinkedHashMap<>();
            g.put("bmid", d.get("departmentId"));
            g.put("bmmc", d.get("departmentName"));
            g.put("list", list);
            groups.add(g);
        }
        return groups;
    }

    private Object docDetail(String bh, String userId) {
        JsonObject r = row(bh);
        if (r == null || !"17".equals(Store.str(r, "splx"))) return OaServer.fail("公文不存在");
        if (!r.has("history")) r.add("history", new JsonArray());
        if (!r.has("handledBy")) r.add("handledBy", new JsonArray());
        if (!r.has("form")) r.add("form", new JsonArray());
        String sffk = StartActions.contains(r, "fedBack", userId) ? "1" : "0";
        return OaServer.ok("数据加载成功!", "sffk", sffk, "state", num(Store.str(r, "gwstate"), 0),
                "items", formItems(r), "cbrylist", undertakers(), "cbrylist2", undertakers());
    }

    /** Distribute (gwfftj) or assign (gwcbtj): the undertakers get it to handle; the distributor is done. */
    private Object docAssign(OaServer.Req req, boolean distribute) {
        String userId = req.s("userid");
        synchronized (store.table("approvals")) {
            JsonObject r = waiting(req.s("bh"), userId);
            if (r == null || !"17".equals(Store.str(r, "splx"))) return OaServer.fail("该公文不在您的待办中");
            List<String> people = new ArrayList<>();
            for (String id : req.s("cbry").split(",")) {
                if (store.user(id.trim()) != null && !people.contains(id.trim())) people.add(id.trim());
                // a whole department picked: its members
                for (JsonObject u : new ArrayList<>(store.table("users"))) {
                    if (id.trim().equals(Store.str(u, "deptId")) && !people.contains(Store.str(u, "userId"))) people.add(Store.str(u, "userId"));
                }
            }
            if (people.isEmpty()) return OaServer.fail("请选择承办人员");
            StringBuilder names = new StringBuilder();
            for (String id : people) names.append(names.length() == 0 ? "" : "，").append(name(id));
            r.getAsJsonArray("history").add(name(userId) + "-" + (distribute ? "分发" : "交办") + "*" + names + "-" + Store.now());
            if (!StartActions.contains(r, "handledBy", userId)) r.getAsJsonArray("handledBy").add(userId);
            if (distribute && !req.s("cbxx").isEmpty()) r.addProperty("cbxx", req.s("cbxx"));
            if (!req.s("csry").isEmpty()) r.addProperty("csry", req.s("csry"));
            JsonArray todo = new JsonArray();
            for (String id : people) todo.add(id);
            r.add("undertakers", todo);
            r.addProperty("approver", people.get(0));
            r.addProperty("gwstate", "2");
            return OaServer.ok("提交成功");
        }
    }

    private Object docFeedback(OaServer.Req req) {
        String userId = req.s("userid");
        synchronized (store.table("approvals")) {
            JsonObject r = waiting(req.s("bh"), userId);
            if (r == null || !"17".equals(Store.str(r, "splx"))) return OaServer.fail("该公文不在您的待办中");
            r.getAsJsonArray("history").add(name(userId) + "-反馈*" + req.s("fk") + "-" + Store.now());
            if (!r.has("fedBack")) r.add("fedBack", new JsonArray());
            r.getAsJsonArray("fedBack").add(userId);
            if (!StartActions.contains(r, "handledBy", userId)) r.getAsJsonArray("handledBy").add(userId);
            // the next undertaker who has not fed back gets it; when all have, it goes back to be archived
            String next = null;
            JsonArray todo = r.getAsJsonArray("undertakers");
            if (todo != null) for (JsonElement e : todo) if (next == null && !StartActions.contains(r, "fedBack", e.getAsString())) next = e.getAsString();
            if (next != null) {
                r.addProperty("approver", next);
            } else {
                String first = r.getAsJsonArray("handledBy").get(0).getAsString();
                r.addProperty("approver", first);
                r.addProperty("gwstate", "4");
            }
            return OaServer.ok("反馈成功");
        }
    }

    private Object docArchive(OaServer.Req req) {
        String userId = req.s("userid");
        synchronized (store.table("approvals")) {
            JsonObject r = waiting(req.s("bh"), userId);
            if (r == null || !"17".equals(Store.str(r, "splx"))) return OaServer.fail("该公文不在您的待办中");
            if (!"4".equals(Store.str(r, "gwstate"))) return OaServer.fail("承办人员尚未全部反馈");
            r.addProperty("gwstate", "5");
            return decided(r, userId, "归档", "", "3");
        }
    }
}
