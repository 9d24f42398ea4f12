package oaserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The actions of news, Mine, feedback and the remaining screens. */
class MiscActions {
    private final OaServer server;
    private final Store store;

    MiscActions(OaServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
        server.on("pllist", this::comments);
        server.on("pltj", this::addComment);
        server.on("zantj", this::like);
        server.on("yfsghq", this::yfsg);
        server.on("mineinfo", this::mineInfo);
        server.on("myinfotjaction", this::saveInfo);
        server.on("xgmmfoaction", this::changePassword);
        server.on("dycmmxgaction", this::setPassword);
        server.on("fankuipllistaction", this::feedbackList);
        server.on("fkxxtjaction", this::addFeedback);
        server.on("/SchoolOA/TxUpload", this::avatarUpload);
        server.on("xzgl", this::salary);
        server.on("/xzgl/getxz", this::salaryPage);
        server.on("/SchoolOA/xwxq", this::newsPage);
        // the 一法三纲 documents, each at the address its row names (YfsgXqActivity opens General._path + "/" + url)
        for (JsonObject d : new ArrayList<>(store.table("yfsg"))) {
            server.on("/SchoolOA/" + Store.str(d, "url"), req -> OaServer.page(Store.str(d, "title"),
                    java.util.Collections.singletonList(OaServer.row("", Store.str(d, "content")))));
        }
    }

    /** The salary tile's page: the user's months, newest first, each with its three lists. */
    private Object salaryPage(OaServer.Req req) {
        JsonObject u = store.user(req.p("userId"));
        if (u == null) return OaServer.page("用户不存在", new ArrayList<>());
        List<JsonObject> months = new ArrayList<>();
        for (JsonObject r : new ArrayList<>(store.table("salary"))) if (req.p("userId").equals(Store.str(r, "userId"))) months.add(r);
        months.sort((a, b) -> Store.str(b, "yf").compareTo(Store.str(a, "yf")));
        List<Map<String, Object>> rows = new ArrayList<>();
        rows.add(OaServer.row("姓名", Store.str(u, "name")));
        for (JsonObject r : months) {
            rows.add(OaServer.row("月份", Store.str(r, "yf")));
            for (String list : new String[]{"dagz", "xnjx", "wqgw"}) rows.addAll(form(r, list, 0));
        }
        if (months.isEmpty()) rows.add(OaServer.row("工资", "暂无工资数据"));
        return OaServer.page("工资查询", rows);
    }

    /** A news item's own page (the url a news row carries). */
    private Object newsPage(OaServer.Req req) {
        JsonObject n = store.find("news", "bh", req.p("bh"));
        if (n == null) return OaServer.page("新闻不存在", new ArrayList<>());
        List<Map<String, Object>> rows = new ArrayList<>();
        rows.add(OaServer.row("发布时间", Store.str(n, "time")));
        rows.add(OaServer.row("", Store.str(n, "content")));
        return OaServer.page(Store.str(n, "title"), rows);
    }

    private Object comments(OaServer.Req req) {
        String xwbh = req.s("xwbh");
        List<Map<String, Object>> items = new ArrayList<>();
        for (JsonObject c : new ArrayList<>(store.table("newscomments"))) {
            if (!xwbh.equals(Store.str(c, "xwbh"))) continue;
            JsonObject u = store.user(Store.str(c, "userId"));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("headimg", u == null ? "" : Store.str(u, "tximage"));
            m.put("name", u == null ? "" : Store.str(u, "name"));
            m.put("content", Store.str(c, "content"));
            m.put("date", Store.str(c, "date"));
            items.add(m);
        }
        return OaServer.ok("数据加载成功!", "items", items);
    }

