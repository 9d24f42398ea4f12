/*
 * Holds the values sent when an item is submitted: the item number bh, the user id, and the five
 * text fields named in the class comment. Every field is a String with a plain getter and setter
 * and no validation, so unset fields stay null and whatever is set is kept unchanged.
 */
package com.selmeRa.mian.yingyong.dbsh.bean;

/**
 * 
 * 提交参数：cbry（承办人员）；cbxx(承办信息)；fk（反馈信息）；csry（抄送人员）；
 * saas（部分人员成员）
 *
 */
public class GwglTjBean {
	private String bh;
	private String userid;

	private String cbry;//承办人员
	private String cbxx;//承办信息
	private String fk;//反馈信息
	private String csry;//抄送人员
	private String saas;//部分人员成员
	
	public String getBh() {
		return bh;
	}
	public void setBh(String bh) {
		this.bh = bh;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getCbry() {
		return cbry;
	}
	public void setCbry(String cbry) {
		this.cbry = cbry;
	}
	public String getCbxx() {
		return cbxx;
	}
	public void setCbxx(String cbxx) {
		this.cbxx = cbxx;
	}
	public String getFk() {
		return fk;
	}
	public void setFk(String fk) {
		this.fk = fk;
	}
	public String getCsry() {
		return csry;
	}
	public void setCsry(String csry) {
		this.csry = csry;
	}
	public String getSaas() {
		return saas;
	}
	public void setSaas(String saas) {
		this.saas = saas;
	}
	
}
