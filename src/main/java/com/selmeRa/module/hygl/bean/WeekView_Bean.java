/*
 * One entry with hybh, state, title and start and end times, all kept as the strings received.
 * Nothing here parses or checks the times.
 */
package com.selmeRa.module.hygl.bean;

public class WeekView_Bean {
    private String hybh;
    private String state;
    private String title;
    private String startTime;
    private String endTime;

    public String getHybh() {
        return hybh;
    }

    public String getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
