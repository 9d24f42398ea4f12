/*
 * Holds id, name and state with getters only, so something like reflective JSON parsing fills
 * them; ischeck alone has a setter and starts false.
 */
package com.selmeRa.module.hy.bean;

import java.io.Serializable;

public class Name_M implements Serializable {
    private String id;
    private String name;
    private String state;
    private boolean ischeck;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getState() {
        return state;
    }

    public boolean ischeck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }
}
