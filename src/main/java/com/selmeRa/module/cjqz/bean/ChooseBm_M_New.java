/*
 * Holds one school node for a two-level selection list, with its name, id, a count string, a
 * checked flag and the child entries below it. getCylist and setCylist read and replace the items
 * list, and getChildrenCount and getChildItem index into that same list.
 */
package com.selmeRa.module.cjqz.bean;

import java.util.ArrayList;
import java.util.List;

// 学校实体类
public class ChooseBm_M_New {
	private String schoolname;
	private String schoolid;
	/**
	 * Kept as text and never derived from items, so it can differ from getChildrenCount.
	 */
	private String childnum;
	private boolean isChecked = false;
	private List<ChooseCy_M_New> items = new ArrayList<>();

	public ChooseBm_M_New() {
		super();
	}

	public String getSchoolname() {
		return schoolname;
	}

	public void setSchoolname(String schoolname) {
		this.schoolname = schoolname;
	}

	public String getSchoolid() {
		return schoolid;
	}

	public void setSchoolid(String schoolid) {
		this.schoolid = schoolid;
	}

	public String getChildnum() {
		return childnum;
	}

	public void setChildnum(String childnum) {
		this.childnum = childnum;
	}

	public List<ChooseCy_M_New> getCylist() {
		return items;
	}

	public void setCylist(List<ChooseCy_M_New> cylist) {
		items = cylist;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean checked) {
		isChecked = checked;
	}

	public int getChildrenCount() {
		return items.size();
	}

	public ChooseCy_M_New getChildItem(int index) {
		return items.get(index);
	}

	public void toggle() {
		isChecked = !isChecked;
	}

}
