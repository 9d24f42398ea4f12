/*
 * Request body built through setters only; nothing here reads the fields back. The lists are
 * stored by reference, so later changes to them still show in this object.
 */
package com.selmeRa.module.communication.bean;

import com.selmeRa.module.wyfq.bxgl.bean.Bxsq_photopath;

import java.util.List;

/**
 * 发送通知的请求：标题、内容或语音、接收人、图片和附件。
 */
public class TongzhiSend_M {
    private String userid;
    private String roleId;
    private List<TongzhiRen_M> sendlist;
    private String sendname;
    private String title;
    private String content;
    private String voice;
    /**
     * Pictures reuse the Bxsq_photopath type from the bxgl package.
     */
    private List<Bxsq_photopath> picture;
    /**
     * Uses this package's Filename_M, which adds nothing to com.selmeRa.module.bean.Filename_M.
     */
    private List<Filename_M> namelist;

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setSendlist(List<TongzhiRen_M> sendlist) {
        this.sendlist = sendlist;
    }

    public void setSendname(String sendname) {
        this.sendname = sendname;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public void setPicture(List<Bxsq_photopath> picture) {
        this.picture = picture;
    }

    public void setNamelist(List<Filename_M> namelist) {
        this.namelist = namelist;
    }
}
