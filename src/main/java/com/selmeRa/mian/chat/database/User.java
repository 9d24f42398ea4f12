/*
 * Plain entity with a no-arg and a full constructor; UserDao.readEntity builds it through the full
 * constructor in column order, and its in-place variant uses the setters.
 */
package com.selmeRa.mian.chat.database;

/**
 * 聊天联系人本地缓存实体（表USER）：用户id、姓名、头像
 */
public class User {
    /**
     * Primary key; UserDao.hasKey treats a null here as no key.
     */
    private String userId;
    private String userName;
    private String touxiang;

    public User() {
    }

    public User(String userId, String userName, String touxiang) {
        this.userId = userId;
        this.userName = userName;
        this.touxiang = touxiang;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTouxiang() {
        return touxiang;
    }

    public void setTouxiang(String touxiang) {
        this.touxiang = touxiang;
    }
}
