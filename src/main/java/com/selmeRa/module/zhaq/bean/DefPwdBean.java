/*
 * Request body for the type "1" change, serialised with Gson by MmxgActivity into JSON fields
 * named after these four properties.
 */
package com.selmeRa.module.zhaq.bean;

/**
 * 重置密码bean
 *
 */
public class DefPwdBean {
	private String userId;
	private String saas;
	private String uname;
	private String newPWD;
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getSaas() {
		return saas;
	}
	public void setSaas(String saas) {
		this.saas = saas;
	}
	public String getUname() {
		return uname;
	}
	public void setUname(String uname) {
		this.uname = uname;
	}
	public String getNewPWD() {
		return newPWD;
	}
	public void setNewPWD(String newPWD) {
		this.newPWD = newPWD;
	}
	

}
