/*
 * Plain value object that carries a user id, a content text and a zlbh string. All three are null
 * until set, and no setter checks its input.
 */
package com.selmeRa.module.zlxd.bean;

public class Zlxdzj_M {

    private String userId; //用户ID
    private String content; //内容
    private String zlbh;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getZlbh() {
        return zlbh;
    }

    public void setZlbh(String zlbh) {
        this.zlbh = zlbh;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
