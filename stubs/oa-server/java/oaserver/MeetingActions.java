package oaserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The actions of meetings and meeting rooms.
 * Meetings (table hy_meetings): list (hyxxlistaction, 集团 = people of several schools, 学校 = one school),
 * detail (hyglxqaction), apply (hysqtjaction), agenda items (hy_agenda: ycaddaction, yceditaction,
 * ycdeleteaction), taking part (sqcjhyaction, hyryshaction, hyrypxaction), the responsible-person pickers
 * (hyfzryjlbaction, hyfzrejlbaction, hyfzrlbaction), the attendee picker by tabs (本单位 hybdw*: the departments of
 * the user's school; 集团 hyjt*: the schools; 自定义 hyzdy*: the user's groups; *yjlbaction lists the units
 * {bmid, bmmc}, *ejlbaction the people of one unit), the org tree (Zlxdry: the departments of the user's school,
 * Xxxzryc: the people of one; items2 {id, pId, name, isSelect "0" = a person, isHasChild "0" = has people}).
 * The org tree with tabs and search (Tree_Hy_MainActivity1; items2 {id, pId, name, isSelect "1" = a person,
 * isHasChild "0" = a unit with people}) by role: "01" the user's school (pId "-1") with its departments, "02" the
 * schools, "03" the user's groups: zlxdry the tree, xxxzryc the units or people under one unit, Xxxzryg every
 * person under one unit, Xxxzryss the people of the role's scope whose name holds the text, under their unit.
 * Without "roleid" (the leave cc tree, Tree_MainActivity: roleId "002") zlxdry is the user's school (pId "-1")
 * with its departments and xxxzryc the people of one department, both with Zlxdry's flags.
 * Rooms (hy_rooms) and bookings (hy_bookings): room list (hysgllist), a room's day (hylbaction), the booking
 * form (hyaddaction, hyxqaction), save (hysaveaction, state "0") and submit (hytjaction, state "1" and a row in
 * approvals, splx 11), the native approval (hyspxqaction, hysptjaction: "3" passed, "2" returned).
 */
class MeetingActions {
    private static final String ROOM_SPLX = "11";
    private final OaServer server;
    private final Store store;

    MeetingActions(OaServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
        server.on("hyxxlistaction", this::meetingList);
        server.on("hyglxqaction", this::meetingDetail);
        server.on("hysqtjaction", this::applyMeeting);
        server.on("ycaddaction", req -> agenda(req, true));
        server.on("yceditaction", req -> agenda(req, false));
        server.on("ycdeleteaction", this::deleteAgenda);
        server.on("sqcjhyaction", this::joinMeeting);
        server.on("hyryshaction", this::reviewPeople);
        server.on("hyrypxaction", this::orderPeople);
        server.on("hyfzryjlbaction", this::departments);
        server.on("hyfzrejlbaction", this::departmentPeople);
        server.on("hyfzrlbaction", this::allPeople);
        server.on("Zlxdry", this::treeDepartments);
        server.on("Xxxzryc", this::treePeople);
        server.on("zlxdry", this::roleTree);
        server.on("xxxzryc", this::roleTreeChildren);
        server.on("Xxxzryg", this::unitPeople);
        server.on("Xxxzryss", this::searchTree);
        server.on("hybdwyjlbaction", this::ownUnits);
        server.on("hybdwejlbaction", this::unitDepartmentPeople);
        server.on("hyjtyjlbaction", this::groupSchools);
        server.on("hyjtejlbaction", this::schoolPeople);
        server.on("hyzdyyjlbaction", this::ownGroups);
        server.on("hyzdyejlbaction", this::groupPeople);
        server.on("hysgllist", this::rooms);
        server.on("hylbaction", this::roomDay);
        server.on("hyaddaction", this::newBooking);
        server.on("hyxqaction", this::bookingDetail);
        server.on("hysaveaction", req -> saveBooking(req, false));
        server.on("hytjaction", req -> saveBooking(req, true));
        server.on("hyspxqaction", this::bookingApprovalForm);
        server.on("hysptjaction", this::approveBooking);
        server.on("/dsh/get_hys_xq", this::bookingPage);
    }

    // ---------------------------------------------------------------- meetings

    private JsonObject meeting(String hybh) {
        return hybh.isEmpty() ? null : store.find("hy_meetings", "hybh", hybh);
    }

    /** The participants of a meeting: [{id, name, state}] ("1" takes part, "0" asked to, "2" refused). */
    private static JsonArray people(JsonObject m) {
        if (!m.has("chylist")) m.add("chylist", new JsonArray());
        return m.getAsJsonArray("chylist");
    }

