package oaserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** login (user and password checked against the store) and reflash (the single-device token check). */
class LoginActions {
    private static final String[] COPIED = {"userId", "name", "password", "saas", "school", "qxzt", "isboss", "isms",
            "iszxxz", "iszr", "tzqx", "ggqx", "iswxg", "type", "lxfs", "biaoshi", "hasgzrz", "hyqx", "gzydcx",
            "tximage", "hasng", "hasbl"};
    private final OaServer server;
    private final Store store;

    LoginActions(OaServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
        server.on("login", this::login);
        server.on("reflash", this::reflash);
    }

    private Object login(OaServer.Req req) {
        String uname = req.s("uname").trim();
        JsonObject user = store.find("users", "uname", uname);
        if (uname.isEmpty() || req.s("upwd").isEmpty()) return OaServer.fail("账号或密码不能为空");
        if (user == null) return OaServer.fail("用户不存在");
        if (!Store.str(user, "password").equals(req.s("upwd"))) return OaServer.fail("密码错误");
        String userId = Store.str(user, "userId");
        String token = UUID.randomUUID().toString();
        store.tokens.put(userId, token);
        Map<String, Object> reply = OaServer.ok("登录成功");
        for (String f : COPIED) reply.put(f, Store.str(user, f));
        JsonObject dept = store.find("departments", "id", Store.str(user, "deptId"));
        reply.put("department", dept == null ? "" : Store.str(dept, "id") + "*" + Store.str(dept, "name"));
        reply.put("token", token);
        reply.put("dshts", store.pending(userId, null));
        List<Map<String, Object>> items = new ArrayList<>();
        for (int mklx = 1; mklx <= 7; mklx++) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("mklx", String.valueOf(mklx));
            item.put("dspsl", String.valueOf(store.pending(userId, String.valueOf(mklx))));
            items.add(item);
        }
        reply.put("items", items);
        return reply;
    }

    private Object reflash(OaServer.Req req) {
        String current = store.tokens.get(req.s("userId"));
        if (current == null || !current.equals(req.s("token"))) {
            return OaServer.fail("当前账号已在其他设备登录");
        }
        return OaServer.ok("", "token", current);
    }
}
