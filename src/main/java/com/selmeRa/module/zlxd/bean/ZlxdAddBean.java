/*
 * Request model for adding an item. It carries saas, theme, sender, content, type, zlbh, a voice
 * file name, a list of receivers as TongzhiRen_M and a list of attached file names as Filename_M.
 * Every field is a plain get/set pair with no validation. The two lists are the only structured
 * parts.
 */
package com.selmeRa.module.zlxd.bean;

import com.selmeRa.module.communication.bean.Filename_M;
import com.selmeRa.module.communication.bean.TongzhiRen_M;

import java.util.ArrayList;
import java.util.List;

public class ZlxdAddBean {
    private String saas;
    private String theme; //主题
    private String fsr; //发送人
    private String content; //内容
    /**
     * Has no default, so getJsr returns null until setJsr is called.
     */
    private List<TongzhiRen_M> jsr; //接收人
    private String lx; //类型
    private String zlbh;
    private String voice;    //语音名称
    /**
     * Starts as an empty list, so getNamelist returns null only if setNamelist is given null.
     */
    private List<Filename_M> namelist = new ArrayList<Filename_M>();   //文件名称
    public String getZlbh() {
        return zlbh;
    }

    public void setZlbh(String zlbh) {
        this.zlbh = zlbh;
    }

    public String getSaas() {
        return saas;
    }

    public void setSaas(String saas) {
        this.saas = saas;
    }

    public List<Filename_M> getNamelist() {
        return namelist;
    }

    public void setNamelist(List<Filename_M> namelist) {
        this.namelist = namelist;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public String getFsr() {
        return fsr;
    }

    public void setFsr(String fsr) {
        this.fsr = fsr;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<TongzhiRen_M> getJsr() {
        return jsr;
    }

    public void setJsr(List<TongzhiRen_M> jsr) {
        this.jsr = jsr;
    }

    public String getLx() {
        return lx;
    }

    public void setLx(String lx) {
        this.lx = lx;
    }
}
