package com.selmeRa.module.qjsq.bean;

/**
 * Request of one department's people in the org tree: user, role and department id.
 */
public class XxrycUp {
    private String userId;
    private String roleid;
    private String departmentId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }
}