    private static JsonObject person(JsonArray people, String id) {
        for (JsonElement e : people) if (id.equals(Store.str(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
        return null;
    }

    private boolean concerns(JsonObject m, String userId) {
        return userId.equals(Store.str(m, "userId")) || userId.equals(Store.str(m, "fzrid"))
                || person(people(m), userId) != null;
    }

    /** 集团 when the people of the meeting come from more than one school, else 学校. */
    private String kind(JsonObject m) {
        Set<String> schools = new LinkedHashSet<>();
        List<String> ids = new ArrayList<>();
        ids.add(Store.str(m, "userId"));
        ids.add(Store.str(m, "fzrid"));
        for (JsonElement e : people(m)) ids.add(Store.str(e.getAsJsonObject(), "id"));
        for (String id : ids) {
            JsonObject u = store.user(id);
            if (u != null) schools.add(Store.str(u, "school"));
        }
        return schools.size() > 1 ? "jt" : "xx";
    }

    /** "1" not begun, "2" under way, "3" over. */
    private static String state(JsonObject m) {
        String t = Store.now();
        if (t.compareTo(Store.str(m, "kssj")) < 0) return "1";
        if (t.compareTo(Store.str(m, "jssj")) <= 0) return "2";
        return "3";
    }

    private Object meetingList(OaServer.Req req) {
        String userId = req.s("userId");
        if (store.user(userId) == null) return OaServer.fail("用户不存在");
        String lx = req.s("lx");
        List<Map<String, Object>> items = new ArrayList<>();
        List<JsonObject> rows = new ArrayList<>(store.table("hy_meetings"));
        rows.sort((a, b) -> Store.str(b, "kssj").compareTo(Store.str(a, "kssj")));
        for (JsonObject m : rows) {
            if (!concerns(m, userId) || (!lx.isEmpty() && !lx.equals(kind(m)))) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("hybh", Store.str(m, "hybh"));
            row.put("title", Store.str(m, "hybt"));
            row.put("time", Store.str(m, "kssj"));
            row.put("state", state(m));
            row.put("iskxg", userId.equals(Store.str(m, "userId")) ? "1" : "0");
            row.put("sfds", userId.equals(Store.str(m, "fzrid")) ? "1" : "0");
            items.add(row);
        }
        return OaServer.ok("数据加载成功!", "items", StartActions.page(items, StartActions.index(req)));
    }

    private Object meetingDetail(OaServer.Req req) {
        JsonObject m = meeting(req.s("bh"));
        if (m == null) return OaServer.fail("会议不存在");
        JsonObject fqr = store.user(Store.str(m, "userId"));
        JsonObject fzr = store.user(Store.str(m, "fzrid"));
        Map<String, Object> r = OaServer.ok("加载成功!");
        r.put("hybt", Store.str(m, "hybt"));
        r.put("theme", Store.str(m, "theme"));
        r.put("time", Store.str(m, "kssj") + " 至 " + Store.str(m, "jssj"));
        r.put("dd", Store.str(m, "dd"));
        r.put("fqr", Store.str(m, "uname"));
        r.put("fzr", Store.str(m, "fzr"));
        r.put("fbr_phone", fqr == null ? "" : Store.str(fqr, "lxfs"));
        r.put("fzr_phone", fzr == null ? "" : Store.str(fzr, "lxfs"));
        r.put("isfbr", req.s("userid").equals(Store.str(m, "userId")) ? "1" : "0");
        r.put("hynr", Store.str(m, "hynr"));
        // agenda grouped by day
        Map<String, List<JsonObject>> days = new LinkedHashMap<>();
        List<JsonObject> items = agendaOf(Store.str(m, "hybh"));
        items.sort((a, b) -> Store.str(a, "kssj").compareTo(Store.str(b, "kssj")));
        for (JsonObject yc : items) {
            String k = Store.str(yc, "kssj");
            days.computeIfAbsent(k.length() >= 10 ? k.substring(0, 10) : k, d -> new ArrayList<>()).add(yc);
        }
        List<Map<String, Object>> hyyclist = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> d : days.entrySet()) {
            Map<String, Object> day = new LinkedHashMap<>();
            day.put("rq", d.getKey());
            day.put("itemlist", d.getValue());
            hyyclist.add(day);
        }
        r.put("hyyclist", hyyclist);
        r.put("fjlist", m.has("namelist") ? m.get("namelist") : new JsonArray());
        r.put("chylist", people(m));
        return r;
    }

    private List<JsonObject> agendaOf(String hybh) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject yc : new ArrayList<>(store.table("hy_agenda"))) {
            if (hybh.equals(Store.str(yc, "hybh"))) out.add(yc);
        }
        return out;
    }

    private static List<String> split(String s) {
        List<String> out = new ArrayList<>();
        for (String p : s.split(",")) if (!p.trim().isEmpty()) out.add(p.trim());
        return out;
    }

    private Object applyMeeting(OaServer.Req req) {
        String userId = req.s("userId");
        if (store.user(userId) == null) return OaServer.fail("用户不存在");
        String[][] required = {{"hybt", "会议标题"}, {"theme", "会议主题"}, {"dd", "会议地点"}, {"kssj", "开始时间"},
                {"jssj", "结束时间"}, {"hynr", "会议内容"}, {"fzrid", "负责人"}, {"chrid", "参会人"}};
        for (String[] f : required) if (req.s(f[0]).trim().isEmpty()) return OaServer.fail("请填写" + f[1]);
        if (req.s("kssj").compareTo(req.s("jssj")) >= 0) return OaServer.fail("结束时间必须晚于开始时间");
        String hybh = req.s("hybh").isEmpty() ? store.nextId() : req.s("hybh");
        if (meeting(hybh) != null) return OaServer.fail("会议已提交，请勿重复提交");
        if (store.user(req.s("fzrid")) == null) return OaServer.fail("负责人不存在");
        JsonObject m = new JsonObject();
        for (String f : new String[]{"hybt", "theme", "dd", "kssj", "jssj", "hynr", "fzrid", "fzr", "fs"}) {
            m.addProperty(f, req.s(f));
        }
        m.addProperty("hybh", hybh);
        m.addProperty("userId", userId);
        m.addProperty("uname", Store.str(store.user(userId), "name"));
        m.addProperty("time", Store.now());
        JsonArray chy = new JsonArray();
        for (String id : split(req.s("chrid"))) {
            JsonObject u = store.user(id);
            if (u == null || person(chy, id) != null) continue;
            JsonObject p = new JsonObject();
            p.addProperty("id", id);
            p.addProperty("name", Store.str(u, "name"));
            p.addProperty("state", "1");
            chy.add(p);
        }
        if (chy.size() == 0) return OaServer.fail("参会人不存在");
        m.add("chylist", chy);
        JsonArray files = new JsonArray();
        JsonElement namelist = req.key.get("namelist");
        if (namelist != null && namelist.isJsonArray()) {
            for (JsonElement f : namelist.getAsJsonArray()) {
                JsonObject o = f.getAsJsonObject();
                JsonObject fj = new JsonObject();
                fj.addProperty("filename", Store.str(o, "filename"));
                fj.addProperty("fileUrl", Store.str(o, "fileUrl"));
                files.add(fj);
            }
        }
        m.add("namelist", files);
        store.table("hy_meetings").add(m);
        // agenda items written before the meeting existed now belong to it; the ones left out are dropped
        List<String> kept = new ArrayList<>();
        JsonElement bhs = req.key.get("hyycbhlist");
        if (bhs != null && bhs.isJsonArray()) for (JsonElement e : bhs.getAsJsonArray()) kept.add(e.getAsString());
        List<JsonObject> agenda = store.table("hy_agenda");
        synchronized (agenda) {
            agenda.removeIf(yc -> hybh.equals(Store.str(yc, "hybh")) && !kept.contains(Store.str(yc, "bh")));
        }
        return OaServer.ok("提交成功!");
    }

