/*
 * Plain data holder for one member of a group being created: three group-related strings and a
 * user id, each set and read through its own accessor with no checks on the values.
 */
package com.selmeRa.module.cjqz.bean;

public class Group_M {
	/*
	 * 创建群组成员
	 */
	private String grouptx;
	private String groupmc;
	private String groupryid;
	private String userId;


	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public Group_M() {
		super();
	}

	public String getGrouptx() {
		return grouptx;
	}

	public void setGrouptx(String grouptx) {
		this.grouptx = grouptx;
	}

	public String getGroupmc() {
		return groupmc;
	}

	public void setGroupmc(String groupmc) {
		this.groupmc = groupmc;
	}

	public String getGroupryid() {
		return groupryid;
	}

	public void setGroupryid(String groupryid) {
		this.groupryid = groupryid;
	}

}
