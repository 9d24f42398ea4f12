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
 * The actions of contacts, the address book and chat groups. People are the "users" table (school,
 * deptId, zhiwu, lxfs, tximage); groups are the "groups" table {id, name, owner, members[], notice, tximage,
 * zd[] (members who pinned it)}, and each group has a group conversation in "sessions" whose messId is the
 * group id (isdrdh "1"). lxrschollist and lxrrylist stay in StartActions.
 */
class ContactActions {
    private final OaServer server;
    private final Store store;

    ContactActions(OaServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
        server.on("sendmsgxx", this::openSession);
        server.on("zhtxllist", req -> addressBook(req, ids("")));
        server.on("addpeople", req -> addressBook(req, ids(req.s("ryid"))));
        server.on("txlsearch", this::search);
        server.on("hqxxlbaction", this::schoolList);
        server.on("hqdqtxlaction", this::schoolBook);
        server.on("qzrycx", this::schoolDepartments);
        server.on("hqgoup", this::groups);
        server.on("qzzd", this::pin);
        server.on("newqzsc", this::removeGroup);
        server.on("qzxq", this::groupInfo);
        server.on("xgqzxx", this::editGroup);
        server.on("jsqz", this::leaveOrDissolve);
        server.on("addqzrytj", this::addMembers);
        server.on("qzcjtj", this::createGroup);
        server.on("/SchoolOA/QztxUpload", this::uploadAvatar);
    }

    // ---------------------------------------------------------------- people

    /** Comma-separated ids as a set (blank parts dropped). */
    static Set<String> ids(String csv) {
        Set<String> out = new LinkedHashSet<>();
        for (String s : csv.split(",")) if (!s.trim().isEmpty()) out.add(s.trim());
        return out;
    }

    private List<JsonObject> users() {
        return new ArrayList<>(store.table("users"));
    }

    private String deptName(JsonObject u) {
        JsonObject d = store.find("departments", "id", Store.str(u, "deptId"));
        return d == null ? "" : Store.str(d, "name");
    }

    private String schoolName(String id) {
        JsonObject s = store.find("schools", "id", id);
        return s == null ? "" : Store.str(s, "name");
    }

    /** One person in the field names the contact beans read (Renyuan_M, ChooseCy_M, ChooseCy_M_New). */
    private Map<String, Object> person(JsonObject u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", Store.str(u, "userId"));
        m.put("name", Store.str(u, "name"));
        m.put("bm", deptName(u));
        m.put("zw", Store.str(u, "zhiwu"));
        m.put("bumen", deptName(u));
        m.put("zhiwu", Store.str(u, "zhiwu"));
        m.put("school", schoolName(Store.str(u, "school")));
        m.put("phone", Store.str(u, "lxfs"));
        m.put("tximage", Store.str(u, "tximage"));
        m.put("img", Store.str(u, "tximage"));
        return m;
    }

    /** Every school with its people, leaving out the ids in skip (members already in a group). */
    private Object addressBook(OaServer.Req req, Set<String> skip) {
        if (store.user(req.s("userId")) == null) return OaServer.fail("用户不存在");
        List<Map<String, Object>> items = new ArrayList<>();
        for (JsonObject s : new ArrayList<>(store.table("schools"))) {
            List<Map<String, Object>> people = new ArrayList<>();
            for (JsonObject u : users()) {
                if (Store.str(s, "id").equals(Store.str(u, "school")) && !skip.contains(Store.str(u, "userId"))) {
                    people.add(person(u));
                }
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("schoolid", Store.str(s, "id"));
            m.put("schoolname", Store.str(s, "name"));
            m.put("childnum", String.valueOf(people.size()));
            m.put("items", people);
            items.add(m);
        }
        return OaServer.ok("查询成功!", "items", items);
    }

    /** People whose name, phone, department or post contains the search text. */
    private Object search(OaServer.Req req) {
        String text = req.s("search").trim();
        if (text.isEmpty()) return OaServer.fail("请输入搜索内容");
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject u : users()) {
            if (Store.str(u, "name").contains(text) || Store.str(u, "lxfs").contains(text)
                    || deptName(u).contains(text) || Store.str(u, "zhiwu").contains(text)) {
                list.add(person(u));
            }
        }
        return OaServer.ok("查询成功", "list", list);
    }

