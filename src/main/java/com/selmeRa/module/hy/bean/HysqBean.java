/*
 * Holds one application request as private strings and two lists, filled only through setters.
 * Every field starts null until its setter runs. With no getters, the values can leave the object
 * only through reflection, such as a field-based JSON serializer building the request text.
 */
package com.selmeRa.module.hy.bean;

import com.selmeRa.module.bean.Filename_M;
import java.util.List;

public class HysqBean {
    private String hybh;
    private String hybt;
    private String theme;
    private String userId;
    private String uname;
    private String dd;
    private String kssj;
    private String jssj;
    private String hynr;
    private String chr;
    private String chrid;
    private String fzr;
    private String fzrid;
    private String fs;
    /**
     * Both list setters store the caller's list itself, not a copy, so later edits to that list
     * show in this bean; a list never set stays null.
     */
    private List<String> hyycbhlist;
    private List<Filename_M> namelist;

    public void setHybh(String hybh) {
        this.hybh = hybh;
    }

    public void setHybt(String hybt) {
        this.hybt = hybt;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public void setDd(String dd) {
        this.dd = dd;
    }

    public void setKssj(String kssj) {
        this.kssj = kssj;
    }

    public void setJssj(String jssj) {
        this.jssj = jssj;
    }

    public void setHynr(String hynr) {
        this.hynr = hynr;
    }

    public void setChr(String chr) {
        this.chr = chr;
    }

    public void setChrid(String chrid) {
        this.chrid = chrid;
    }

    public void setFzr(String fzr) {
        this.fzr = fzr;
    }

    public void setFzrid(String fzrid) {
        this.fzrid = fzrid;
    }

    public void setFs(String fs) {
        this.fs = fs;
    }

    public void setHyycbhlist(List<String> hyycbhlist) {
        this.hyycbhlist = hyycbhlist;
    }

    public void setNamelist(List<Filename_M> namelist) {
        this.namelist = namelist;
    }
}