    private Object addComment(OaServer.Req req) {
        if (store.find("news", "bh", req.s("xwbh")) == null) return OaServer.fail("新闻不存在");
        if (req.s("content").trim().isEmpty()) return OaServer.fail("评论内容不能为空");
        JsonObject c = new JsonObject();
        c.addProperty("xwbh", req.s("xwbh"));
        c.addProperty("userId", req.s("userId"));
        c.addProperty("content", req.s("content"));
        c.addProperty("date", req.s("date").isEmpty() ? Store.now() : req.s("date"));
        store.table("newscomments").add(c);
        return OaServer.ok("评论成功");
    }

    private Object like(OaServer.Req req) {
        String xwbh = req.s("xwbh");
        String userId = req.s("userId");
        if (store.find("news", "bh", xwbh) == null) return OaServer.fail("新闻不存在");
        List<JsonObject> likes = store.table("newslikes");
        synchronized (likes) {
            for (JsonObject l : likes) {
                if (xwbh.equals(Store.str(l, "xwbh")) && userId.equals(Store.str(l, "userId"))) return OaServer.fail("您已经赞过了");
            }
            JsonObject l = new JsonObject();
            l.addProperty("xwbh", xwbh);
            l.addProperty("userId", userId);
            likes.add(l);
        }
        return OaServer.ok("点赞成功");
    }

    private Object yfsg(OaServer.Req req) {
        JsonObject d = store.find("yfsg", "lx", req.s("lx"));
        if (d == null) return OaServer.fail("没有该文档");
        return OaServer.ok("数据加载成功!", "url", Store.str(d, "url"));
    }

    private Object mineInfo(OaServer.Req req) {
        JsonObject u = store.user(req.s("userId"));
        if (u == null) return OaServer.fail("用户不存在");
        JsonObject dept = store.find("departments", "id", Store.str(u, "deptId"));
        JsonObject school = store.find("schools", "id", Store.str(u, "school"));
        return OaServer.ok("数据加载成功!", "name", Store.str(u, "name"),
                "department", dept == null ? "" : Store.str(dept, "name"),
                "unit", school == null ? "" : Store.str(school, "name"), "job", Store.str(u, "zhiwu"),
                "phone", Store.str(u, "lxfs"), "sex", Store.str(u, "sex"), "email", Store.str(u, "email"),
                "birthday", Store.str(u, "birthday"), "tximage", Store.str(u, "tximage"), "gh", Store.str(u, "uname"));
    }

    private Object saveInfo(OaServer.Req req) {
        JsonObject u = store.user(req.s("userId"));
        if (u == null) return OaServer.fail("用户不存在");
        if (req.key.has("phone")) u.addProperty("lxfs", req.s("phone"));
        for (String f : new String[]{"email", "sex", "birthday", "tximage"}) {
            if (req.key.has(f)) u.addProperty(f, req.s(f));
        }
        return OaServer.ok("保存成功");
    }

    private Object changePassword(OaServer.Req req) {
        JsonObject u = store.user(req.s("userId"));
        if (u == null) return OaServer.fail("用户不存在");
        if (!Store.str(u, "password").equals(req.s("oldmm"))) return OaServer.fail("原密码错误");
        if (req.s("newmm").isEmpty()) return OaServer.fail("新密码不能为空");
        u.addProperty("password", req.s("newmm"));
        return OaServer.ok("密码修改成功");
    }

    private Object setPassword(OaServer.Req req) {
        JsonObject u = store.user(req.s("userId"));
        if (u == null || !Store.str(u, "uname").equals(req.s("uname"))) return OaServer.fail("用户不存在");
        if (req.s("newPWD").isEmpty()) return OaServer.fail("新密码不能为空");
        u.addProperty("password", req.s("newPWD"));
        return OaServer.ok("密码修改成功");
    }

