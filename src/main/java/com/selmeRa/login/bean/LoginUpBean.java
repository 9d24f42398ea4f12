/*
 * Setter-only request object holding the login name and password; it has no getters.
 */
package com.selmeRa.login.bean;

/**
 * 登录请求 javabean
 */
public class LoginUpBean {
	private String uname;
	private String upwd;

	public void setUname(String uname) {
		this.uname = uname;
	}

	public void setUpwd(String upwd) {
		this.upwd = upwd;
	}
}
