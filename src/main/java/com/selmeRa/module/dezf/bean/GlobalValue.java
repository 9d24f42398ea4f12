/*
 * Holds one check flag that starts false, is read with isCheck and is changed with setCheck.
 */
package com.selmeRa.module.dezf.bean;

public class GlobalValue {

    private boolean isCheck;

    /**
     * 构造方法
     */

    public GlobalValue() {
        super();
        this.isCheck = false;
    }

    /**
     * isCheck : ( 是否选中的判断)  <br>
     *
     * @return isCheck
     */
    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

}
