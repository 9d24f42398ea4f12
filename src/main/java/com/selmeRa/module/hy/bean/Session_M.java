/*
 * Write-only request holder: fields get values only through setters, and only reflection, such as
 * JSON serialization, reads them back. type stays 0 until setType is called.
 */
package com.selmeRa.module.hy.bean;

/**
 * 新建消息的参数：content 文字或语音文件名，jsrid 接收人，type 1 文字 2 语音，voiceTime 语音时长
 */
public class Session_M {
    private String content;
    private String userId;
    private String jsrid;
    private String voiceTime;
    private int type;

    public void setContent(String content) {
        this.content = content;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setJsrid(String jsrid) {
        this.jsrid = jsrid;
    }

    public void setVoiceTime(String voiceTime) {
        this.voiceTime = voiceTime;
    }

    public void setType(int type) {
        this.type = type;
    }
}
