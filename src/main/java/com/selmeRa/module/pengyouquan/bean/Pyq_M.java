/*
 * Holds one record as mutable fields: several strings, a list of image strings, a list of
 * Pinglun_M entries and a boolean flag. Each field is read and written through a plain getter and
 * setter with no checks.
 */
package com.selmeRa.module.pengyouquan.bean;

import java.util.ArrayList;
import java.util.List;

public class Pyq_M {
    private String txurl, name, date, nr, llcs, dzrs, plcount;//plcount评论的数量
    /**
     * Both lists start empty rather than null. The getters return these same list objects, so
     * callers can add to them directly, and a setter replaces the list outright.
     */
    private List<String> photo = new ArrayList<>();
    private List<Pinglun_M> pl_list = new ArrayList<>();
    /**
     * Defaults to false until setIsdz is called.
     */
    private boolean isdz;

    public String getPlcount() {
        return plcount;
    }

    /**
     * Stored independently of pl_list, so setting either one does not update the other.
     */
    public void setPlcount(String plcount) {
        this.plcount = plcount;
    }

    public List<Pinglun_M> getPl_list() {
        return pl_list;
    }

    public void setPl_list(List<Pinglun_M> pl_list) {
        this.pl_list = pl_list;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTxurl() {
        return txurl;
    }

    public void setTxurl(String txurl) {
        this.txurl = txurl;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getNr() {
        return nr;
    }

    public void setNr(String nr) {
        this.nr = nr;
    }

    public String getLlcs() {
        return llcs;
    }

    public void setLlcs(String llcs) {
        this.llcs = llcs;
    }

    public String getDzrs() {
        return dzrs;
    }

    public void setDzrs(String dzrs) {
        this.dzrs = dzrs;
    }

    public List<String> getPhoto() {
        return photo;
    }

    public void setPhoto(List<String> photo) {
        this.photo = photo;
    }

    public boolean isIsdz() {
        return isdz;
    }

    public void setIsdz(boolean isdz) {
        this.isdz = isdz;
    }
}
