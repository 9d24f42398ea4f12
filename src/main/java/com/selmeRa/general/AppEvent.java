/*
 * Wraps an int message code and an arbitrary payload into an event that is posted as a sticky
 * event on the default EventBus.
 */
package com.selmeRa.general;

import org.greenrobot.eventbus.EventBus;

public class AppEvent {

    private int msg;
    private Object data;


    /**
     * Throws if reached, so an AppEvent is built only through the two-argument constructor.
     */
    @SuppressWarnings("unused")
    private AppEvent() {
        throw new UnsupportedOperationException("禁止无参构造");
    }

    public AppEvent(int msg, Object data) {
        this.msg = msg;
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    public int getMsg() {
        return msg;
    }

    /**
     * Sticky posting keeps the latest AppEvent, so a subscriber that registers after the post
     * still receives it.
     */
    public static void post(int msg,Object data){
        EventBus.getDefault().postSticky(new AppEvent(msg,data));
    }
}
