/*
 * Holds one detail reply: strings such as hybt, theme, time, dd, fqr, fzr and two phone numbers,
 * plus three lists of Hyrc_Bean days, Filename_M files and Name_M names. Every field is read-only
 * except hynr, which has the class's only setter, so callers can replace that one value after the
 * reply is read.
 */
package com.selmeRa.module.hy.bean;

import com.selmeRa.module.bean.Filename_M;
import java.util.List;

public class HyglxqBean {
    private String hybt;
    private String theme;
    private String time;
    private String dd;
    private String fqr;
    private String fzr;
    private String fbr_phone;
    private String fzr_phone;
    private String isfbr;
    private String hynr;
    /**
     * Each Hyrc_Bean carries its own HyycBean list, giving two levels.
     */
    private List<Hyrc_Bean> hyyclist;
    private List<Filename_M> fjlist;
    private List<Name_M> chylist;

    public String getHybt() {
        return hybt;
    }

    public String getTheme() {
        return theme;
    }

    public String getTime() {
        return time;
    }

    public String getDd() {
        return dd;
    }

    public String getFqr() {
        return fqr;
    }

    public String getFzr() {
        return fzr;
    }

    public String getFbr_phone() {
        return fbr_phone;
    }

    public String getFzr_phone() {
        return fzr_phone;
    }

    public String getIsfbr() {
        return isfbr;
    }

    public String getHynr() {
        return hynr;
    }

    public List<Hyrc_Bean> getHyyclist() {
        return hyyclist;
    }

    public List<Filename_M> getFjlist() {
        return fjlist;
    }

    public List<Name_M> getChylist() {
        return chylist;
    }

    public void setHynr(String hynr) {
        this.hynr = hynr;
    }
}