    /** The schools, and the user's own as dq ("name*id"). */
    private Object schoolList(OaServer.Req req) {
        JsonObject user = store.user(req.s("userId"));
        if (user == null) return OaServer.fail("用户不存在");
        List<Map<String, Object>> department = new ArrayList<>();
        for (JsonObject s : new ArrayList<>(store.table("schools"))) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("schoolname", Store.str(s, "name"));
            m.put("schoolid", Store.str(s, "id"));
            department.add(m);
        }
        String own = Store.str(user, "school");
        Map<String, Object> reply = OaServer.ok("查询成功!", "dq", schoolName(own) + "*" + own, "department", department);
        // gzyd/GzydglTimeConnection sends this action too and reads the planning calendar (GzydBean)
        reply.putAll(new LogActions(server).calendar(user));
        return reply;
    }

    /** The departments of one school that have people. */
    private List<JsonObject> departmentsOf(String school) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : new ArrayList<>(store.table("departments"))) {
            if (school.equals(Store.str(d, "school"))) out.add(d);
        }
        return out;
    }

    private List<JsonObject> peopleOf(JsonObject dept) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : users()) if (Store.str(dept, "id").equals(Store.str(u, "deptId"))) out.add(u);
        return out;
    }

    /** A school's address book by department: name, detail (phone), email (post), ryid, teachId, img_url. */
    private Object schoolBook(OaServer.Req req) {
        String school = req.s("schoolid");
        if (store.find("schools", "id", school) == null) return OaServer.fail("单位不存在");
        List<Map<String, Object>> departments = new ArrayList<>();
        for (JsonObject d : departmentsOf(school)) {
            List<Map<String, Object>> items = new ArrayList<>();
            for (JsonObject u : peopleOf(d)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("name", Store.str(u, "name"));
                m.put("detail", Store.str(u, "lxfs"));
                m.put("email", Store.str(u, "zhiwu"));
                m.put("ryid", Store.str(u, "userId"));
                m.put("teachId", Store.str(u, "userId"));
                m.put("img_url", Store.str(u, "tximage"));
                items.add(m);
            }
            if (items.isEmpty()) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("departmentname", Store.str(d, "name"));
            m.put("items", items);
            departments.add(m);
        }
        return OaServer.ok("查询成功!", "departments", departments);
    }

    /** A school's departments with their members (the old member picker). */
    private Object schoolDepartments(OaServer.Req req) {
        String school = req.s("schoolid");
        if (store.find("schools", "id", school) == null) return OaServer.fail("单位不存在");
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject d : departmentsOf(school)) {
            List<Map<String, Object>> cylist = new ArrayList<>();
            for (JsonObject u : peopleOf(d)) cylist.add(person(u));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("bmid", Store.str(d, "id"));
            m.put("bmmc", Store.str(d, "name"));
            m.put("cylist", cylist);
            list.add(m);
        }
        return OaServer.ok("查询成功!", "list", list);
    }

    // ---------------------------------------------------------------- conversations

    /** Finds or opens the conversation with a person (qf "2") or of a group (qf "1"); replies its id as hhid. */
    private Object openSession(OaServer.Req req) {
        String userId = req.s("userId");
        String other = req.s("jsrid");
        if (store.user(userId) == null) return OaServer.fail("用户不存在");
        List<JsonObject> sessions = store.table("sessions");
        if ("1".equals(req.s("qf"))) {
            JsonObject group = store.find("groups", "id", other);
            if (group == null) return OaServer.fail("群组不存在");
            if (!StartActions.contains(group, "members", userId)) return OaServer.fail("您不在该群组中");
            return OaServer.ok("会话已建立", "hhid", groupSession(group).get("messId").getAsString());
        }
        if (store.user(other) == null || other.equals(userId)) return OaServer.fail("联系人不存在");
        synchronized (sessions) {
            for (JsonObject s : sessions) {
                JsonArray m = s.getAsJsonArray("members");
                if (!"1".equals(Store.str(s, "isdrdh")) && m.size() == 2
                        && StartActions.contains(s, "members", userId) && StartActions.contains(s, "members", other)) {
                    return OaServer.ok("会话已建立", "hhid", Store.str(s, "messId"));
                }
            }
            JsonObject s = new JsonObject();
            s.addProperty("messId", store.nextId());
            s.addProperty("isdrdh", "0");
            s.add("members", array(userId, other));
            s.addProperty("name", "");
            sessions.add(s);
            return OaServer.ok("会话已建立", "hhid", Store.str(s, "messId"));
        }
    }

    /** The group's conversation, made (or brought up to date) from the group row. */
    private JsonObject groupSession(JsonObject group) {
        List<JsonObject> sessions = store.table("sessions");
        synchronized (sessions) {
            JsonObject s = null;
            for (JsonObject row : sessions) if (Store.str(group, "id").equals(Store.str(row, "messId"))) s = row;
            if (s == null) {
                s = new JsonObject();
                s.addProperty("messId", Store.str(group, "id"));
                s.addProperty("isdrdh", "1");
                sessions.add(s);
            }
            s.add("members", group.get("members").deepCopy());
            s.addProperty("name", Store.str(group, "name"));
            s.addProperty("tximage", Store.str(group, "tximage"));
            return s;
        }
    }

    private void dropGroup(JsonObject group) {
        store.table("groups").remove(group);
        List<JsonObject> sessions = store.table("sessions");
        synchronized (sessions) {
            sessions.removeIf(s -> Store.str(group, "id").equals(Store.str(s, "messId")));
        }
    }

    static JsonArray array(Iterable<String> values) {
        JsonArray a = new JsonArray();
        for (String v : values) a.add(v);
        return a;
    }

    static JsonArray array(String... values) {
        return array(java.util.Arrays.asList(values));
    }

    static Set<String> members(JsonObject group) {
        Set<String> out = new LinkedHashSet<>();
        for (JsonElement e : group.getAsJsonArray("members")) out.add(e.getAsString());
        return out;
    }

    // ---------------------------------------------------------------- groups

    /** Three categories, always in this order (the app reads the position): pinned, created, joined. */
    private Object groups(OaServer.Req req) {
        String userId = req.s("userId");
        if (store.user(userId) == null) return OaServer.fail("用户不存在");
        List<Map<String, Object>> pinned = new ArrayList<>(), created = new ArrayList<>(), joined = new ArrayList<>();
        for (JsonObject g : new ArrayList<>(store.table("groups"))) {
            if (!StartActions.contains(g, "members", userId)) continue;
            boolean zd = StartActions.contains(g, "zd", userId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", Store.str(g, "id"));
            m.put("name", Store.str(g, "name"));
            m.put("img", Store.str(g, "tximage"));
            m.put("iszd", zd ? "1" : "0");
            if (zd) pinned.add(m);
            (userId.equals(Store.str(g, "owner")) ? created : joined).add(m);
        }
        List<Map<String, Object>> departments = new ArrayList<>();
        departments.add(category("置顶群组", pinned));
        departments.add(category("我创建的群组", created));
        departments.add(category("我加入的群组", joined));
        return OaServer.ok("查询成功!", "departments", departments);
    }

    private static Map<String, Object> category(String name, List<Map<String, Object>> items) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("departmentname", name);
        m.put("childnum", String.valueOf(items.size()));
        m.put("items", items);
        return m;
    }

    /** The group named by field, when userId is one of its members. */
    private JsonObject memberGroup(OaServer.Req req, String field) {
        JsonObject g = store.find("groups", "id", req.s(field));
        return g != null && StartActions.contains(g, "members", req.s("userId")) ? g : null;
    }

    private Object pin(OaServer.Req req) {
        JsonObject g = memberGroup(req, "bh");
        if (g == null) return OaServer.fail("群组不存在");
        Set<String> zd = new LinkedHashSet<>();
        if (g.has("zd")) for (JsonElement e : g.getAsJsonArray("zd")) zd.add(e.getAsString());
        boolean on = "1".equals(req.s("iszd"));
        if (on) zd.add(req.s("userId")); else zd.remove(req.s("userId"));
        g.add("zd", array(zd));
        return OaServer.ok(on ? "置顶成功!" : "取消置顶成功!");
    }

    /** From the group list: type "0" dissolves (owner only), "1" quits (members other than the owner). */
    private Object removeGroup(OaServer.Req req) {
        JsonObject g = memberGroup(req, "bh");
        if (g == null) return OaServer.fail("群组不存在");
        boolean owner = req.s("userId").equals(Store.str(g, "owner"));
        if ("0".equals(req.s("type"))) {
            if (!owner) return OaServer.fail("只有群主可以解散群组");
            dropGroup(g);
            return OaServer.ok("解散成功!");
        }
        if (owner) return OaServer.fail("群主不能退出群组");
        Set<String> m = members(g);
        m.remove(req.s("userId"));
        g.add("members", array(m));
        groupSession(g);
        return OaServer.ok("退出成功!");
    }

    private Object groupInfo(OaServer.Req req) {
        JsonObject g = memberGroup(req, "qzid");
        if (g == null) return OaServer.fail("群组不存在或您已不在该群组中");
        JsonObject owner = store.user(Store.str(g, "owner"));
        List<Map<String, Object>> items = new ArrayList<>();
        for (String id : members(g)) {
            JsonObject u = store.user(id);
            if (u == null) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", id);
            m.put("name", Store.str(u, "name"));
            m.put("img", Store.str(u, "tximage"));
            items.add(m);
        }
        Map<String, Object> reply = OaServer.ok("查询成功!", "qzmc", Store.str(g, "name"), "qzgg", Store.str(g, "notice"),
                "groupownername", owner == null ? "" : Store.str(owner, "name"), "groupownerid", Store.str(g, "owner"),
                "groupownerimg", owner == null ? "" : Store.str(owner, "tximage"));
        reply.put("items", items);
        return reply;
    }

    /** Rename (any member) or change the notice (owner only). */
    private Object editGroup(OaServer.Req req) {
        JsonObject g = memberGroup(req, "qzid");
        if (g == null) return OaServer.fail("群组不存在");
        String name = req.s("qzmc").trim();
        if (name.isEmpty()) return OaServer.fail("请输入群组名称！");
        if (!req.s("qzgg").equals(Store.str(g, "notice")) && !req.s("userId").equals(Store.str(g, "owner"))) {
            return OaServer.fail("只有群主可以编辑群公告");
        }
        g.addProperty("name", name);
        g.addProperty("notice", req.s("qzgg"));
        groupSession(g);
        return OaServer.ok("修改成功!");
    }

    /** From the group screen: lx "2" dissolves (owner); lx "1" removes ryid (oneself to leave, or others by the owner). */
    private Object leaveOrDissolve(OaServer.Req req) {
        JsonObject g = memberGroup(req, "qzid");
        if (g == null) return OaServer.fail("群组不存在");
        String userId = req.s("userId");
        boolean owner = userId.equals(Store.str(g, "owner"));
        if ("2".equals(req.s("lx"))) {
            if (!owner) return OaServer.fail("只有群主可以解散群组");
            dropGroup(g);
            return OaServer.ok("解散成功!");
        }
        Set<String> gone = ids(req.s("ryid"));
        if (gone.isEmpty()) return OaServer.fail("请至少选择一人！");
        if (gone.contains(Store.str(g, "owner"))) return OaServer.fail("群主不能退出群组");
        if (!owner && !(gone.size() == 1 && gone.contains(userId))) return OaServer.fail("只有群主可以删除成员");
        Set<String> m = members(g);
        if (!m.containsAll(gone)) return OaServer.fail("所选人员不在该群组中");
        m.removeAll(gone);
        g.add("members", array(m));
        groupSession(g);
        return OaServer.ok(owner ? "删除成功!" : "退出成功!");
    }

    private Object addMembers(OaServer.Req req) {
        JsonObject g = memberGroup(req, "qzid");
        if (g == null) return OaServer.fail("群组不存在");
        if (!req.s("userId").equals(Store.str(g, "owner"))) return OaServer.fail("只有群主可以添加成员");
        Set<String> add = ids(req.s("ryid"));
        if (add.isEmpty()) return OaServer.fail("请至少选一个人员！");
        for (String id : add) if (store.user(id) == null) return OaServer.fail("人员不存在：" + id);
        Set<String> m = members(g);
        m.addAll(add);
        g.add("members", array(m));
        groupSession(g);
        return OaServer.ok("添加成功!");
    }

    private Object createGroup(OaServer.Req req) {
        String userId = req.s("userId");
        if (store.user(userId) == null) return OaServer.fail("用户不存在");
        String name = req.s("groupmc").trim();
        if (name.isEmpty()) return OaServer.fail("请填写群组名称");
        Set<String> m = new LinkedHashSet<>();
        m.add(userId);
        Set<String> chosen = ids(req.s("groupryid"));
        chosen.remove(userId);
        if (chosen.isEmpty()) return OaServer.fail("请选择群组人员");
        for (String id : chosen) if (store.user(id) == null) return OaServer.fail("人员不存在：" + id);
        m.addAll(chosen);
        JsonObject g = new JsonObject();
        g.addProperty("id", store.nextId());
        g.addProperty("name", name);
        g.addProperty("owner", userId);
        g.add("members", array(m));
        g.addProperty("notice", "");
        g.addProperty("tximage", req.s("grouptx"));
        g.add("zd", new JsonArray());
        store.table("groups").add(g);
        groupSession(g);
        return OaServer.ok("创建成功!");
    }

    /** Multipart avatar upload: keeps the file and replies its stored name (relative to /SchoolOA/). */
    private Object uploadAvatar(OaServer.Req req) {
        if (req.files.isEmpty()) return OaServer.fail("没有上传文件");
        return OaServer.ok("图片上传成功", "names", store.keepAll(req.files, path -> path.substring("/SchoolOA/".length())));
    }
}
