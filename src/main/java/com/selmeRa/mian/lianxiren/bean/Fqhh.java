/*
 * Setter-only request whose keys userId, jsrid and qf match the JsonObject that ECChatActivity
 * builds by hand.
 */
package com.selmeRa.mian.lianxiren.bean;

/**
 * 发起会话：userId 发起人，jsrid 联系人或群组 id，qf "2" 单聊 / "1" 群聊
 */
public class Fqhh {
    private String userId;
    private String jsrid;
    private String qf;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setJsrid(String jsrid) {
        this.jsrid = jsrid;
    }

    public void setQf(String qf) {
        this.qf = qf;
    }
}
