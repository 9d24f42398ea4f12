/*
 * Serves the client's messaging requests from in-memory JSON tables: the conversation list,
 * search, one-to-one and group chats, system messages and chat picture upload. Each handler is
 * registered by request name and returns an ok or fail reply. Reads and deletes are recorded per
 * user in readBy, deletedBy, hiddenFor and zd arrays rather than by removing rows, so each user
 * keeps their own view of a shared row.
 */
package oaserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The actions of messages, chat, push and the token refresh service.
 * Tables: "sessions" {messId, isdrdh, members[], name, tximage, zd[] (users who pinned it), hiddenFor[] (users who
 * deleted it from their list until a new message arrives)}, "chatmessages" {id, messId, from, type, content, url,
 * recordtime, time, readBy[], deletedBy[]}, "sysmsgs" {id, bh, receivers[], sender, title, content, splx, state,
 * qxzt, time, readBy[], deletedBy[]}; "notices" rows are marked read by messchangestate too.
 * The conversation list (messageaction, first served by StartActions) is served here, with pins and deletes.
 */
class MessageActions {
    static final int CHAT_PAGE = 20;
    private final OaServer server;
    private final Store store;

    MessageActions(OaServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
        server.on("messageaction", this::conversations);
        server.on("messagesearchaction", this::search);
        server.on("sessiondelete", this::deleteConversation);
        server.on("sessionzd", this::pin);
        server.on("chataction", this::chat);
        server.on("sessionsend", this::send);
        server.on("sessionsingeldelete", this::deleteMessage);
        server.on("qkxx", this::clearChat);
        server.on("receivesession", this::received);
        server.on("sendsessionaction", this::sendToPeople);
        server.on("personalinfo", this::personalInfo);
        server.on("msglistaction", this::systemMessages);
        server.on("messchangestate", this::markRead);
        server.on("messagedelete", this::markReadAndClear);
        server.on("/SchoolOA/XxpicUpload", this::pictureUpload);
    }

    static void add(JsonObject row, String field, String value) {
        if (!StartActions.contains(row, field, value)) {
            if (!row.has(field) || !row.get(field).isJsonArray()) row.add(field, new JsonArray());
            row.getAsJsonArray(field).add(value);
        }
    }

    static void remove(JsonObject row, String field, String value) {
        if (row.has(field) && row.get(field).isJsonArray()) row.getAsJsonArray(field).remove(new JsonPrimitive(value));
    }

    /** The session hhid when userId is one of its members, else null. */
    private JsonObject session(String hhid, String userId) {
        JsonObject s = store.find("sessions", "messId", hhid);
        return s != null && StartActions.contains(s, "members", userId) ? s : null;
    }

    /** The other member of a one-to-one session (null for a group or when absent). */
    private JsonObject other(JsonObject s, String userId) {
        if ("1".equals(Store.str(s, "isdrdh"))) return null;
        for (JsonElement id : s.getAsJsonArray("members")) {
            if (!id.getAsString().equals(userId)) return store.user(id.getAsString());
        }
        return null;
    }

