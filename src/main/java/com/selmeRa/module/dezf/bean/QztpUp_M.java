package com.selmeRa.module.dezf.bean;

/**
 * Seal request: user id and the seal password.
 */
public class QztpUp_M {
    private String userId;
    private String qzmm;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setQzmm(String qzmm) {
        this.qzmm = qzmm;
    }
}
