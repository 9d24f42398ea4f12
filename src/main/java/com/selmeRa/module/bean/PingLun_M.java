/*
 * Holds seven strings for one entry: name, head path, date, quwang, content, zancount and zan.
 * Every field, the count included, is a String, so callers convert values themselves. isZan
 * returns the zan string itself, not a boolean, and null if it was never set.
 */
package com.selmeRa.module.bean;

public class PingLun_M {

	private String name;
	private String headpath;
	private String date;
	private String quwang;
	private String content;
	private String zancount;
    private String zan;
	public String isZan() {
		return zan;
	}
	public void setZan(String zan) {
		this.zan = zan;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getHeadpath() {
		return headpath;
	}
	public void setHeadpath(String headpath) {
		this.headpath = headpath;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getQuwang() {
		return quwang;
	}
	public void setQuwang(String quwang) {
		this.quwang = quwang;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getZancount() {
		return zancount;
	}
	public void setZancount(String zancount) {
		this.zancount = zancount;
	}
	
}
