/*
 * Holds the values of one entry on the request page: the same string fields as a request plus a
 * phone value, a list of Bm departments and a list of Dmtsb_M items. Both lists start as empty
 * ArrayLists, so a new object returns non-null lists from getDepartment and getList until a setter
 * is passed null. The setters store the reference they are given, so the object and the caller
 * share one list and changes made by either side are seen by both. HysqConnetion keeps an instance
 * in a static field that its getlist returns.
 */
package com.selmeRa.module.hygl.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 会议申请页面List的数据类
 */
public class HysqItem {
    public String hyzt;//会议主题
    public String hysqr;
    public String hysqrid;
    public String fzrid;
    public String sqrszbm;
    public String lxdh;//联系电话
    public String hyrs;//会议人数
    public String hyrq;//会议日期
    public String fzr;
    public String hybh;//会议申请编号
    public String kssj;//开始时间
    public String jssj;//结束时间
    public String hysxq;//会议室详情
    public String hysbz;
    public String hysbh;
    /**
     * A field separate from lxdh; setting one does not change the other.
     */
    public String phone;
    public List<Bm> getDepartment() {
        return department;
    }
    /**
     * Replaces the list reference instead of copying into it, so anyone still holding the old list
     * no longer sees this object's contents.
     */
    public void setDepartment(List<Bm> department) {
        this.department = department;
    }
    public String getPhone() {
        return phone;
    }
    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Created at declaration, so the list exists even if nothing ever sets the field; a later set
     * replaces it rather than filling it.
     */
    public List<Bm> department = new ArrayList<Bm>();
    /**
     * Holds the Dmtsb_M items whose checked flags decide the drawables in DmtsbAdapter; giving
     * that adapter this same list lets both work on the same items.
     */
    public List<Dmtsb_M> list=new ArrayList<Dmtsb_M>();
    public List<Dmtsb_M> getList() {
        return list;
    }

    /**
     * Replaces the reference, so an adapter built with the old list keeps showing the old items
     * until it is given the new one.
     */
    public void setList(List<Dmtsb_M> list) {
        this.list = list;
    }

    public String getHybh() {
        return hybh;
    }

    public void setHybh(String hybh) {
        this.hybh = hybh;
    }

    public String getHysqrid() {
        return hysqrid;
    }

    public void setHysqrid(String hysqrid) {
        this.hysqrid = hysqrid;
    }

    public String getFzrid() {
        return fzrid;
    }

    public void setFzrid(String fzrid) {
        this.fzrid = fzrid;
    }


    public String getHyzt() {
        return hyzt;
    }

    public void setHyzt(String hyzt) {
        this.hyzt = hyzt;
    }

    public String getHysqr() {
        return hysqr;
    }

    public void setHysqr(String hysqr) {
        this.hysqr = hysqr;
    }

    public String getSqrszbm() {
        return sqrszbm;
    }

    public void setSqrszbm(String sqrszbm) {
        this.sqrszbm = sqrszbm;
    }

    public String getLxdh() {
        return lxdh;
    }

    public void setLxdh(String lxdh) {
        this.lxdh = lxdh;
    }

    public String getHyrs() {
        return hyrs;
    }

    public void setHyrs(String hyrs) {
        this.hyrs = hyrs;
    }

    public String getHyrq() {
        return hyrq;
    }

    public void setHyrq(String hyrq) {
        this.hyrq = hyrq;
    }

    public String getFzr() {
        return fzr;
    }

    public void setFzr(String fzr) {
        this.fzr = fzr;
    }

    public String getKssj() {
        return kssj;
    }

    public void setKssj(String kssj) {
        this.kssj = kssj;
    }

    public String getJssj() {
        return jssj;
    }

    public void setJssj(String jssj) {
        this.jssj = jssj;
    }

    public String getHysxq() {
        return hysxq;
    }

    public void setHysxq(String hysxq) {
        this.hysxq = hysxq;
    }

    public String getHysbz() {
        return hysbz;
    }

    public void setHysbz(String hysbz) {
        this.hysbz = hysbz;
    }

    public String getHysbh() {
        return hysbh;
    }

    public void setHysbh(String hysbh) {
        this.hysbh = hysbh;
    }
}
