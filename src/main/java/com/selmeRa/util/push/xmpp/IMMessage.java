/*
 * Message model filled by Gson from an MQTT payload, with a command code and the conversation and
 * message ids.
 */
package com.selmeRa.util.push.xmpp;

public class IMMessage extends SerializableJson {
    private int cmd=0;
    /**
     * 会话id
     */
    private String hhid = null;
    /**
     * 信息id
     */
    private String xxid = null;


    /**
     * Gson uses this no-arg constructor, so JSON without cmd leaves it 0 and JSON without ids
     * leaves them null.
     */
    public IMMessage() {
    }

    public IMMessage(int cmd, String hhid, String xxid) {
        this.cmd = cmd;
        this.hhid = hhid;
        this.xxid = xxid;
    }

    public String getXxid() {
        return xxid;
    }

    public void setXxid(String xxid) {
        this.xxid = xxid;
    }

    public String getHhid() {
        return hhid;
    }

    public void setHhid(String hhid) {
        this.hhid = hhid;
    }

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }
}
