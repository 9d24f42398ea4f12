/*
 * Write-only request: it has setters only, and nothing in the class reads infoid or userId back.
 */
package com.selmeRa.module.communication.bean;

/**
 * 按通知编号操作的请求：infoid（可为逗号连接的多个编号）和 userId。
 */
public class ReceiveBean {
    private String infoid;
    private String userId;

    public void setInfoid(String infoid) {
        this.infoid = infoid;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
