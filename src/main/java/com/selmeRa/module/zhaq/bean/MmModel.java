package com.selmeRa.module.zhaq.bean;

/**
 * 修改密码bean: Gson turns the fields into the request's JSON keys.
 */
public class MmModel {
	private String userId;
	private String oldmm;
	private String newmm;

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setOldmm(String oldmm) {
		this.oldmm = oldmm;
	}

	public void setNewmm(String newmm) {
		this.newmm = newmm;
	}
}
