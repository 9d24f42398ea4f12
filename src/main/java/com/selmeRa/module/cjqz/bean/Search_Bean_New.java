/*
 * Read-only reply whose list holds ChooseCy_M_New people, the child type that EList_group_Adapter
 * shows and toggles.
 */
package com.selmeRa.module.cjqz.bean;

import java.util.List;

/**
 * 人员搜索回复（可选成员）：success、msg 和成员列表 list。
 */
public class Search_Bean_New {
	private boolean success;
	private String msg;
	private List<ChooseCy_M_New> list;

	public boolean isSuccess() {
		return success;
	}

	public String getMsg() {
		return msg;
	}

	public List<ChooseCy_M_New> getList() {
		return list;
	}
}
