/*
 * A plain data holder for one cached JSON response, identified by screen and action. Fields are
 * set either all at once through the full constructor or one by one through setters.
 */
package com.selmeRa.base;

/**
 * 接口数据缓存实体（表CACHE_DB），主键为 界面+接口 组合
 */
public class CacheDB {
    /**
     * The key value. This class never derives it from activity and action, so whoever builds a
     * CacheDB must fill it consistently with those two fields.
     */
    private String activity_action;
    private String activity;
    private String action;
    private String json;

    public CacheDB() {
    }

    public CacheDB(String activity_action, String activity, String action, String json) {
        this.activity_action = activity_action;
        this.activity = activity;
        this.action = action;
        this.json = json;
    }

    public String getActivity_action() {
        return activity_action;
    }

    public void setActivity_action(String activity_action) {
        this.activity_action = activity_action;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