    private Object agenda(OaServer.Req req, boolean add) {
        String hybh = req.s("hybh");
        if (store.user(req.s("userId")) == null) return OaServer.fail("用户不存在");
        if (hybh.isEmpty()) return OaServer.fail("会议编号为空");
        if (req.s("theme").trim().isEmpty()) return OaServer.fail("请填写议程主题");
        if (!req.s("kssj").isEmpty() && !req.s("jssj").isEmpty() && req.s("kssj").compareTo(req.s("jssj")) >= 0) {
            return OaServer.fail("结束时间必须晚于开始时间");
        }
        JsonObject yc;
        if (add) {
            yc = new JsonObject();
            yc.addProperty("bh", store.nextId());
            yc.addProperty("hybh", hybh);
            yc.addProperty("state", "1");
        } else {
            yc = null;
            for (JsonObject r : agendaOf(hybh)) if (Store.str(r, "bh").equals(req.s("bh"))) yc = r;
            if (yc == null) return OaServer.fail("议程不存在");
        }
        for (String f : new String[]{"userId", "theme", "ycdd", "kssj", "jssj", "ycnr"}) yc.addProperty(f, req.s(f));
        if (add) {
            store.table("hy_agenda").add(yc);
            return OaServer.ok("提交成功!", "ycbh", Store.str(yc, "bh"));
        }
        return OaServer.ok("修改成功!");
    }

    private Object deleteAgenda(OaServer.Req req) {
        String hybh = req.s("hybh");
        String ycbh = req.s("ycbh");
        List<JsonObject> rows = store.table("hy_agenda");
        boolean removed;
        synchronized (rows) {
            removed = rows.removeIf(yc -> hybh.equals(Store.str(yc, "hybh")) && ycbh.equals(Store.str(yc, "bh")));
        }
        return removed ? OaServer.ok("删除成功!") : OaServer.fail("议程不存在");
    }

    private Object joinMeeting(OaServer.Req req) {
        String userId = req.s("userid");
        JsonObject u = store.user(userId);
        if (u == null) return OaServer.fail("用户不存在");
        JsonObject m = meeting(req.s("bh"));
        if (m == null) return OaServer.fail("会议不存在");
        synchronized (m) {
            JsonObject p = person(people(m), userId);
            if (p != null && "1".equals(Store.str(p, "state"))) return OaServer.fail("您已是参会人员");
            if (p == null) {
                p = new JsonObject();
                p.addProperty("id", userId);
                p.addProperty("name", Store.str(u, "name"));
                people(m).add(p);
            }
            p.addProperty("state", "0");
        }
        return OaServer.ok("申请成功！");
    }

