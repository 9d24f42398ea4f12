/*
 * Chat-session record stored through LitePal's DataSupport, so its fields map to columns and
 * inherited calls such as save() write them. Besides session and contact strings, it carries the
 * session's Sms messages in memory.
 */
package com.selmeRa.module.xxdh.bean;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class Chatting_Bean extends DataSupport {
    private int id;
    private String hhid;
    private String isdrhh;
    private String dhrxm;
    private String tximage;
    private String mytximage;
    private String lxrid;
    private String lxrphone;
    /**
     * Starts as an empty list, so getItemlist returns null only after setItemlist(null); the
     * setter keeps the given list itself rather than a copy.
     */
    private List<Sms> itemlist = new ArrayList();

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getHhid() {
        return this.hhid;
    }

    public void setHhid(String hhid) {
        this.hhid = hhid;
    }

    public String getIsdrhh() {
        return this.isdrhh;
    }

    public void setIsdrhh(String isdrhh) {
        this.isdrhh = isdrhh;
    }

    public String getDhrxm() {
        return this.dhrxm;
    }

    public void setDhrxm(String dhrxm) {
        this.dhrxm = dhrxm;
    }

    public String getTximage() {
        return this.tximage;
    }

    public void setTximage(String tximage) {
        this.tximage = tximage;
    }

    public String getMytximage() {
        return this.mytximage;
    }

    public void setMytximage(String mytximage) {
        this.mytximage = mytximage;
    }

    public String getLxrid() {
        return this.lxrid;
    }

    public void setLxrid(String lxrid) {
        this.lxrid = lxrid;
    }

    public String getLxrphone() {
        return this.lxrphone;
    }

    public void setLxrphone(String lxrphone) {
        this.lxrphone = lxrphone;
    }

    public List<Sms> getItemlist() {
        return this.itemlist;
    }

    public void setItemlist(List<Sms> itemlist) {
        this.itemlist = itemlist;
    }
}
