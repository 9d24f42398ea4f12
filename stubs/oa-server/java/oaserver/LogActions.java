package oaserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The actions of work logs, planning points and schedules.
 * Day plans live in table "gzrz_day" {id, owner, date, content, state}, week plans in "gzrz_week"
 * {id, owner, week (any day of the week), content, state}; states: "3" 已办, "4" 未办, "5" 延期.
 * Terms are computed from the calendar: 第一学期 from September 1 to January 31, 第二学期 from
 * February 1 to August 31; week 1 is the week holding the first day, a week id is its Monday.
 * Reminders go to "gzrz_notices". Schedules share the work tab's table "schedules"
 * {bh, owner, bt, dd, cyry, content, zt, time "yyyy-MM-dd HH:mm", yq}. Planning points: see gzyd().
 */
class LogActions {
    private final OaServer server;
    private final Store store;

    LogActions(OaServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
        server.on("gzrzListaction", this::dayList);
        server.on("gzrzAddaction", req -> add(req, "gzrz_day", "date", day(req.s("date"))));
        server.on("Gzrzsaveaction", req -> save(req, "gzrz_day"));
        server.on("gzrzCzScaction", req -> resetOrDelete(req, "gzrz_day"));
        server.on("weekListaction", this::weeks);
        server.on("mzjhListaction", this::weekList);
        server.on("mzjhAddaction", req -> add(req, "gzrz_week", "week", day(req.s("week"))));
        server.on("Mzjhsaveaction", req -> save(req, "gzrz_week"));
        server.on("mzjhCzScaction", req -> resetOrDelete(req, "gzrz_week"));
        server.on("Yqaction", this::delay);
        server.on("gzrznoticeaction", this::notice);
        server.on("Xnxqaction", this::terms);
        server.on("getzcaction", this::weekOf);
        server.on("GzrzBmsaction", this::schoolNodes);
        server.on("GzrzBmscaction", this::departmentNodes);
        server.on("CxListaction", this::search);
        server.on("rcwhlist", this::scheduleList);
        server.on("rcwhxztj", this::scheduleAdd);
        server.on("rcwhxgtj", this::scheduleChange);
        gzyd();
    }

    // ---- calendar -------------------------------------------------------------------------

    /** A term: id, name, first and last day. */
    static final class Term {
        final String id;
        final String name;
        final LocalDate start;
        final LocalDate end;

        Term(String id, String name, LocalDate start, LocalDate end) {
            this.id = id;
            this.name = name;
            this.start = start;
            this.end = end;
        }

        int week(LocalDate d) {
            return (int) (ChronoUnit.DAYS.between(monday(start), monday(d)) / 7) + 1;
        }

        int weeks() {
            return week(end);
        }
    }

    static LocalDate monday(LocalDate d) {
        return d.with(DayOfWeek.MONDAY);
    }

