/*
 * Holds eight strings, ryid, school_id, bmid, bm_id, search, userId, timeid and xqId, each with a
 * plain getter and setter. bmid and bm_id are separate fields, so setting one leaves the other
 * unchanged, and a caller must fill the one its reader uses. Every field starts as null, and
 * nothing is checked.
 */
package com.selmeRa.module.bean;

/**
 * 保存用户信息的实体类
 */
public class User_M {
	private String ryid;
	private String school_id;
	private String bmid;
	private String bm_id;
	private String search;
	private String userId;
	private String timeid;
	private String xqId;

	public String getXqId() {
		return xqId;
	}

	public void setXqId(String xqId) {
		this.xqId = xqId;
	}

	public String getTimeid() {
		return timeid;
	}

	public void setTimeid(String timeid) {
		this.timeid = timeid;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getBm_id() {
		return bm_id;
	}

	public void setBm_id(String bm_id) {
		this.bm_id = bm_id;
	}

	public String getSearch() {
		return search;
	}

	public void setSearch(String search) {
		this.search = search;
	}

	public String getSchool_id() {
		return school_id;
	}

	public void setSchool_id(String school_id) {
		this.school_id = school_id;
	}

	public String getBmid() {
		return bmid;
	}

	public void setBmid(String bmid) {
		this.bmid = bmid;
	}

	public String getRyid() {
		return ryid;
	}

	public void setRyid(String ryid) {
		this.ryid = ryid;
	}

}
