package com.selmeRa.module.gzhb.bean;

/**
 * Request for a department tree: user id, tenant (saas) and, for some pickers, the role id.
 */
public class Bumen_M {
    private String userId;
    private String saas;
    private String roleId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setSaas(String saas) {
        this.saas = saas;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }
}
