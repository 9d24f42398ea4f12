package com.selmeRa.module.gzhb.bean;

/**
 * Request of the people search: the keyword, its type ("0" by name) and the user id.
 */
public class SelectPeopleBean {
    private String keyword;
    private String type;
    private String userId;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
