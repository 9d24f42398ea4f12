/*
 * Reply wrapper whose success and msg fields have no getters; only departments is exposed, each
 * entry a nested LxrSchool_M with a name and its ExpandListViewBean items.
 */
package com.selmeRa.mian.lianxiren.bean;

import java.util.List;

/**
 * 按部门分组的联系人：departments 中每个部门有名称和人员
 */
public class LxrSchool_Bean {
    private boolean success;
    private String msg;
    private List<LxrSchool_M> departments;

    public List<LxrSchool_M> getDepartments() {
        return departments;
    }

    public static class LxrSchool_M {
        private String departmentname;
        private List<ExpandListViewBean> items;

        public String getDepartmentname() {
            return departmentname;
        }

        public List<ExpandListViewBean> getItems() {
            return items;
        }
    }
}