    /** The messages of a session userId still sees, oldest first. */
    private List<JsonObject> messagesOf(String messId, String userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : new ArrayList<>(store.table("chatmessages"))) {
            if (messId.equals(Store.str(c, "messId")) && !StartActions.contains(c, "deletedBy", userId)) out.add(c);
        }
        out.sort((a, b) -> Store.str(a, "time").compareTo(Store.str(b, "time")));
        return out;
    }

    /** A conversation row as MessageItemBean reads it. */
    private Map<String, Object> row(JsonObject s, String userId) {
        Map<String, Object> m = new LinkedHashMap<>();
        boolean group = "1".equals(Store.str(s, "isdrdh"));
        List<JsonObject> msgs = messagesOf(Store.str(s, "messId"), userId);
        JsonObject last = msgs.isEmpty() ? null : msgs.get(msgs.size() - 1);
        int unread = 0;
        for (JsonObject c : msgs) {
            if (!userId.equals(Store.str(c, "from")) && !StartActions.contains(c, "readBy", userId)) unread++;
        }
        String type = last == null ? "" : Store.str(last, "type");
        m.put("messId", Store.str(s, "messId"));
        m.put("isdrdh", group ? 1 : 0);
        m.put("type", type.isEmpty() ? 1 : Integer.parseInt(type));
        m.put("lastcontent", last == null ? "" : Store.str(last, "content"));
        m.put("lasttime", last == null ? "" : Store.str(last, "time"));
        m.put("wdts", unread);
        if (group) {
            m.put("lxr", Store.str(s, "name"));
            m.put("lxrid", "");
            m.put("lxrcount", "(" + s.getAsJsonArray("members").size() + ")");
            m.put("tximage", Store.str(s, "tximage"));
        } else {
            JsonObject o = other(s, userId);
            m.put("lxr", o == null ? "" : Store.str(o, "name"));
            m.put("lxrid", o == null ? "" : Store.str(o, "userId"));
            m.put("lxrcount", "");
            m.put("tximage", o == null ? "" : Store.str(o, "tximage"));
        }
        return m;
    }

    /** The user's conversations not deleted from the list: pinned first, then newest first. */
    private List<Map<String, Object>> rows(String userId, String keyword) {
        List<Map<String, Object>> pinned = new ArrayList<>();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject s : new ArrayList<>(store.table("sessions"))) {
            if (!StartActions.contains(s, "members", userId)) continue;
            Map<String, Object> m = row(s, userId);
            if (keyword == null) {
                if (StartActions.contains(s, "hiddenFor", userId)) continue;
            } else if (!String.valueOf(m.get("lxr")).contains(keyword) && !mentions(s, userId, keyword)) {
                continue;
            }
            (StartActions.contains(s, "zd", userId) ? pinned : rows).add(m);
        }
        rows.sort((a, b) -> String.valueOf(b.get("lasttime")).compareTo(String.valueOf(a.get("lasttime"))));
        pinned.sort((a, b) -> String.valueOf(b.get("lasttime")).compareTo(String.valueOf(a.get("lasttime"))));
        pinned.addAll(rows);
        return pinned;
    }

    private boolean mentions(JsonObject s, String userId, String keyword) {
        for (JsonObject c : messagesOf(Store.str(s, "messId"), userId)) {
            if ("1".equals(Store.str(c, "type")) && Store.str(c, "content").contains(keyword)) return true;
        }
        return false;
    }

    /** Page 1 starts with the two fixed rows (system messages, notices), then the conversations. */
    private Object conversations(OaServer.Req req) {
        String userId = req.s("userId");
        if (store.user(userId) == null) return OaServer.fail("用户不存在");
        int index = StartActions.index(req);
        List<Map<String, Object>> items = new ArrayList<>();
        if (index == 1) {
            items.add(fixedRow("1", "系统消息", "sysmsgs", userId));
            items.add(fixedRow("2", "公告通知", "notices", userId));
        }
        items.addAll(StartActions.page(rows(userId, null), index));
        return OaServer.ok("数据加载成功!", "items", items);
    }

    /** A fixed row: the newest of the user's records in table, and how many of them are unread. */
    private Map<String, Object> fixedRow(String messId, String name, String table, String userId) {
        JsonObject last = null;
        int unread = 0;
        for (JsonObject r : new ArrayList<>(store.table(table))) {
            if (!StartActions.contains(r, "receivers", userId) || StartActions.contains(r, "deletedBy", userId)) continue;
            if (last == null || Store.str(r, "time").compareTo(Store.str(last, "time")) > 0) last = r;
            if (!StartActions.contains(r, "readBy", userId)) unread++;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("messId", messId);
        m.put("lxr", name);
        m.put("lxrid", "");
        m.put("lxrcount", "");
        m.put("isdrdh", 0);
        m.put("type", 1);
        m.put("tximage", "");
        m.put("lastcontent", last == null ? "" : Store.str(last, "title"));
        m.put("lasttime", last == null ? "" : Store.str(last, "time"));
        m.put("wdts", unread);
        return m;
    }

    /** Conversations whose name or text messages hold the keyword (deleted ones included). */
    private Object search(OaServer.Req req) {
        String userId = req.s("userId");
        String keyword = req.s("search").trim();
        if (store.user(userId) == null) return OaServer.fail("用户不存在");
        if (keyword.isEmpty()) return OaServer.fail("请输入搜索内容");
        List<Map<String, Object>> items = StartActions.page(rows(userId, keyword), StartActions.index(req));
        return OaServer.ok(items.isEmpty() ? "没有找到相关消息" : "查询成功!", "items", items);
    }

    private Object deleteConversation(OaServer.Req req) {
        JsonObject s = session(req.s("hhid"), req.s("userid"));
        if (s == null) return OaServer.fail("会话不存在");
        synchronized (store.table("sessions")) {
            add(s, "hiddenFor", req.s("userid"));
        }
        return OaServer.ok("删除成功");
    }

    private Object pin(OaServer.Req req) {
        JsonObject s = session(req.s("hhid"), req.s("userId"));
        if (s == null) return OaServer.fail("会话不存在");
        boolean on = "1".equals(req.s("isZd"));
        synchronized (store.table("sessions")) {
            if (on) add(s, "zd", req.s("userId"));
            else remove(s, "zd", req.s("userId"));
        }
        return OaServer.ok(on ? "置顶成功" : "已取消置顶");
    }

    /** One page of a chat (page 1 = the newest pagenumber messages), oldest first; marks them read. */
    private Object chat(OaServer.Req req) {
        String userId = req.s("userid");
        JsonObject me = store.user(userId);
        JsonObject s = session(req.s("hhid"), userId);
        if (me == null || s == null) return OaServer.fail("会话不存在");
        int size = CHAT_PAGE;
        try {
            size = Math.max(1, Integer.parseInt(req.s("pagenumber")));
        } catch (NumberFormatException e) {
            // default page size
        }
        List<JsonObject> msgs = messagesOf(Store.str(s, "messId"), userId);
        int end = Math.max(0, msgs.size() - (StartActions.index(req) - 1) * size);
        List<Map<String, Object>> items = new ArrayList<>();
        synchronized (store.table("chatmessages")) {
            for (JsonObject c : msgs.subList(Math.max(0, end - size), end)) {
                add(c, "readBy", userId);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("xxid", Store.str(c, "id"));
                m.put("hhid", Store.str(c, "messId"));
                m.put("content", Store.str(c, "content"));
                m.put("url", Store.str(c, "url"));
                m.put("recordtime", Store.str(c, "recordtime"));
                m.put("stime", Store.str(c, "time"));
                m.put("isComMsg", userId.equals(Store.str(c, "from")) ? 1 : 0);
                String type = Store.str(c, "type");
                m.put("sms_type", type.isEmpty() ? 1 : Integer.parseInt(type));
                items.add(m);
            }
        }
        boolean group = "1".equals(Store.str(s, "isdrdh"));
        JsonObject o = other(s, userId);
        return OaServer.ok("查询成功!", "isdrhh", group ? "1" : "0",
                "dhrxm", group ? Store.str(s, "name") : o == null ? "" : Store.str(o, "name"),
                "tximage", group ? Store.str(s, "tximage") : o == null ? "" : Store.str(o, "tximage"),
                "mytximage", Store.str(me, "tximage"),
                "lxrid", o == null ? "" : Store.str(o, "userId"),
                "lxrphone", o == null ? "" : Store.str(o, "lxfs"),
                "itemlist", items);
    }

    /** Stores one message (type 1 text, 2 voice file, 3 picture) and brings the chat back to every member's list. */
    private Object send(OaServer.Req req) {
        String userId = req.s("userid");
        JsonObject s = session(req.s("hhid"), userId);
        if (s == null) return OaServer.fail("会话不存在");
        if (req.s("content").trim().isEmpty()) return OaServer.fail("消息内容不能为空");
        String type = req.s("type").isEmpty() ? "1" : req.s("type");
        if (!type.matches("[123]")) return OaServer.fail("消息类型错误");
        JsonObject c = message(s, userId, type, req.s("content"), "3".equals(type) ? req.s("url") : "", req.s("recordtime"));
        return OaServer.ok("发送成功", "time", Store.str(c, "time"), "xxid", Store.str(c, "id"));
    }

    private JsonObject message(JsonObject s, String from, String type, String content, String url, String recordtime) {
        JsonObject c = new JsonObject();
        c.addProperty("id", store.nextId());
        c.addProperty("messId", Store.str(s, "messId"));
        c.addProperty("from", from);
        c.addProperty("type", type);
        c.addProperty("content", content);
        c.addProperty("url", url);
        c.addProperty("recordtime", recordtime);
        c.addProperty("time", Store.nowSeconds());
        c.add("readBy", new JsonArray());
        add(c, "readBy", from);
        store.table("chatmessages").add(c);
        synchronized (store.table("sessions")) {
            s.add("hiddenFor", new JsonArray());
        }
        return c;
    }

    /** Removes one message from the user's view of the chat. */
    private Object deleteMessage(OaServer.Req req) {
        String userId = req.s("userid");
        JsonObject c = store.find("chatmessages", "id", req.s("xxid"));
        if (c == null || session(Store.str(c, "messId"), userId) == null) return OaServer.fail("消息不存在");
        synchronized (store.table("chatmessages")) {
            add(c, "deletedBy", userId);
        }
        return OaServer.ok("删除成功");
    }

    /** Removes every message of a chat from the user's view. */
    private Object clearChat(OaServer.Req req) {
        String userId = req.s("userid");
        JsonObject s = session(req.s("hhid"), userId);
        if (s == null) return OaServer.fail("会话不存在");
        synchronized (store.table("chatmessages")) {
            for (JsonObject c : messagesOf(Store.str(s, "messId"), userId)) add(c, "deletedBy", userId);
        }
        return OaServer.ok("已清空全部信息");
    }

    /**
     * The push receipt (receivesession): the pushed message xxid and the user's unread ones of the chat, oldest first;
     * issession "1" (the chat is open) marks them read.
     */
    private Object received(OaServer.Req req) {
        String userId = req.s("userid");
        JsonObject s = session(req.s("hhid"), userId);
        if (s == null) return OaServer.fail("会话不存在");
        List<Map<String, Object>> items = new ArrayList<>();
        synchronized (store.table("chatmessages")) {
            for (JsonObject c : messagesOf(Store.str(s, "messId"), userId)) {
                if (userId.equals(Store.str(c, "from")) || (StartActions.contains(c, "readBy", userId)
                        && !req.s("xxid").equals(Store.str(c, "id")))) continue;
                if ("1".equals(req.s("issession"))) add(c, "readBy", userId);
                JsonObject from = store.user(Store.str(c, "from"));
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("xxid", Store.str(c, "id"));
                m.put("hhid", Store.str(c, "messId"));
                m.put("content", Store.str(c, "content"));
                m.put("recordtime", Store.str(c, "recordtime"));
                m.put("stime", Store.str(c, "time"));
                m.put("isComMsg", 0);
                String type = Store.str(c, "type");
                m.put("sms_type", type.isEmpty() ? 1 : Integer.parseInt(type));
                m.put("lxr", from == null ? "" : Store.str(from, "name"));
                items.add(m);
            }
        }
        return OaServer.ok("查询成功!", "itemlist", items);
    }

    /** A new message (type 1 text, 2 voice file with voiceTime) to each chosen person, in the one-to-one chat with them. */
    private Object sendToPeople(OaServer.Req req) {
        String userId = req.s("userId");
        if (store.user(userId) == null) return OaServer.fail("用户不存在");
        if (req.s("content").trim().isEmpty()) return OaServer.fail("消息内容不能为空");
        List<String> to = new ArrayList<>();
        for (String id : req.s("jsrid").split(",")) {
            if (!id.trim().isEmpty() && !id.trim().equals(userId) && store.user(id.trim()) != null) to.add(id.trim());
        }
        if (to.isEmpty()) return OaServer.fail("请选择接收人");
        String type = "2".equals(req.s("type")) ? "2" : "1";
        for (String id : to) {
            message(oneToOne(userId, id), userId, type, req.s("content"), "", "2".equals(type) ? req.s("voiceTime") : "");
        }
        return OaServer.ok("发送成功");
    }

    /** The one-to-one session of two users, created when they have none. */
    private JsonObject oneToOne(String a, String b) {
        synchronized (store.table("sessions")) {
            for (JsonObject s : store.table("sessions")) {
                if (!"1".equals(Store.str(s, "isdrdh")) && StartActions.contains(s, "members", a)
                        && StartActions.contains(s, "members", b)) return s;
            }
            JsonObject s = new JsonObject();
            s.addProperty("messId", store.nextId());
            s.addProperty("isdrdh", "0");
            JsonArray members = new JsonArray();
            members.add(a);
            members.add(b);
            s.add("members", members);
            s.addProperty("name", "");
            store.table("sessions").add(s);
            return s;
        }
    }

    private Object personalInfo(OaServer.Req req) {
        if (store.user(req.s("userId")) == null) return OaServer.fail("用户不存在");
        JsonObject u = store.user(req.s("lxrid"));
        if (u == null) return OaServer.fail("联系人不存在");
        JsonObject school = store.find("schools", "id", Store.str(u, "school"));
        JsonObject dept = store.find("departments", "id", Store.str(u, "deptId"));
        return OaServer.ok("查询成功!", "name", Store.str(u, "name"),
                "unit", school == null ? "" : Store.str(school, "name"),
                "department", dept == null ? "" : Store.str(dept, "name"),
                "job", Store.str(u, "zhiwu"), "phone", Store.str(u, "lxfs"), "sex", Store.str(u, "sex"),
                "birthday", Store.str(u, "birthday"), "email", Store.str(u, "email"),
                "tximage", Store.str(u, "tximage"), "gh", Store.str(u, "userId"));
    }

    /** The user's system messages (not cleared), newest first, ten a page. */
    private Object systemMessages(OaServer.Req req) {
        String userId = req.s("userId");
        if (store.user(userId) == null) return OaServer.fail("用户不存在");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject r : new ArrayList<>(store.table("sysmsgs"))) {
            if (StartActions.contains(r, "receivers", userId) && !StartActions.contains(r, "deletedBy", userId)) mine.add(r);
        }
        mine.sort((a, b) -> Store.str(b, "time").compareTo(Store.str(a, "time")));
        List<Map<String, Object>> items = new ArrayList<>();
        for (JsonObject r : StartActions.page(mine, StartActions.index(req))) {
            JsonObject sender = store.user(Store.str(r, "sender"));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("bh", bh(r));
            m.put("theme", Store.str(r, "title"));
            m.put("content", Store.str(r, "content"));
            m.put("splx", Store.str(r, "splx"));
            m.put("state", Store.str(r, "state").isEmpty() ? "0" : Store.str(r, "state"));
            m.put("qxzt", Store.str(r, "qxzt").isEmpty() ? "0" : Store.str(r, "qxzt"));
            m.put("sqr", sender == null ? "" : Store.str(sender, "name"));
            m.put("time", Store.str(r, "time"));
            m.put("wdts", StartActions.contains(r, "readBy", userId) ? "0" : "1");
            items.add(m);
        }
        return OaServer.ok("数据加载成功!", "items", items);
    }

    /**
     * Tells the person an approvals row waits for (its approver) about it: one unread system message naming the row's
     * item (bh), with splx as MessageActivity routes it and the item's maker as sender. A row that waits for its own
     * maker (a repairer filing a repair for their own department) tells no one.
     */
    static void notify(Store store, JsonObject row, String splx, String sender) {
        String receiver = Store.str(row, "approver");
        if (receiver.isEmpty() || receiver.equals(sender)) return;
        JsonObject m = new JsonObject();
        JsonObject u = store.user(sender);
        m.addProperty("id", store.nextId());
        m.addProperty("bh", Store.str(row, "bh"));
        add(m, "receivers", receiver);
        m.addProperty("sender", sender);
        m.addProperty("title", Store.str(row, "title"));
        m.addProperty("content", (u == null ? "" : Store.str(u, "name") + "提交的") + "「" + Store.str(row, "title") + "」待您处理");
        m.addProperty("splx", splx);
        m.addProperty("state", "0");
        m.addProperty("time", Store.nowSeconds());
        m.add("readBy", new JsonArray());
        store.table("sysmsgs").add(m);
    }

    /** A system message is known by the bh of the record it is about (its id when it has none). */
    private static String bh(JsonObject r) {
        return Store.str(r, "bh").isEmpty() ? Store.str(r, "id") : Store.str(r, "bh");
    }

    private List<JsonObject> sysmsgs(String userId, List<String> bhs) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : new ArrayList<>(store.table("sysmsgs"))) {
            if (StartActions.contains(r, "receivers", userId) && bhs.contains(bh(r))) out.add(r);
        }
        return out;
    }

    /** Marks one system message (or notice) of the user read. */
    private Object markRead(OaServer.Req req) {
        String userId = req.s("userid");
        List<JsonObject> rows = sysmsgs(userId, java.util.Collections.singletonList(req.s("bh")));
        JsonObject notice = store.find("notices", "id", req.s("bh"));
        if (notice != null && StartActions.contains(notice, "receivers", userId)) rows.add(notice);
        if (rows.isEmpty()) return OaServer.fail("消息不存在");
        synchronized (store.table("sysmsgs")) {
            for (JsonObject r : rows) add(r, "readBy", userId);
        }
        return OaServer.ok("操作成功");
    }

    /** Batch "已读": the chosen system messages are marked read and cleared from the user's list. */
    private Object markReadAndClear(OaServer.Req req) {
        String userId = req.s("userId");
        List<String> bhs = new ArrayList<>();
        JsonElement e = req.key.get("bh");
        if (e != null && e.isJsonArray()) for (JsonElement b : e.getAsJsonArray()) bhs.add(b.getAsString());
        if (bhs.isEmpty()) return OaServer.fail("请选择信息");
        List<JsonObject> rows = sysmsgs(userId, bhs);
        if (rows.isEmpty()) return OaServer.fail("消息不存在");
        synchronized (store.table("sysmsgs")) {
            for (JsonObject r : rows) {
                add(r, "readBy", userId);
                add(r, "deletedBy", userId);
            }
        }
        return OaServer.ok("操作成功,共" + rows.size() + "条数据");
    }

    /** A chat picture: kept under /SchoolOA/upload/; newname is its path below /SchoolOA (General.format_img_lxr). */
    private Object pictureUpload(OaServer.Req req) {
        if (req.files.isEmpty()) return OaServer.fail("没有上传文件");
        for (byte[] f : req.files.values()) if (f.length == 0) return OaServer.fail("文件为空");
        return OaServer.ok("上传成功", "names", store.keepAll(req.files, path -> path.substring("/SchoolOA".length())));
    }
}
