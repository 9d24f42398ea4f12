/*
 * Serves group-space requests over "space_units" and the folder and file tree in "space_items",
 * which are linked by each item's parent number. In register, seeded items that have text but no
 * path are written to the file store and given a path and byte size before the handlers are added.
 * unitOf follows parent links for at most 50 steps to find a space, and sees and qxzt use that
 * space to allow listing and changes. An upload only stores bytes and returns the stored name. A
 * later spaceUploadReturn call must give that name to add the listing entry.
 */
package oaserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The actions of group space and files. Spaces are table "space_units" {bh, name, school
 * ("" = the group's space)}; their folder tree and files are "space_items" {bh, parent, name, type
 * ("0" folder, "1" picture, "2" text, "3" document, "4" other), size, uploadTime, path}. A seeded
 * file carries its text and is put into the file store at start. A user may change a space when his
 * qxzt is "1" and the space is the group's or his school's. Uploads go to /SchoolOA/SpaceUpload.
 */
class SpaceActions {
    static final String UPLOAD = "/SchoolOA/SpaceUpload";
    private final OaServer server;
    private final Store store;

    SpaceActions(OaServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
        synchronized (store.table("space_items")) {
            for (JsonObject item : store.table("space_items")) {
                if (item.has("text") && Store.str(item, "path").isEmpty()) {
                    byte[] bytes = Store.str(item, "text").getBytes(StandardCharsets.UTF_8);
                    item.addProperty("path", store.putFile(Store.str(item, "name"), bytes));
                    item.addProperty("size", String.valueOf(bytes.length));
                }
            }
        }
        server.on("groupSpaceaction", this::units);
        server.on("Spaceaction", this::list);
        server.on("spacefileaddaction", this::addFolder);
        server.on("spacefiledelaction", this::delete);
        server.on(UPLOAD, this::upload);
        server.on("spaceUploadReturn", this::record);
    }

    private boolean sees(JsonObject user, JsonObject unit) {
        return Store.str(unit, "school").isEmpty() || Store.str(unit, "school").equals(Store.str(user, "school"));
    }

    private String qxzt(JsonObject user, JsonObject unit) {
        return "1".equals(Store.str(user, "qxzt")) && sees(user, unit) ? "1" : "0";
    }

    /** The space a unit, folder or file number belongs to, or null. */
    private JsonObject unitOf(String bh) {
        for (int depth = 0; depth < 50 && bh != null; depth++) {
            JsonObject unit = store.find("space_units", "bh", bh);
            if (unit != null) return unit;
            JsonObject item = store.find("space_items", "bh", bh);
            bh = item == null ? null : Store.str(item, "parent");
        }
        return null;
    }

    private Object units(OaServer.Req req) {
        JsonObject user = store.user(req.s("userId"));
        if (user == null) return OaServer.fail("用户不存在");
        List<Map<String, Object>> items = new ArrayList<>();
        for (JsonObject unit : new ArrayList<>(store.table("space_units"))) {
            if (!sees(user, unit)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("bh", Store.str(unit, "bh"));
            m.put("name", Store.str(unit, "name"));
            m.put("qxzt", qxzt(user, unit));
            m.put("type", "0");
            m.put("size", String.valueOf(children(Store.str(unit, "bh")).size()));
            items.add(m);
        }
        return OaServer.ok("数据加载成功!", "group_spaceFile_items", items);
    }

    private List<JsonObject> children(String parent) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject item : new ArrayList<>(store.table("space_items"))) {
            if (parent.equals(Store.str(item, "parent"))) out.add(item);
        }
        return out;
    }

    /** The folders first, then the files, of a space or folder; with the upload address. */
    private Object list(OaServer.Req req) {
        JsonObject user = store.user(req.s("userId"));
        if (user == null) return OaServer.fail("用户不存在");
        JsonObject unit = unitOf(req.s("bh"));
        if (unit == null || !sees(user, unit)) return OaServer.fail("空间不存在");
        List<JsonObject> rows = children(req.s("bh"));
        rows.sort((a, b) -> "0".equals(Store.str(a, "type")) == "0".equals(Store.str(b, "type")) ? 0
                : "0".equals(Store.str(a, "type")) ? -1 : 1);
        List<Map<String, Object>> items = new ArrayList<>();
        for (JsonObject item : rows) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("bh", Store.str(item, "bh"));
            m.put("name", Store.str(item, "name"));
            m.put("type", Store.str(item, "type"));
            m.put("uploadTime", Store.str(item, "uploadTime"));
            m.put("size", Store.str(item, "size"));
            m.put("fileDownloadUrl", Store.str(item, "path").isEmpty() ? "" : NoticeActions.url(Store.str(item, "path")));
            items.add(m);
        }
        return OaServer.ok("数据加载成功!", "filesUploadUrl", NoticeActions.HOST + UPLOAD, "group_spaceFile_items", items);
    }

    /** The space of bh when the user may change it, else null. */
    private JsonObject writable(JsonObject user, String bh) {
        JsonObject unit = unitOf(bh);
        return user != null && unit != null && "1".equals(qxzt(user, unit)) ? unit : null;
    }

    private Object addFolder(OaServer.Req req) {
        JsonObject user = store.user(req.s("userId"));
        if (writable(user, req.s("bh")) == null) return OaServer.fail("没有权限");
        String name = req.s("filename").trim();
        if (name.isEmpty()) return OaServer.fail("文件名不可为空");
        for (JsonObject item : children(req.s("bh"))) {
            if (name.equals(Store.str(item, "name"))) return OaServer.fail("同名文件夹已存在");
        }
        JsonObject folder = new JsonObject();
        folder.addProperty("bh", store.nextId());
        folder.addProperty("parent", req.s("bh"));
        folder.addProperty("name", name);
        folder.addProperty("type", "0");
        folder.addProperty("size", "");
        folder.addProperty("uploadTime", req.s("creattime"));
        folder.addProperty("path", "");
        store.table("space_items").add(folder);
        return OaServer.ok("创建成功!");
    }

    private void remove(JsonObject item) {
        for (JsonObject child : children(Store.str(item, "bh"))) remove(child);
        store.table("space_items").remove(item);
    }

    private Object delete(OaServer.Req req) {
        JsonObject item = store.find("space_items", "bh", req.s("bh"));
        if (item == null) return OaServer.fail("文件不存在");
        if (writable(store.user(req.s("userId")), req.s("bh")) == null) return OaServer.fail("没有权限");
        synchronized (store.table("space_items")) {
            remove(item);
        }
        return OaServer.ok("删除成功!");
    }

    /** Keeps the uploaded bytes; the listing entry comes with spaceUploadReturn. */
    private Object upload(OaServer.Req req) {
        String folder = req.p("wjjbh");
        if (unitOf(folder) == null) return OaServer.fail("上传位置不存在");
        if (req.files.isEmpty()) return OaServer.fail("没有收到文件");
        Map.Entry<String, byte[]> f = req.files.entrySet().iterator().next();
        return OaServer.ok("上传成功!", "name", store.putFile(f.getKey(), f.getValue()));
    }

    static String type(String name) {
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase() : "";
        if (ext.matches("jpg|jpeg|png|gif|bmp")) return "1";
        if (ext.equals("txt")) return "2";
        if (ext.matches("doc|docx|wps|xls|xlsx|ppt|pptx|pdf")) return "3";
        return "4";
    }

    private Object record(OaServer.Req req) {
        JsonObject user = store.user(req.s("userId"));
        if (writable(user, req.s("bh")) == null) return OaServer.fail("没有权限");
        if (store.file(req.s("fileurl")) == null) return OaServer.fail("文件未上传");
        String name = req.s("filename").trim();
        if (name.isEmpty()) return OaServer.fail("文件名不可为空");
        JsonObject file = new JsonObject();
        file.addProperty("bh", store.nextId());
        file.addProperty("parent", req.s("bh"));
        file.addProperty("name", name);
        file.addProperty("type", type(name));
        file.addProperty("size", req.s("size"));
        file.addProperty("uploadTime", req.s("creattime"));
        file.addProperty("path", req.s("fileurl"));
        file.addProperty("owner", req.s("userId"));
        store.table("space_items").add(file);
        return OaServer.ok("上传成功!");
    }
}
