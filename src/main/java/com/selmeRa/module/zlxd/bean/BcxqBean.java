/*
 * A Serializable holder whose seven fields are all set at once by the constructor. Getters expose
 * the theme, content, voice and the two lists, and content is the only field with a setter.
 */
package com.selmeRa.module.zlxd.bean;

import com.selmeRa.module.bean.FjBean;
import com.selmeRa.module.bean.JsrBean;

import java.io.Serializable;
import java.util.List;

/**
 * A saved instruction draft: theme, content, voice file, receivers and attachments. Passed on to
 * the edit screen as the "bean" extra.
 */
public class BcxqBean implements Serializable {

    private boolean success;
    private String msg;
    private String theme;
    private String content;
    private String voice;
    private List<JsrBean> jsr;
    private List<FjBean> fjlist;

    /**
     * The lists are stored as the same objects that were passed in, so changes the caller makes to
     * them afterwards show up here.
     */
    public BcxqBean(boolean success, String msg, String theme, String content, String voice,
                    List<JsrBean> jsr, List<FjBean> fjlist) {
        this.success = success;
        this.msg = msg;
        this.theme = theme;
        this.content = content;
        this.voice = voice;
        this.jsr = jsr;
        // Writing this object as an Intent extra also serialises jsr and fjlist, so their elements
        // have to be Serializable as well.
        this.fjlist = fjlist;
    }

    public String getTheme() {
        return theme;
    }

    public String getContent() {
        return content;
    }

    /**
     * content is the only field that can be changed after construction.
     */
    public void setContent(String content) {
        this.content = content;
    }

    public String getVoice() {
        return voice;
    }

    public List<JsrBean> getJsr() {
        return jsr;
    }

    public List<FjBean> getFjlist() {
        return fjlist;
    }
}