    /** The yyyy-MM-dd at the start of text (a label such as "2026-12-17 星期四 第16周"), or null. */
    static LocalDate day(String text) {
        if (text == null || text.length() < 10) return null;
        try {
            return LocalDate.parse(text.substring(0, 10));
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /** The term holding d. */
    static Term term(LocalDate d) {
        if (d.getMonthValue() >= 9 || d.getMonthValue() == 1) {
            int y = d.getMonthValue() == 1 ? d.getYear() - 1 : d.getYear();
            return new Term(y + "-" + (y + 1) + "-1", y + "-" + (y + 1) + "学年第一学期",
                    LocalDate.of(y, 9, 1), LocalDate.of(y + 1, 1, 31));
        }
        int y = d.getYear() - 1;
        return new Term(y + "-" + (y + 1) + "-2", y + "-" + (y + 1) + "学年第二学期",
                LocalDate.of(y + 1, 2, 1), LocalDate.of(y + 1, 8, 31));
    }

    static Term termById(String id) {
        String[] p = id.split("-");
        if (p.length != 3) return null;
        try {
            int y = Integer.parseInt(p[0]);
            return term("1".equals(p[2]) ? LocalDate.of(y, 10, 1) : LocalDate.of(y + 1, 3, 1));
        } catch (RuntimeException e) {
            return null;
        }
    }

    static String weekLabel(LocalDate d) {
        return "第" + term(d).week(d) + "周";
    }

    // ---- day and week plans -----------------------------------------------------------------

    private static Map<String, Object> record(JsonObject r) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", Store.str(r, "id"));
        m.put("content", Store.str(r, "content"));
        m.put("state", Store.str(r, "state"));
        return m;
    }

    /** The user's rows of table whose field lies in the same day (or week) as d. */
    private List<JsonObject> rows(String table, String userId, String field, LocalDate d, boolean week) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : new ArrayList<>(store.table(table))) {
            LocalDate rd = day(Store.str(r, field));
            if (!userId.equals(Store.str(r, "owner")) || rd == null) continue;
            if (week ? monday(rd).equals(monday(d)) : rd.equals(d)) out.add(r);
        }
        return out;
    }

    private Object dayList(OaServer.Req req) {
        if (store.user(req.s("userId")) == null) return OaServer.fail("用户不存在");
        LocalDate d = day(req.s("date"));
        if (d == null) return OaServer.fail("日期格式不正确");
        List<Map<String, Object>> records = new ArrayList<>();
        for (JsonObject r : rows("gzrz_day", req.s("userId"), "date", d, false)) records.add(record(r));
        return OaServer.ok("数据加载成功!", "zhouci", weekLabel(d), "records", records);
    }

    private Object weekList(OaServer.Req req) {
        if (store.user(req.s("userId")) == null) return OaServer.fail("用户不存在");
        LocalDate d = day(req.s("week"));
        if (d == null) return OaServer.fail("请选择周次");
        List<Map<String, Object>> records = new ArrayList<>();
        for (JsonObject r : rows("gzrz_week", req.s("userId"), "week", d, true)) records.add(record(r));
        return OaServer.ok("数据加载成功!", "records", records);
    }

    /** A new empty plan entry (未办) of the day or week; the editor then saves its text. */
    private Object add(OaServer.Req req, String table, String field, LocalDate d) {
        if (store.user(req.s("userId")) == null) return OaServer.fail("用户不存在");
        if (d == null) return OaServer.fail("日期格式不正确");
        JsonObject r = new JsonObject();
        String id = store.nextId();
        r.addProperty("id", id);
        r.addProperty("owner", req.s("userId"));
        r.addProperty(field, d.toString());
        r.addProperty("content", "");
        r.addProperty("state", "4");
        store.table(table).add(r);
        return OaServer.ok("添加成功!", "addId", id);
    }

    private JsonObject own(String table, String userId, String id) {
        JsonObject r = store.find(table, "id", id);
        return r != null && userId.equals(Store.str(r, "owner")) ? r : null;
    }

    private Object save(OaServer.Req req, String table) {
        JsonElement e = req.key.get("record");
        if (e == null || !e.isJsonObject()) return OaServer.fail("缺少记录");
        JsonObject rec = e.getAsJsonObject();
        JsonObject r = own(table, req.s("userId"), Store.str(rec, "id"));
        if (r == null) return OaServer.fail("记录不存在");
        String content = Store.str(rec, "content").trim();
        if (content.isEmpty()) return OaServer.fail("内容不能为空");
        String state = Store.str(rec, "state");
        if (!state.matches("[345]")) return OaServer.fail("状态不正确");
        synchronized (store.table(table)) {
            r.addProperty("content", content);
            r.addProperty("state", state);
        }
        return OaServer.ok("保存成功!");
    }

    /** flag "0" sets the entries back to 未办, flag "1" deletes them. */
    private Object resetOrDelete(OaServer.Req req, String table) {
        JsonElement e = req.key.get("ids");
        if (e == null || !e.isJsonArray() || e.getAsJsonArray().size() == 0) return OaServer.fail("请选择数据！");
        String flag = req.s("flag");
        if (!"0".equals(flag) && !"1".equals(flag)) return OaServer.fail("操作类型不正确");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonElement id : e.getAsJsonArray()) {
            JsonObject r = own(table, req.s("userId"), id.getAsString());
            if (r == null) return OaServer.fail("记录不存在");
            hits.add(r);
        }
        List<JsonObject> rows = store.table(table);
        synchronized (rows) {
            for (JsonObject r : hits) {
                if ("1".equals(flag)) rows.remove(r);
                else r.addProperty("state", "4");
            }
        }
        return OaServer.ok("1".equals(flag) ? "删除成功!" : "重置成功!");
    }

    /** Delay: flag "2" moves a day entry to the later day time, flag "1" a week entry to the later week time. */
    private Object delay(OaServer.Req req) {
        boolean week = "1".equals(req.s("flag"));
        if (!week && !"2".equals(req.s("flag"))) return OaServer.fail("延期类型不正确");
        String table = week ? "gzrz_week" : "gzrz_day";
        String field = week ? "week" : "date";
        JsonObject r = own(table, req.s("userId"), req.s("id"));
        if (r == null) return OaServer.fail("记录不存在");
        LocalDate to = day(req.s("time"));
        LocalDate from = day(Store.str(r, field));
        if (to == null || !(week ? monday(to).isAfter(monday(from)) : to.isAfter(from))) {
            return OaServer.fail(week ? "请选择有效周数" : "请选择有效日期");
        }
        JsonObject moved = new JsonObject();
        moved.addProperty("id", store.nextId());
        moved.addProperty("owner", Store.str(r, "owner"));
        moved.addProperty(field, to.toString());
        moved.addProperty("content", Store.str(r, "content"));
        moved.addProperty("state", "4");
        synchronized (store.table(table)) {
            r.addProperty("state", "5");
            store.table(table).add(moved);
        }
        return OaServer.ok("延期成功!");
    }

    private Object notice(OaServer.Req req) {
        String table = "zjh".equals(req.s("lx")) ? "gzrz_week" : "rjh".equals(req.s("lx")) ? "gzrz_day" : null;
        if (table == null) return OaServer.fail("提醒类型不正确");
        JsonObject r = store.find(table, "id", req.s("bh"));
        if (r == null) return OaServer.fail("记录不存在");
        if (!req.s("time").matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}")) return OaServer.fail("提醒时间格式不正确");
        JsonObject n = new JsonObject();
        n.addProperty("bh", req.s("bh"));
        n.addProperty("lx", req.s("lx"));
        n.addProperty("owner", Store.str(r, "owner"));
        n.addProperty("time", req.s("time"));
        store.table("gzrz_notices").add(n);
        return OaServer.ok("提醒设置成功!");
    }

    /** The weeks of the current term: id = the week's Monday, name 第n周; dqzname = the current week number. */
    private Object weeks(OaServer.Req req) {
        if (store.user(req.s("userId")) == null) return OaServer.fail("用户不存在");
        LocalDate today = LocalDate.now();
        Term t = term(today);
        List<Map<String, Object>> weeks = new ArrayList<>();
        for (int n = 1; n <= t.weeks(); n++) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", monday(t.start).plusWeeks(n - 1).toString());
            m.put("name", "第" + n + "周");
            weeks.add(m);
        }
        return OaServer.ok("数据加载成功!", "dqzid", monday(today).toString(), "dqzname", String.valueOf(t.week(today)), "weeks", weeks);
    }

    // ---- search -----------------------------------------------------------------------------

    private Map<String, Object> termRow(Term t) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("xqid", t.id);
        m.put("xqname", t.name);
        m.put("starttime", t.start + "  第1周");
        m.put("endtime", t.end + "  第" + t.weeks() + "周");
        return m;
    }

    /** The terms of the last two school years, the current one marked by dqxqid. */
    private Object terms(OaServer.Req req) {
        if (store.user(req.s("userId")) == null) return OaServer.fail("用户不存在");
        Term now = term(LocalDate.now());
        List<Map<String, Object>> items = new ArrayList<>();
        int y = Integer.parseInt(now.id.substring(0, 4));
        for (int year = y - 1; year <= y; year++) {
            items.add(termRow(termById(year + "-" + (year + 1) + "-1")));
            items.add(termRow(termById(year + "-" + (year + 1) + "-2")));
        }
        return OaServer.ok("数据加载成功!", "dqxqid", now.id, "items", items);
    }

    private Object weekOf(OaServer.Req req) {
        LocalDate d = day(req.s("date"));
        if (d == null) return OaServer.fail("日期格式不正确");
        Term t = termById(req.s("xq"));
        if (t != null && (d.isBefore(t.start) || d.isAfter(t.end))) return OaServer.fail("所选日期不在本学期内");
        return OaServer.ok("查询成功!", "name", d + "  " + weekLabel(d));
    }

    private static Map<String, Object> node(String id, String pId, String name, String hasChild) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("pId", pId);
        m.put("name", name);
        m.put("isHasChild", hasChild);
        m.put("isSelect", "0");
        return m;
    }

    /** The schools as roots (isHasChild "0": their departments load on tap). */
    private Object schoolNodes(OaServer.Req req) {
        if (store.user(req.s("userId")) == null) return OaServer.fail("用户不存在");
        List<Map<String, Object>> items = new ArrayList<>();
        for (JsonObject s : new ArrayList<>(store.table("schools"))) {
            items.add(node(Store.str(s, "id"), "-1", Store.str(s, "name"), "0"));
        }
        return OaServer.ok("数据加载成功!", "items2", items);
    }

    private Object departmentNodes(OaServer.Req req) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (JsonObject d : new ArrayList<>(store.table("departments"))) {
            if (req.s("id").equals(Store.str(d, "school"))) items.add(node(Store.str(d, "id"), req.s("id"), Store.str(d, "name"), "1"));
        }
        if (items.isEmpty()) return OaServer.fail("暂无部门");
        return OaServer.ok("数据加载成功!", "items2", items);
    }

    /** The users a search scope names: one user, a department's or a school's users. */
    private List<String> scope(String id) {
        List<String> out = new ArrayList<>();
        if (store.user(id) != null) {
            out.add(id);
            return out;
        }
        boolean dept = store.find("departments", "id", id) != null;
        for (JsonObject u : new ArrayList<>(store.table("users"))) {
            if (id.equals(Store.str(u, dept ? "deptId" : "school"))) out.add(Store.str(u, "userId"));
        }
        return out;
    }

    /** Type "1" searches day plans, "0" week plans; dates kssj..jssj (or the whole term), scope id, keyword; pages of 10. */
    private Object search(OaServer.Req req) {
        if (store.user(req.s("userId")) == null) return OaServer.fail("用户不存在");
        boolean week = "0".equals(req.s("type"));
        Term t = termById(req.s("xqid"));
        if (t == null) return OaServer.fail("请选择学年学期");
        LocalDate from = day(req.s("kssj")) == null ? t.start : day(req.s("kssj"));
        LocalDate to = day(req.s("jssj")) == null ? t.end : day(req.s("jssj"));
        if (week) {
            from = monday(from);
            to = monday(to);
        }
        List<String> users = scope(req.s("id").isEmpty() ? req.s("userId") : req.s("id"));
        String keyword = req.s("keyword").trim();
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject r : new ArrayList<>(store.table(week ? "gzrz_week" : "gzrz_day"))) {
            LocalDate d = day(Store.str(r, week ? "week" : "date"));
            if (d == null || !users.contains(Store.str(r, "owner"))) continue;
            if (week) d = monday(d);
            if (d.isBefore(from) || d.isAfter(to)) continue;
            if (!keyword.isEmpty() && !Store.str(r, "content").contains(keyword)) continue;
            hits.add(r);
        }
        final boolean w = week;
        hits.sort((a, b) -> Store.str(b, w ? "week" : "date").compareTo(Store.str(a, w ? "week" : "date")));
        List<Map<String, Object>> items = new ArrayList<>();
        for (JsonObject r : StartActions.page(hits, StartActions.index(req))) {
            JsonObject u = store.user(Store.str(r, "owner"));
            JsonObject dept = store.find("departments", "id", Store.str(u, "deptId"));
            LocalDate d = day(Store.str(r, week ? "week" : "date"));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("ryxm", Store.str(u, "name"));
            m.put("date", week ? weekLabel(d) : d.toString());
            m.put("content", Store.str(r, "content"));
            m.put("state", Store.str(r, "state"));
            m.put("department", dept == null ? "" : Store.str(dept, "name"));
            items.add(m);
        }
        if (items.isEmpty()) return OaServer.fail(StartActions.index(req) > 1 ? "没有更多数据了" : "暂无数据");
        return OaServer.ok("数据加载成功!", "items", items);
    }

    // ---- schedules --------------------------------------------------------------------------

    private Object scheduleList(OaServer.Req req) {
        String userId = req.s("userId");
        if (store.user(userId) == null) return OaServer.fail("用户不存在");
        LocalDate d = day(req.s("date"));
        if (d == null) return OaServer.fail("日期格式不正确");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject s : new ArrayList<>(store.table("schedules"))) {
            if (userId.equals(Store.str(s, "owner")) && Store.str(s, "time").startsWith(d.toString())) {
                JsonObject row = s.deepCopy();
                row.addProperty("bt", Store.str(s, "bt"));
                items.add(row);
            }
        }
        items.sort((a, b) -> Store.str(a, "time").compareTo(Store.str(b, "time")));
        return OaServer.ok("数据加载成功!", "items", items);
    }

    private Object scheduleAdd(OaServer.Req req) {
        String userId = req.s("userId");
        if (store.user(userId) == null) return OaServer.fail("用户不存在");
        if (!req.s("sj").matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}")) return OaServer.fail("时间格式不正确");
        if (req.s("dd").trim().isEmpty()) return OaServer.fail("请填写地点");
        if (req.s("ry").trim().isEmpty()) return OaServer.fail("请填写人员");
        JsonObject s = new JsonObject();
        s.addProperty("bh", store.nextId());
        s.addProperty("owner", userId);
        s.addProperty("bt", req.s("bt").trim());
        s.addProperty("dd", req.s("dd").trim());
        s.addProperty("cyry", req.s("ry").trim());
        s.addProperty("content", req.s("nr").trim());
        s.addProperty("zt", "0");
        s.addProperty("time", req.s("sj"));
        s.addProperty("yq", "");
        store.table("schedules").add(s);
        return OaServer.ok("保存成功!");
    }

    /** Edits an entry and sets its state zt (0 未办理, 1 已完成, 2 未完成, 3 已取消, 4 已延期 with ycsj). */
    private Object scheduleChange(OaServer.Req req) {
        JsonObject s = store.find("schedules", "bh", req.s("bh"));
        if (s == null || !req.s("userId").equals(Store.str(s, "owner"))) return OaServer.fail("日程不存在");
        String zt = req.s("zt");
        if (!zt.matches("[0-4]")) return OaServer.fail("状态不正确");
        if ("4".equals(zt) && !req.s("ycsj").matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}")) return OaServer.fail("请选择延期时间");
        if (req.s("dd").trim().isEmpty()) return OaServer.fail("请填写地点");
        if (req.s("cyry").trim().isEmpty()) return OaServer.fail("请填写人员");
        synchronized (store.table("schedules")) {
            s.addProperty("dd", req.s("dd").trim());
            s.addProperty("cyry", req.s("cyry").trim());
            s.addProperty("content", req.s("content").trim());
            s.addProperty("zt", zt);
            s.addProperty("yq", "4".equals(zt) ? req.s("ycsj") : "");
        }
        return OaServer.ok("修改成功!");
    }

    // ---- planning points (gzyd) -------------------------------------------------------------

    /**
     * Term points (xqyd) and work points (gzyd) kept in "gzyd_points" {id, lx, bmid, xnid, xqid, zcid,
     * bt, xxnr, sj, editor}; only heads (isboss, iszxxz or iszr "1") may save them.
     */
    private void gzyd() {
        server.on("xqydxqxg", req -> savePoint(req, "xqyd"));
        server.on("gzydxqxg", req -> savePoint(req, "gzyd"));
        server.on("gzydxq", this::point);
        browse();
    }

    private Object savePoint(OaServer.Req req, String lx) {
        JsonObject u = store.user(req.s("userId"));
        if (u == null) return OaServer.fail("用户不存在");
        if (!"1".equals(Store.str(u, "isboss")) && !"1".equals(Store.str(u, "iszxxz")) && !"1".equals(Store.str(u, "iszr"))) {
            return OaServer.fail("没有修改权限");
        }
        String xxnr = req.s("xxnr").trim();
        if (xxnr.isEmpty()) return OaServer.fail("请输入要点内容");
        JsonObject p = req.s("id").isEmpty() ? null : store.find("gzyd_points", "id", req.s("id"));
        if (p == null) {
            p = new JsonObject();
            p.addProperty("id", req.s("id").isEmpty() ? store.nextId() : req.s("id"));
            p.addProperty("lx", lx);
            store.table("gzyd_points").add(p);
        }
        synchronized (store.table("gzyd_points")) {
            for (String f : new String[]{"bmid", "xnid", "xqid", "zcid", "bt", "sj"}) p.addProperty(f, req.s(f));
            p.addProperty("xxnr", xxnr);
            p.addProperty("editor", req.s("userId"));
        }
        return OaServer.ok("保存成功!");
    }

    /** One point by its number bh, or by year, term, week and department. */
    private Object point(OaServer.Req req) {
        JsonObject hit = req.s("bh").isEmpty() ? null : store.find("gzyd_points", "id", req.s("bh"));
        String bm = req.s("bm").isEmpty() ? req.s("bm_id") : req.s("bm");
        if (hit == null) {
            for (JsonObject p : new ArrayList<>(store.table("gzyd_points"))) {
                if (Store.str(p, "xnid").equals(req.s("xn")) && Store.str(p, "xqid").equals(req.s("xq"))
                        && Store.str(p, "zcid").equals(req.s("zc")) && Store.str(p, "bmid").equals(bm)) hit = p;
            }
        }
        if (hit == null) return OaServer.fail("暂无内容");
        return OaServer.ok("数据加载成功!", "id", Store.str(hit, "id"), "bt", Store.str(hit, "bt"),
                "time", Store.str(hit, "sj"), "xxnr", Store.str(hit, "xxnr"));
    }

    // ---- browsing planning points (GhydActivity tabs) -----------------------------------------

    /**
     * 三年规划 in "gzyd_sngh" {id, bmid, xn, xnname, bt, time, xxnr}; 规划配档 in "gzyd_ghpd" {bh, bmid,
     * timeid, time, xqid, xq, content, bz, state}; part-time departments in "gzyd_jzbm" {userId, bm_id}.
     * A bm_id is a department id or a school id. Heads see every unit, others their school, their
     * department and their part-time departments.
     */
    private void browse() {
        server.on("ghydxxlbaction", this::units);
        server.on("ghydbmlbaction", this::unitDepartments);
        server.on("snghaction", this::planYears);
        server.on("snghxq", this::plan);
        server.on("xqydaction", this::schoolYears);
        server.on("gzydaction", this::schoolYears);
        server.on("xqydxqaction", this::yearTerms);
        server.on("gzydxqaction", this::yearTerms);
        server.on("xqydxq", this::termPoint);
        server.on("gzydzcaction", this::termWeeks);
        server.on("gzydjzbmaction", this::partTime);
        server.on("ggpdaction", this::ghpdPeriods);
        server.on("ggpdxq", this::ghpdItems);
        server.on("/ghyd/treeinfoone", this::tree);
    }

    /** The planning tile's page: each unit the user may read (heads every one) with its plans, 配档 and points. */
    private Object tree(OaServer.Req req) {
        JsonObject u = store.user(req.p("userId"));
        if (u == null) return OaServer.page("用户不存在", new ArrayList<>());
        List<JsonObject> units = new ArrayList<>(store.table("schools"));
        units.addAll(store.table("departments"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject unit : units) {
            String bm = Store.str(unit, "id");
            if (!head(u) && !ownUnits(u).contains(bm)) continue;
            rows.add(OaServer.row(Store.str(unit, "name"), ""));
            for (JsonObject p : new ArrayList<>(store.table("gzyd_sngh"))) {
                if (bm.equals(Store.str(p, "bmid"))) rows.add(OaServer.row("三年规划", Store.str(p, "bt") + " " + Store.str(p, "time")));
            }
            for (JsonObject p : new ArrayList<>(store.table("gzyd_ghpd"))) {
                if (bm.equals(Store.str(p, "bmid"))) rows.add(OaServer.row("规划配档", Store.str(p, "time") + " " + Store.str(p, "content")));
            }
            for (JsonObject p : new ArrayList<>(store.table("gzyd_points"))) {
                if (bm.equals(Store.str(p, "bmid"))) rows.add(OaServer.row("xqyd".equals(Store.str(p, "lx")) ? "学期要点" : "工作要点", Store.str(p, "bt")));
            }
        }
        return OaServer.page("规划要点", rows);
    }

    static boolean head(JsonObject u) {
        return "1".equals(Store.str(u, "isboss")) || "1".equals(Store.str(u, "iszxxz")) || "1".equals(Store.str(u, "iszr"));
    }

    private List<String> ownUnits(JsonObject u) {
        List<String> out = new ArrayList<>();
        out.add(Store.str(u, "deptId"));
        out.add(Store.str(u, "school"));
        for (JsonObject j : new ArrayList<>(store.table("gzyd_jzbm"))) {
            if (Store.str(u, "userId").equals(Store.str(j, "userId"))) out.add(Store.str(j, "bm_id"));
        }
        return out;
    }

    /** Null when userId may read bm, else the refusal. */
    private Object refusal(String userId, String bm) {
        JsonObject u = store.user(userId);
        if (u == null) return OaServer.fail("用户不存在");
        if (bm.isEmpty()) return OaServer.fail("请选择部门");
        if (!head(u) && !ownUnits(u).contains(bm)) return OaServer.fail("没有查看权限");
        return null;
    }

    private static Map<String, Object> pair(String k1, String v1, String k2, String v2) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(k1, v1);
        m.put(k2, v2);
        return m;
    }

    /** The drawer: schools a user may pick (heads all, others their own), default bm_id = own department. */
    private Object units(OaServer.Req req) {
        JsonObject u = store.user(req.s("userId"));
        if (u == null) return OaServer.fail("用户不存在");
        List<Map<String, Object>> items = new ArrayList<>();
        for (JsonObject s : new ArrayList<>(store.table("schools"))) {
            if (head(u) || Store.str(s, "id").equals(Store.str(u, "school"))) {
                items.add(pair("schoolname", Store.str(s, "name"), "schoolid", Store.str(s, "id")));
            }
        }
        return OaServer.ok("查询成功!", "bm_id", Store.str(u, "deptId"), "items", items);
    }

    private Object unitDepartments(OaServer.Req req) {
        Object no = refusal(req.s("userId"), req.s("schoolid"));
        if (no != null) return no;
        List<Map<String, Object>> items = new ArrayList<>();
        for (JsonObject d : new ArrayList<>(store.table("departments"))) {
            if (req.s("schoolid").equals(Store.str(d, "school"))) items.add(pair("bm_name", Store.str(d, "name"), "bm_id", Store.str(d, "id")));
        }
        return OaServer.ok("查询成功!", "items", items);
    }

    /** The three-year periods that hold a plan of the unit. */
    private Object planYears(OaServer.Req req) {
        Object no = refusal(req.s("userId"), req.s("bm_id"));
        if (no != null) return no;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : new ArrayList<>(store.table("gzyd_sngh"))) if (req.s("bm_id").equals(Store.str(p, "bmid"))) rows.add(p);
        rows.sort((a, b) -> Store.str(a, "xn").compareTo(Store.str(b, "xn")));
        List<Map<String, Object>> items = new ArrayList<>();
        for (JsonObject p : rows) items.add(pair("id", Store.str(p, "xn"), "name", Store.str(p, "xnname")));
        Term now = term(LocalDate.now());
        return OaServer.ok("查询成功!", "dqxngid", now.id.substring(0, 9), "dqxqgid", now.id, "items", items);
    }

    private Object plan(OaServer.Req req) {
        Object no = refusal(req.s("userId"), req.s("bm_id"));
        if (no != null) return no;
        for (JsonObject p : new ArrayList<>(store.table("gzyd_sngh"))) {
            if (req.s("bm_id").equals(Store.str(p, "bmid")) && req.s("xn").equals(Store.str(p, "xn"))) {
                return OaServer.ok("查询成功!", "id", Store.str(p, "id"), "bt", Store.str(p, "bt"), "time", Store.str(p, "time"), "xxnr", Store.str(p, "xxnr"));
            }
        }
        return OaServer.fail("暂无内容");
    }

    /** The current school year and the two before it, newest first. */
    private Object schoolYears(OaServer.Req req) {
        Object no = refusal(req.s("userId"), req.s("bm_id"));
        if (no != null) return no;
        Term now = term(LocalDate.now());
        int y = Integer.parseInt(now.id.substring(0, 4));
        List<Map<String, Object>> items = new ArrayList<>();
        for (int year = y; year >= y - 2; year--) items.add(pair("id", year + "-" + (year + 1), "name", year + "-" + (year + 1) + "学年"));
        return OaServer.ok("查询成功!", "dqxngid", now.id.substring(0, 9), "dqxqgid", now.id, "items", items);
    }

    /** The two terms of a school year (the work-points tab sends the year under "xq"). */
    private Object yearTerms(OaServer.Req req) {
        Object no = refusal(req.s("userId"), req.s("bm_id"));
        if (no != null) return no;
        String xn = req.s("xn").isEmpty() ? req.s("xq") : req.s("xn");
        if (!xn.matches("\\d{4}-\\d{4}")) return OaServer.fail("请选择学年");
        List<Map<String, Object>> xqlist = new ArrayList<>();
        xqlist.add(pair("id", xn + "-1", "name", "第一学期"));
        xqlist.add(pair("id", xn + "-2", "name", "第二学期"));
        Term now = term(LocalDate.now());
        return OaServer.ok("查询成功!", "dqxngid", now.id.substring(0, 9), "dqxqgid", now.id, "xqlist", xqlist);
    }

    private Object termPoint(OaServer.Req req) {
        Object no = refusal(req.s("userId"), req.s("bm_id"));
        if (no != null) return no;
        for (JsonObject p : new ArrayList<>(store.table("gzyd_points"))) {
            if ("xqyd".equals(Store.str(p, "lx")) && req.s("bm_id").equals(Store.str(p, "bmid"))
                    && req.s("xn").equals(Store.str(p, "xnid")) && req.s("xq").equals(Store.str(p, "xqid"))) {
                return OaServer.ok("查询成功!", "id", Store.str(p, "id"), "bt", Store.str(p, "bt"), "time", Store.str(p, "sj"), "xxnr", Store.str(p, "xxnr"));
            }
        }
        return OaServer.fail("暂无内容");
    }

    /** The weeks of a term (ids are week numbers); the current one, or week 1 outside the term. */
    private Object termWeeks(OaServer.Req req) {
        Term t = termById(req.s("xq"));
        if (t == null) return OaServer.fail("请选择学期");
        LocalDate today = LocalDate.now();
        List<Map<String, Object>> items = new ArrayList<>();
        for (int n = 1; n <= t.weeks(); n++) items.add(pair("id", String.valueOf(n), "name", "第" + n + "周"));
        String dq = today.isBefore(t.start) || today.isAfter(t.end) ? "1" : String.valueOf(t.week(today));
        return OaServer.ok("查询成功!", "dqzcid", dq, "items", items);
    }

    /** The user's department followed by the part-time ones. */
    private Object partTime(OaServer.Req req) {
        JsonObject u = store.user(req.s("userId"));
        if (u == null) return OaServer.fail("用户不存在");
        List<Map<String, Object>> items = new ArrayList<>();
        List<String> ids = ownUnits(u);
        ids.remove(1);
        for (String id : ids) {
            JsonObject d = store.find("departments", "id", id);
            if (d != null) items.add(pair("bm_name", Store.str(d, "name"), "bm_id", id));
        }
        return OaServer.ok("查询成功!", "items", items);
    }

    /** The 规划配档 periods of a unit, each with the terms its entries name. */
    private Object ghpdPeriods(OaServer.Req req) {
        Object no = refusal(req.s("userId"), req.s("bm_id"));
        if (no != null) return no;
        Map<String, Map<String, Object>> periods = new LinkedHashMap<>();
        for (JsonObject r : new ArrayList<>(store.table("gzyd_ghpd"))) {
            if (!req.s("bm_id").equals(Store.str(r, "bmid"))) continue;
            Map<String, Object> p = periods.get(Store.str(r, "timeid"));
            if (p == null) {
                p = pair("id", Store.str(r, "timeid"), "time", Store.str(r, "time"));
                p.put("xqItems", new ArrayList<Map<String, Object>>());
                periods.put(Store.str(r, "timeid"), p);
            }
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> xq = (List<Map<String, Object>>) p.get("xqItems");
            Map<String, Object> item = pair("id", Store.str(r, "xqid"), "xq", Store.str(r, "xq"));
            if (!Store.str(r, "xqid").isEmpty() && !xq.contains(item)) xq.add(item);
        }
        return OaServer.ok("查询成功!", "items", new ArrayList<>(periods.values()));
    }

    /** The entries of one period (and term, when one is picked), by number. */
    private Object ghpdItems(OaServer.Req req) {
        Object no = refusal(req.s("userId"), req.s("bm_id"));
        if (no != null) return no;
        if (req.s("timeid").isEmpty()) return OaServer.fail("请选择时间");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : new ArrayList<>(store.table("gzyd_ghpd"))) {
            if (req.s("bm_id").equals(Store.str(r, "bmid")) && req.s("timeid").equals(Store.str(r, "timeid"))
                    && (req.s("xqId").isEmpty() || req.s("xqId").equals(Store.str(r, "xqid")))) rows.add(r);
        }
        rows.sort((a, b) -> Store.str(a, "bh").compareTo(Store.str(b, "bh")));
        List<Map<String, Object>> items = new ArrayList<>();
        for (JsonObject r : rows) {
            Map<String, Object> m = pair("bh", Store.str(r, "bh"), "time", Store.str(r, "time"));
            for (String f : new String[]{"content", "bz", "state"}) m.put(f, Store.str(r, f));
            items.add(m);
        }
        return OaServer.ok("数据加载成功!", "items", items);
    }

    /** The planning calendar the old work-points screen (GzydglTimeConnection, GzydBean) reads. */
    Map<String, Object> calendar(JsonObject u) {
        Term now = term(LocalDate.now());
        int y = Integer.parseInt(now.id.substring(0, 4));
        List<Map<String, Object>> xn = new ArrayList<>(), xq = new ArrayList<>(), zc = new ArrayList<>(), lx = new ArrayList<>();
        for (int year = y; year >= y - 2; year--) xn.add(pair("id", year + "-" + (year + 1), "name", year + "-" + (year + 1) + "学年"));
        xq.add(pair("id", y + "-" + (y + 1) + "-1", "name", "第一学期"));
        xq.add(pair("id", y + "-" + (y + 1) + "-2", "name", "第二学期"));
        for (int n = 1; n <= now.weeks(); n++) zc.add(pair("id", String.valueOf(n), "name", "第" + n + "周"));
        for (JsonObject d : new ArrayList<>(store.table("departments"))) {
            if (Store.str(u, "school").equals(Store.str(d, "school"))) lx.add(pair("id", Store.str(d, "id"), "name", Store.str(d, "name")));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("dqxngid", now.id.substring(0, 9));
        m.put("dqxqgid", now.id);
        m.put("realdqzc", String.valueOf(now.week(LocalDate.now())));
        m.put("xnlist", xn);
        m.put("xqlist", xq);
        m.put("zclist", zc);
        m.put("lxlist", lx);
        return m;
    }
}