    /** The user's feedback threads: the question (name1, content1) and, once given, the answer (name2, content2). */
    private Object feedbackList(OaServer.Req req) {
        if (store.user(req.s("userId")) == null) return OaServer.fail("用户不存在");
        List<Map<String, Object>> items = new ArrayList<>();
        for (JsonObject f : new ArrayList<>(store.table("feedback"))) {
            if (!req.s("userId").equals(Store.str(f, "userId"))) continue;
            JsonObject asker = store.user(Store.str(f, "userId"));
            JsonObject answerer = store.user(Store.str(f, "replyBy"));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("title", Store.str(f, "bt"));
            m.put("name1", asker == null ? "" : Store.str(asker, "name"));
            m.put("time1", Store.str(f, "time"));
            m.put("content1", Store.str(f, "fknr"));
            m.put("name2", answerer == null ? "" : Store.str(answerer, "name"));
            m.put("time2", Store.str(f, "replyTime"));
            m.put("content2", Store.str(f, "reply"));
            items.add(0, m);
        }
        return OaServer.ok("数据加载成功!", "items", items);
    }

    private Object addFeedback(OaServer.Req req) {
        if (store.user(req.s("userId")) == null) return OaServer.fail("用户不存在");
        if (req.s("bt").trim().isEmpty() || req.s("fknr").trim().isEmpty()) return OaServer.fail("标题和内容不能为空");
        JsonObject f = new JsonObject();
        f.addProperty("id", store.nextId());
        f.addProperty("userId", req.s("userId"));
        f.addProperty("bt", req.s("bt"));
        f.addProperty("fknr", req.s("fknr"));
        f.addProperty("time", Store.now());
        store.table("feedback").add(f);
        return OaServer.ok("提交成功");
    }

    /** The personal avatar (multipart "file", ?userId=): kept as a file and set as the user's tximage. */
    private Object avatarUpload(OaServer.Req req) {
        JsonObject u = store.user(req.p("userId"));
        if (u == null) return OaServer.fail("用户不存在");
        if (req.files.isEmpty()) return OaServer.fail("没有上传文件");
        // under General._path (http://host/SchoolOA), as the seed's avatars are
        List<Map<String, Object>> names = store.keepAll(req.files, path -> path.substring("/SchoolOA".length()));
        u.addProperty("tximage", (String) names.get(names.size() - 1).get("newname"));
        return OaServer.ok("图片上传成功", "names", names);
    }

    /**
     * One user's salary of one month (table "salary": userId, yf "yyyy-MM", gh, and the label/value
     * rows dagz, xnjx, wqgw): xm, gh and yf always (the app reads them before success), and the three
     * lists as form rows of type 1 with numeric ids.
     */
    private Object salary(OaServer.Req req) {
        JsonObject u = store.user(req.s("userId"));
        if (u == null) return OaServer.fail("用户不存在");
        String yf = req.s("date");
        JsonObject row = null;
        for (JsonObject r : new ArrayList<>(store.table("salary"))) {
            if (req.s("userId").equals(Store.str(r, "userId")) && yf.equals(Store.str(r, "yf"))) row = r;
        }
        Map<String, Object> reply;
        if (row == null) {
            reply = OaServer.fail(yf + "没有工资数据");
        } else {
            reply = OaServer.ok("数据加载成功!", "dagzlist", form(row, "dagz", 100), "xnjxlist", form(row, "xnjx", 200),
                    "wqgwlist", form(row, "wqgw", 300));
        }
        reply.put("xm", Store.str(u, "name"));
        reply.put("gh", row == null ? "" : Store.str(row, "gh"));
        reply.put("yf", yf);
        return reply;
    }

    private static List<Map<String, Object>> form(JsonObject row, String field, int firstId) {
        List<Map<String, Object>> items = new ArrayList<>();
        if (!row.has(field)) return items;
        for (com.google.gson.JsonElement e : row.getAsJsonArray(field)) {
            JsonObject item = e.getAsJsonObject();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("issubmit", false);
            m.put("id", String.valueOf(firstId + items.size() + 1));
            m.put("name", Store.str(item, "lable"));
            m.put("formtype", "1");
            m.put("lable", Store.str(item, "lable"));
            m.put("source", Store.str(item, "source"));
            items.add(m);
        }
        return items;
    }
}
