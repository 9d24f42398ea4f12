/*
 * Holds the parsed login response. LoginConnection.process hands the server's JSON to Gson, which
 * fills these fields by matching each JSON key to the field of the same name, public or private,
 * without calling the setters. The success flag and msg decide which reply the caller gets. On
 * success, process copies most of the other values into General's static fields. The getters and
 * setters only read and write the fields.
 */
package com.selmeRa.login.bean;

import java.util.ArrayList;

/**
 * 登录分析 javabean
 */
public class LoginBean {
	/**
	 * Defaults to false, so process treats a response without a success key as a failed login.
	 */
	public boolean success;
	public String msg = null;
	public String userId = null;
	public String token = null;
	public String name = null;
	public String password=null;
	/**
	 * Expected as an id and a name joined by '*', for example "12*Office"; process splits it into
	 * departmentId "12" and departmentName "Office".
	 */
	public String department = null;
	public String saas = null;
	public String qxzt = null;
	public String iswxg=null;
	public String type=null;
	public String lxfs=null;
	public String isboss=null;
	public String isms=null;
	private String iszxxz=null;
    /**
     * Copied on success to General.gzrz, which is not a field of the same name.
     */
    private String hasgzrz;
    private String hyqx;
    private String gzydcx;
    private String hasng;
    private String hasbl;
	private String iszr=null;
	private String tzqx;
	private String ggqx;
	private String biaoshi;
	public String school=null;
	/**
	 * Stays 0 when the response omits it; process copies it to General.dshts.
	 */
	private int dshts;
	public String tximage=null;
	
	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getTximage() {
		return tximage;
	}

	public void setTximage(String tximage) {
		this.tximage = tximage;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	/**
	 * Returns the list itself, so changes made by the caller show up in this bean.
	 */
	public ArrayList<LoginItemBean> getItems() {
		return items;
	}

	public void setItems(ArrayList<LoginItemBean> items) {
		this.items = items;
	}

	public String getSaas() {
		return saas;
	}

	public void setSaas(String saas) {
		this.saas = saas;
	}

	public String getQxzt() {
		return qxzt;
	}

	public void setQxzt(String qxzt) {
		this.qxzt = qxzt;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getLxfs() {
		return lxfs;
	}

	public void setLxfs(String lxfs) {
		this.lxfs = lxfs;
	}

	public String getIsboss() {
		return isboss;
	}

	public void setIsboss(String isboss) {
		this.isboss = isboss;
	}


	public String getIszxxz() {
		return iszxxz;
	}

	public void setIszxxz(String iszxxz) {
		this.iszxxz = iszxxz;
	}

	public String getIszr() {
		return iszr;
	}

	public void setIszr(String iszr) {
		this.iszr = iszr;
	}

	public String getTzqx() {
		return tzqx;
	}

	public void setTzqx(String tzqx) {
		this.tzqx = tzqx;
	}

	public String getGgqx() {
		return ggqx;
	}

	public void setGgqx(String ggqx) {
		this.ggqx = ggqx;
	}

	public String getBiaoshi() {
		return biaoshi;
	}

	public void setBiaoshi(String biaoshi) {
		this.biaoshi = biaoshi;
	}

	public String getHasgzrz() {
		return hasgzrz;
	}

	public void setHasgzrz(String hasgzrz) {
		this.hasgzrz = hasgzrz;
	}

	public String getHyqx() {
		return hyqx;
	}

	public void setHyqx(String hyqx) {
		this.hyqx = hyqx;
	}

	public String getGzydcx() {
		return gzydcx;
	}

	public void setGzydcx(String gzydcx) {
		this.gzydcx = gzydcx;
	}

	public String getSchool() {
		return school;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public int getDshts() {
		return dshts;
	}

	public void setDshts(int dshts) {
		this.dshts = dshts;
	}

	/**
	 * Gson builds the bean through its implicit no-argument constructor, so these initializers run
	 * first. A response without an items key therefore still yields an empty list rather than
	 * null. process publishes items through LoginConnection.getlist.
	 */
	public ArrayList<LoginItemBean> items = new ArrayList<LoginItemBean>();
    public ArrayList<LoginItemBean> items1 = new ArrayList<LoginItemBean>();
	public ArrayList<LoginItemBean> items3 = new ArrayList<LoginItemBean>();

	public ArrayList<LoginItemBean> getItems1() {
		return items1;
	}

	public void setItems1(ArrayList<LoginItemBean> items1) {
		this.items1 = items1;
	}

	public ArrayList<LoginItemBean> getItems3() {
		return items3;
	}

	public void setItems3(ArrayList<LoginItemBean> items3) {
		this.items3 = items3;
	}

	public String getIswxg() {
		return iswxg;
	}

	public void setIswxg(String iswxg) {
		this.iswxg = iswxg;
	}

	public String getIsms() {
		return isms;
	}

	public void setIsms(String isms) {
		this.isms = isms;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getHasng() {
		return hasng;
	}

	public void setHasng(String hasng) {
		this.hasng = hasng;
	}

	public String getHasbl() {
		return hasbl;
	}

	public void setHasbl(String hasbl) {
		this.hasbl = hasbl;
	}
}
