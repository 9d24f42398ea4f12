/*
 * Write-only request: it has setters only, and nothing in the class reads infoid or userId back.
 */
package com.selmeRa.module.communication.bean;

/**
 * 已发送通知的接收状态请求：infoid 和 userId。
 */
public class SendXqBean {
    private String infoid;
    private String userId;

    public void setInfoid(String infoid) {
        this.infoid = infoid;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