    /** Approve (lx "1") or reject (lx "0") the listed people; only the organiser may. */
    private Object reviewPeople(OaServer.Req req) {
        JsonObject m = meeting(req.s("hybh"));
        if (m == null) return OaServer.fail("会议不存在");
        if (!req.s("userId").equals(Store.str(m, "userId"))) return OaServer.fail("只有会议发起人可以审核人员");
        JsonElement list = req.key.get("rylist");
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) return OaServer.fail("请选择人员");
        String state = "1".equals(req.s("lx")) ? "1" : "2";
        synchronized (m) {
            for (JsonElement e : list.getAsJsonArray()) {
                JsonObject p = person(people(m), Store.str(e.getAsJsonObject(), "id"));
                if (p != null) p.addProperty("state", state);
            }
        }
        return OaServer.ok("审核成功!", "rylist", people(m));
    }

    /** Puts the participants (state "1") in the given order, the others after them. */
    private Object orderPeople(OaServer.Req req) {
        JsonObject m = meeting(req.s("hybh"));
        if (m == null) return OaServer.fail("会议不存在");
        if (!req.s("userId").equals(Store.str(m, "userId"))) return OaServer.fail("只有会议发起人可以排序");
        JsonElement list = req.key.get("rylist");
        if (list == null || !list.isJsonArray()) return OaServer.fail("请选择人员");
        synchronized (m) {
            JsonArray old = people(m);
            JsonArray ordered = new JsonArray();
            for (JsonElement e : list.getAsJsonArray()) {
                JsonObject p = person(old, Store.str(e.getAsJsonObject(), "id"));
                if (p != null && person(ordered, Store.str(p, "id")) == null) ordered.add(p);
            }
            for (JsonElement e : old) if (person(ordered, Store.str(e.getAsJsonObject(), "id")) == null) ordered.add(e);
            m.add("chylist", ordered);
        }
        return OaServer.ok("排序成功!");
    }

    // ---------------------------------------------------------------- pickers

    private Object departments(OaServer.Req req) {
        if (store.user(req.s("userId")) == null) return OaServer.fail("用户不存在");
        List<Map<String, Object>> items = new ArrayList<>();
        for (JsonObject d : new ArrayList<>(store.table("departments"))) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("bmid", Store.str(d, "id"));
            m.put("bmmc", Store.str(d, "name"));
            items.add(m);
        }
        return OaServer.ok("查询成功", "items", items);
    }

    private Map<String, Object> personRow(JsonObject u) {
        JsonObject d = store.find("departments", "id", Store.str(u, "deptId"));
        JsonObject s = store.find("schools", "id", Store.str(u, "school"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", Store.str(u, "userId"));
        m.put("name", Store.str(u, "name"));
        m.put("bumen", d == null ? "" : Store.str(d, "name"));
        m.put("zhiwu", Store.str(u, "zhiwu"));
        m.put("school", s == null ? "" : Store.str(s, "name"));
        return m;
    }

    private Object departmentPeople(OaServer.Req req) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (JsonObject u : new ArrayList<>(store.table("users"))) {
            if (req.s("bmid").equals(Store.str(u, "deptId"))) items.add(personRow(u));
        }
        return OaServer.ok("查询成功", "items", items);
    }

    private static Map<String, Object> unit(String bmid, String bmmc) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("bmid", bmid);
        m.put("bmmc", bmmc);
        return m;
    }

    private static Map<String, Object> treeNode(String id, String pId, String name, boolean person) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("pId", pId);
        m.put("name", name);
        m.put("isSelect", person ? "0" : "1");
        m.put("isHasChild", person ? "1" : "0");
        return m;
    }

    private Object treeDepartments(OaServer.Req req) {
        JsonObject u = store.user(req.s("userId"));
        if (u == null) return OaServer.fail("用户不存在");
        List<Map<String, Object>> items = new ArrayList<>();
        for (JsonObject d : new ArrayList<>(store.table("departments"))) {
            if (Store.str(u, "school").equals(Store.str(d, "school"))) {
                items.add(treeNode(Store.str(d, "id"), "-1", Store.str(d, "name"), false));
            }
        }
        return OaServer.ok("查询成功", "items2", items);
    }

    private Object treePeople(OaServer.Req req) {
        if (store.user(req.s("userId")) == null) return OaServer.fail("用户不存在");
        String dep = req.s("departmentId");
        if (dep.isEmpty() || store.find("departments", "id", dep) == null) return OaServer.fail("部门不存在");
        List<Map<String, Object>> items = new ArrayList<>();
        for (JsonObject p : new ArrayList<>(store.table("users"))) {
            if (dep.equals(Store.str(p, "deptId"))) items.add(treeNode(Store.str(p, "userId"), dep, Store.str(p, "name"), true));
        }
        return OaServer.ok("查询成功", "items2", items);
    }

    private static Map<String, Object> roleNode(String id, String pId, String name, boolean person) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("pId", pId);
        m.put("name", name);
        m.put("isSelect", person ? "1" : "0");
        m.put("isHasChild", person ? "1" : "0");
        return m;
    }

    private List<JsonObject> groupsOf(String userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : new ArrayList<>(store.table("groups"))) {
            if (StartActions.contains(g, "members", userId)) out.add(g);
        }
        return out;
    }

    private List<JsonObject> members(JsonObject g) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement id : g.getAsJsonArray("members")) {
            JsonObject p = store.user(id.getAsString());
            if (p != null) out.add(p);
        }
        return out;
    }

    private List<JsonObject> usersWhere(String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : new ArrayList<>(store.table("users"))) {
            if (!value.isEmpty() && value.equals(Store.str(p, field))) out.add(p);
        }
        return out;
    }

    private Object roleTree(OaServer.Req req) {
        JsonObject u = store.user(req.s("userId"));
        if (u == null) return OaServer.fail("用户不存在");
        List<Map<String, Object>> items = new ArrayList<>();
        String role = req.s("roleid");
        boolean leaveTree = role.isEmpty() && "002".equals(req.s("roleId"));
        if ("01".equals(role) || leaveTree) {
            JsonObject sc = store.find("schools", "id", Store.str(u, "school"));
            if (sc == null) return OaServer.fail("学校不存在");
            items.add(leaveTree ? treeNode(Store.str(sc, "id"), "-1", Store.str(sc, "name"), false)
                    : roleNode(Store.str(sc, "id"), "-1", Store.str(sc, "name"), false));
            for (JsonObject d : new ArrayList<>(store.table("departments"))) {
                if (Store.str(sc, "id").equals(Store.str(d, "school"))) {
                    items.add(leaveTree ? treeNode(Store.str(d, "id"), Store.str(sc, "id"), Store.str(d, "name"), false)
                            : roleNode(Store.str(d, "id"), Store.str(sc, "id"), Store.str(d, "name"), false));
                }
            }
        } else if ("02".equals(role)) {
            for (JsonObject sc : new ArrayList<>(store.table("schools"))) {
                items.add(roleNode(Store.str(sc, "id"), "-1", Store.str(sc, "name"), false));
            }
        } else if ("03".equals(role)) {
            for (JsonObject g : groupsOf(Store.str(u, "userId"))) {
                items.add(roleNode(Store.str(g, "id"), "-1", Store.str(g, "name"), false));
            }
        } else {
            return OaServer.fail("角色不存在");
        }
        return OaServer.ok("查询成功", "items2", items);
    }

    private Object roleTreeChildren(OaServer.Req req) {
        if (req.s("roleid").isEmpty()) return treePeople(req);
        if (store.user(req.s("userId")) == null) return OaServer.fail("用户不存在");
        String id = req.s("departmentId");
        if (id.isEmpty()) return OaServer.fail("单位不存在");
        List<Map<String, Object>> items = new ArrayList<>();
        if (store.find("departments", "id", id) != null) {
            for (JsonObject p : usersWhere("deptId", id)) items.add(roleNode(Store.str(p, "userId"), id, Store.str(p, "name"), true));
        } else if (store.find("schools", "id", id) != null) {
            for (JsonObject d : new ArrayList<>(store.table("departments"))) {
                if (id.equals(Store.str(d, "school"))) items.add(roleNode(Store.str(d, "id"), id, Store.str(d, "name"), false));
            }
        } else if (store.find("groups", "id", id) != null) {
            for (JsonObject p : members(store.find("groups", "id", id))) items.add(roleNode(Store.str(p, "userId"), id, Store.str(p, "name"), true));
        } else {
            return OaServer.fail("单位不存在");
        }
        return OaServer.ok("查询成功", "items2", items);
    }

    private Object unitPeople(OaServer.Req req) {
        if (store.user(req.s("userId")) == null) return OaServer.fail("用户不存在");
        String id = req.s("dwId");
        List<Map<String, Object>> items = new ArrayList<>();
        JsonObject g = id.isEmpty() ? null : store.find("groups", "id", id);
        if (g != null) {
            for (JsonObject p : members(g)) items.add(roleNode(Store.str(p, "userId"), id, Store.str(p, "name"), true));
        } else if (!id.isEmpty() && (store.find("schools", "id", id) != null || store.find("departments", "id", id) != null)) {
            List<JsonObject> people = usersWhere("school", id);
            people.addAll(usersWhere("deptId", id));
            for (JsonObject p : people) items.add(roleNode(Store.str(p, "userId"), Store.str(p, "deptId"), Store.str(p, "name"), true));
        } else {
            return OaServer.fail("单位不存在");
        }
        return OaServer.ok("查询成功", "items2", items);
    }

    private Object searchTree(OaServer.Req req) {
        JsonObject u = store.user(req.s("userId"));
        if (u == null) return OaServer.fail("用户不存在");
        String text = req.s("content").trim();
        if (text.isEmpty()) return OaServer.fail("请输入搜索内容");
        String role = req.s("roleid");
        // unit node -> its matching people, in the order met
        Map<String, List<Map<String, Object>>> found = new LinkedHashMap<>();
        Map<String, Map<String, Object>> units = new LinkedHashMap<>();
        if ("03".equals(role)) {
            for (JsonObject g : groupsOf(Store.str(u, "userId"))) {
                for (JsonObject p : members(g)) {
                    if (!Store.str(p, "name").contains(text)) continue;
                    units.putIfAbsent(Store.str(g, "id"), roleNode(Store.str(g, "id"), "-1", Store.str(g, "name"), false));
                    found.computeIfAbsent(Store.str(g, "id"), k -> new ArrayList<>())
                            .add(roleNode(Store.str(p, "userId"), Store.str(g, "id"), Store.str(p, "name"), true));
                }
            }
        } else if ("01".equals(role) || "02".equals(role)) {
            for (JsonObject p : new ArrayList<>(store.table("users"))) {
                if (!Store.str(p, "name").contains(text)) continue;
                if ("01".equals(role) && !Store.str(u, "school").equals(Store.str(p, "school"))) continue;
                JsonObject d = store.find("departments", "id", Store.str(p, "deptId"));
                if (d == null) continue;
                String dep = Store.str(d, "id");
                units.putIfAbsent(dep, roleNode(dep, Store.str(d, "school"), Store.str(d, "name"), false));
                found.computeIfAbsent(dep, k -> new ArrayList<>()).add(roleNode(Store.str(p, "userId"), dep, Store.str(p, "name"), true));
            }
        } else {
            return OaServer.fail("角色不存在");
        }
        List<Map<String, Object>> items = new ArrayList<>();
        for (String unit : units.keySet()) {
            items.add(units.get(unit));
            items.addAll(found.get(unit));
        }
        return OaServer.ok("查询成功", "items2", items);
    }

    private Object ownUnits(OaServer.Req req) {
        JsonObject u = store.user(req.s("userId"));
        if (u == null) return OaServer.fail("用户不存在");
        List<Map<String, Object>> items = new ArrayList<>();
        for (JsonObject d : new ArrayList<>(store.table("departments"))) {
            if (Store.str(u, "school").equals(Store.str(d, "school"))) items.add(unit(Store.str(d, "id"), Store.str(d, "name")));
        }
        return OaServer.ok("查询成功", "items", items);
    }

    private Object unitDepartmentPeople(OaServer.Req req) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (JsonObject u : new ArrayList<>(store.table("users"))) {
            if (req.s("bmid").equals(Store.str(u, "deptId"))) items.add(personRow(u));
        }
        return OaServer.ok("查询成功", "cylist", items, "items", items);
    }

    private Object groupSchools(OaServer.Req req) {
        if (store.user(req.s("userId")) == null) return OaServer.fail("用户不存在");
        List<Map<String, Object>> items = new ArrayList<>();
        for (JsonObject sc : new ArrayList<>(store.table("schools"))) items.add(unit(Store.str(sc, "id"), Store.str(sc, "name")));
        return OaServer.ok("查询成功", "items", items);
    }

    private Object schoolPeople(OaServer.Req req) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (JsonObject u : new ArrayList<>(store.table("users"))) {
            if (req.s("bmid").equals(Store.str(u, "school"))) items.add(personRow(u));
        }
        return OaServer.ok("查询成功", "cylist", items, "items", items);
    }

    private Object ownGroups(OaServer.Req req) {
        String userId = req.s("userId");
        if (store.user(userId) == null) return OaServer.fail("用户不存在");
        List<Map<String, Object>> items = new ArrayList<>();
        for (JsonObject g : new ArrayList<>(store.table("groups"))) {
            if (StartActions.contains(g, "members", userId)) items.add(unit(Store.str(g, "id"), Store.str(g, "name")));
        }
        return OaServer.ok("查询成功", "items", items);
    }

    private Object groupPeople(OaServer.Req req) {
        JsonObject g = store.find("groups", "id", req.s("bmid"));
        if (g == null || req.s("bmid").isEmpty()) return OaServer.fail("群组不存在");
        List<Map<String, Object>> items = new ArrayList<>();
        for (JsonElement id : g.getAsJsonArray("members")) {
            JsonObject u = store.user(id.getAsString());
            if (u != null) items.add(personRow(u));
        }
        return OaServer.ok("查询成功", "cylist", items, "items", items);
    }

    private Object allPeople(OaServer.Req req) {
        if (store.user(req.s("userId")) == null) return OaServer.fail("用户不存在");
        List<Map<String, Object>> items = new ArrayList<>();
        for (JsonObject u : new ArrayList<>(store.table("users"))) items.add(personRow(u));
        return OaServer.ok("查询成功", "cylist", items, "items", items);
    }

    // ---------------------------------------------------------------- rooms

    private Object rooms(OaServer.Req req) {
        JsonObject u = store.user(req.s("userId"));
        if (u == null) return OaServer.fail("用户不存在");
        List<Map<String, Object>> rooms = new ArrayList<>();
        List<Map<String, Object>> halls = new ArrayList<>();
        for (JsonObject r : new ArrayList<>(store.table("hy_rooms"))) {
            if (!Store.str(u, "school").equals(Store.str(r, "school"))) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("hysbh", Store.str(r, "hysbh"));
            m.put("hysmc", Store.str(r, "hysmc"));
            m.put("rnrs", Store.str(r, "rnrs"));
            ("bgt".equals(Store.str(r, "lx")) ? halls : rooms).add(m);
        }
        return OaServer.ok("数据加载成功!", "items", rooms, "items2", halls);
    }

    private static boolean live(JsonObject b) {
        return !"2".equals(Store.str(b, "state"));
    }

    private Object roomDay(OaServer.Req req) {
        if (store.user(req.s("userId")) == null) return OaServer.fail("用户不存在");
        if (store.find("hy_rooms", "hysbh", req.s("hysbh")) == null) return OaServer.fail("会议室不存在");
        String date = req.s("date");
        List<Map<String, Object>> items = new ArrayList<>();
        for (JsonObject b : new ArrayList<>(store.table("hy_bookings"))) {
            if (!req.s("hysbh").equals(Store.str(b, "hysbh")) || !live(b) || !Store.str(b, "kssj").startsWith(date)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("hybh", Store.str(b, "hybh"));
            m.put("state", Store.str(b, "state"));
            m.put("title", Store.str(b, "hyzt"));
            m.put("startTime", Store.str(b, "kssj"));
            m.put("endTime", Store.str(b, "jssj"));
            items.add(m);
        }
        return OaServer.ok("加载成功!", "items", items);
    }

    private static String roomText(JsonObject r) {
        return "地点:" + Store.str(r, "dd") + "; 容纳人数：" + Store.str(r, "rnrs") + "; 投影仪："
                + ("1".equals(Store.str(r, "tyy")) ? "是" : "否");
    }

    private List<Map<String, Object>> departmentsOf(JsonObject u) {
        List<Map<String, Object>> out = new ArrayList<>();
        JsonObject d = store.find("departments", "id", Store.str(u, "deptId"));
        if (d != null) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("departmentId", Store.str(d, "id"));
            m.put("departmentName", Store.str(d, "name"));
            out.add(m);
        }
        return out;
    }

    private List<Map<String, Object>> equipment(String chosen) {
        List<String> ids = split(chosen);
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject e : new ArrayList<>(store.table("hy_equipment"))) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", Store.str(e, "id"));
            m.put("name", Store.str(e, "name"));
            m.put("isChecked", ids.contains(Store.str(e, "id")));
            out.add(m);
        }
        return out;
    }

    /** The empty form of a new booking: the applicant's own data and the room's. */
    private Object newBooking(OaServer.Req req) {
        JsonObject u = store.user(req.s("userId"));
        if (u == null) return OaServer.fail("用户不存在");
        JsonObject r = store.find("hy_rooms", "hysbh", req.s("hysbh"));
        if (r == null) return OaServer.fail("会议室不存在");
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("hyzt", "");
        item.put("hysqr", Store.str(u, "name"));
        item.put("hysqrid", Store.str(u, "userId"));
        item.put("sqrszbm", departmentsOf(u).isEmpty() ? "" : departmentsOf(u).get(0).get("departmentName"));
        item.put("lxdh", Store.str(u, "lxfs"));
        item.put("hyrs", "0");
        item.put("hyrq", "");
        item.put("fzr", Store.str(u, "name"));
        item.put("fzrid", Store.str(u, "userId"));
        item.put("phone", Store.str(u, "lxfs"));
        item.put("kssj", "");
        item.put("jssj", "");
        item.put("hysxq", roomText(r));
        item.put("hysbz", "");
        item.put("hysbh", Store.str(r, "hysbh"));
        item.put("hybh", "");
        item.put("department", departmentsOf(u));
        List<Object> items = new ArrayList<>();
        items.add(item);
        return OaServer.ok("加载成功!", "type", "0", "items", items, "list", equipment(""));
    }

    private Object bookingDetail(OaServer.Req req) {
        JsonObject b = store.find("hy_bookings", "hybh", req.s("hybh"));
        if (b == null || req.s("hybh").isEmpty()) return OaServer.fail("会议室申请不存在");
        List<Object> items = new ArrayList<>();
        items.add(bookingItem(b));
        return OaServer.ok("加载成功!", "type", "0", "items", items, "list", equipment(Store.str(b, "dmtsb")));
    }

    private Map<String, Object> bookingItem(JsonObject b) {
        JsonObject u = store.user(Store.str(b, "hysqrid"));
        JsonObject f = store.user(Store.str(b, "fzrid"));
        Map<String, Object> item = new LinkedHashMap<>();
        for (String k : new String[]{"hyzt", "hysqr", "hysqrid", "sqrszbm", "lxdh", "hyrs", "hyrq", "fzr", "fzrid",
                "kssj", "jssj", "hysxq", "hysbz", "hysbh", "hybh"}) {
            item.put(k, Store.str(b, k));
        }
        item.put("phone", f == null ? "" : Store.str(f, "lxfs"));
        item.put("department", u == null ? new ArrayList<>() : departmentsOf(u));
        return item;
    }

    private Object saveBooking(OaServer.Req req, boolean submit) {
        JsonObject u = store.user(req.s("hysqrid"));
        if (u == null) return OaServer.fail("申请人不存在");
        JsonObject room = store.find("hy_rooms", "hysbh", req.s("hysbh"));
        if (room == null) return OaServer.fail("会议室不存在");
        String[][] required = {{"hyzt", "会议主题"}, {"hyrs", "会议人数"}, {"hyrq", "会议日期"}, {"hysbz", "备注"}};
        for (String[] f : required) if (req.s(f[0]).trim().isEmpty()) return OaServer.fail("请填写" + f[1]);
        String kssj = req.s("kssj").trim().replaceAll("\\s+", " ");
        String jssj = req.s("jssj").trim().replaceAll("\\s+", " ");
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        fmt.setLenient(false);
        try {
            fmt.parse(kssj);
            fmt.parse(jssj);
        } catch (ParseException e) {
            return OaServer.fail("时间格式不正确");
        }
        if (kssj.compareTo(jssj) >= 0) return OaServer.fail("结束时间必须晚于开始时间");
        int hyrs;
        try {
            hyrs = Integer.parseInt(req.s("hyrs").trim());
        } catch (NumberFormatException e) {
            return OaServer.fail("会议人数不正确");
        }
        if (hyrs > Integer.parseInt(Store.str(room, "rnrs"))) return OaServer.fail("超出会议室容纳人数");
        String hybh = req.s("hybh");
        JsonObject b = hybh.isEmpty() ? null : store.find("hy_bookings", "hybh", hybh);
        if (!hybh.isEmpty() && b == null) return OaServer.fail("会议室申请不存在");
        if (b != null && "1".equals(Store.str(b, "state")) || b != null && "3".equals(Store.str(b, "state"))) {
            return OaServer.fail("该申请已提交，不能修改");
        }
        for (JsonObject o : new ArrayList<>(store.table("hy_bookings"))) {
            if (o == b || !live(o) || !req.s("hysbh").equals(Store.str(o, "hysbh"))) continue;
            if (kssj.compareTo(Store.str(o, "jssj")) < 0 && jssj.compareTo(Store.str(o, "kssj")) > 0) {
                return OaServer.fail("该时间段会议室已被占用");
            }
        }
        if (b == null) {
            b = new JsonObject();
            b.addProperty("hybh", store.nextId());
            store.table("hy_bookings").add(b);
        }
        for (String k : new String[]{"hyzt", "hyrs", "hyrq", "hysbz", "hysqr", "hysqrid", "hysxq", "fzr", "fzrid", "lxdh",
                "sqrszbm", "dmtsb", "hysbh"}) {
            b.addProperty(k, req.s(k).trim());
        }
        b.addProperty("kssj", kssj);
        b.addProperty("jssj", jssj);
        b.addProperty("time", Store.now());
        b.addProperty("state", submit ? "1" : "0");
        if (submit) {
            JsonObject a = new JsonObject();
            a.addProperty("id", store.nextId());
            a.addProperty("splx", ROOM_SPLX);
            a.addProperty("mklx", ROOM_SPLX);
            a.addProperty("bh", Store.str(b, "hybh"));
            a.addProperty("title", Store.str(u, "name") + "的会议室申请：" + req.s("hyzt"));
            a.addProperty("applicant", Store.str(u, "userId"));
            a.addProperty("approver", approver(u));
            a.addProperty("state", "0");
            a.addProperty("time", Store.now());
            a.addProperty("xqjzlj", "/processMobile?action=hyspxqaction&hybh=" + Store.str(b, "hybh"));
            store.table("approvals").add(a);
            MessageActions.notify(store, a, ROOM_SPLX, Store.str(u, "userId"));
        }
        return OaServer.ok(submit ? "提交成功!" : "保存成功!", "hybh", Store.str(b, "hybh"));
    }

    /** The head (isboss "1") of the applicant's school, another head when the applicant is one. */
    private String approver(JsonObject applicant) {
        String other = "";
        for (JsonObject u : new ArrayList<>(store.table("users"))) {
            if (!"1".equals(Store.str(u, "isboss")) || u == applicant) continue;
            if (Store.str(u, "school").equals(Store.str(applicant, "school"))) return Store.str(u, "userId");
            if (other.isEmpty()) other = Store.str(u, "userId");
        }
        return other.isEmpty() ? Store.str(applicant, "userId") : other;
    }

    private JsonObject approvalOf(String hybh, String approver) {
        for (JsonObject a : new ArrayList<>(store.table("approvals"))) {
            if (ROOM_SPLX.equals(Store.str(a, "splx")) && hybh.equals(Store.str(a, "bh"))
                    && approver.equals(Store.str(a, "approver"))) return a;
        }
        return null;
    }

    /** The read-only form of a booking (numeric ids, as the approval screen lays its rows out by them) and its opinions. */
    private List<Map<String, Object>> bookingForm(JsonObject b) {
        List<Map<String, Object>> items = new ArrayList<>();
        items.add(OaServer.row("会议主题", Store.str(b, "hyzt")));
        items.add(OaServer.row("申请人", Store.str(b, "hysqr")));
        items.add(OaServer.row("起止时间", Store.str(b, "kssj") + " 至 " + Store.str(b, "jssj")));
        items.add(OaServer.row("所在部门", Store.str(b, "sqrszbm")));
        items.add(OaServer.row("联系电话", Store.str(b, "lxdh")));
        items.add(OaServer.row("负责人", Store.str(b, "fzr")));
        items.add(OaServer.row("会议室详情", Store.str(b, "hysxq")));
        items.add(OaServer.row("会议人数", Store.str(b, "hyrs")));
        items.add(OaServer.row("审批意见", Store.str(b, "hysqr") + "-发起申请*-" + Store.str(b, "time")));
        for (JsonObject a : new ArrayList<>(store.table("approvals"))) {
            if (!ROOM_SPLX.equals(Store.str(a, "splx")) || !Store.str(b, "hybh").equals(Store.str(a, "bh"))
                    || !"1".equals(Store.str(a, "state"))) continue;
            JsonObject who = store.user(Store.str(a, "approver"));
            items.add(OaServer.row("审批意见", (who == null ? "" : Store.str(who, "name")) + "-"
                    + Store.str(a, "result") + "*-" + Store.str(a, "done")));
        }
        for (int i = 0; i < items.size(); i++) {
            Map<String, Object> m = items.get(i);
            boolean opinion = "审批意见".equals(m.get("lable"));
            m.put("issubmit", opinion);
            m.put("id", String.valueOf(100 + i));
            m.put("name", m.get("lable"));
            m.put("formtype", opinion ? "2" : "1");
        }
        return items;
    }

    /** The read-only form of a booking for its approver, and the approvers to pass it on to. */
    private Object bookingApprovalForm(OaServer.Req req) {
        JsonObject b = store.find("hy_bookings", "hybh", req.s("hybh"));
        if (b == null || req.s("hybh").isEmpty()) return OaServer.fail("会议室申请不存在");
        JsonObject f = store.user(Store.str(b, "fzrid"));
        JsonObject u = store.user(Store.str(b, "hysqrid"));
        return OaServer.ok("数据加载成功!", "sqrphone", u == null ? "" : Store.str(u, "lxfs"),
                "fzrphone", f == null ? "" : Store.str(f, "lxfs"), "xzrymc", "", "items", bookingForm(b),
                "items1", ApprovalActions.leaders(store, ""));
    }

    private static final String[] BOOKING_STATES = {"未提交", "审核中", "已退回", "已通过"};

    /** The web page of a booking (hybh, or that of the xqjzlj "我发起的" hands on) for its applicant and approvers. */
    private Object bookingPage(OaServer.Req req) {
        String hybh = req.p("hybh");
        JsonObject b = hybh.isEmpty() ? null : store.find("hy_bookings", "hybh", hybh);
        if (b == null) return OaServer.page("会议室申请不存在", new ArrayList<>());
        if (!req.p("shr").equals(Store.str(b, "hysqrid")) && approvalOf(hybh, req.p("shr")) == null) {
            return OaServer.page("无权查看该申请", new ArrayList<>());
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        rows.add(OaServer.row("状态", BOOKING_STATES[Integer.parseInt(Store.str(b, "state"))]));
        rows.addAll(bookingForm(b));
        return OaServer.page("会议室审批", rows);
    }

    /** result "1" passes the booking (state "3"), any other returns it (state "2", the slot is free again). */
    private Object approveBooking(OaServer.Req req) {
        JsonObject b = store.find("hy_bookings", "hybh", req.s("bh"));
        if (b == null || req.s("bh").isEmpty()) return OaServer.fail("会议室申请不存在");
        JsonObject a = approvalOf(req.s("bh"), req.s("shr"));
        if (a == null) return OaServer.fail("您不是该申请的审批人");
        if (!"0".equals(Store.str(a, "state"))) return OaServer.fail("该申请已审批");
        boolean pass = "1".equals(req.s("result"));
        if (!pass && req.s("shyj").trim().isEmpty()) return OaServer.fail("请填写审批意见");
        a.addProperty("state", "1");
        a.addProperty("result", pass ? "同意" : "不同意");
        a.addProperty("shyj", req.s("shyj"));
        a.addProperty("done", req.s("sj").isEmpty() ? Store.now() : req.s("sj"));
        b.addProperty("state", pass ? "3" : "2");
        return OaServer.ok("审批成功!");
    }
}
