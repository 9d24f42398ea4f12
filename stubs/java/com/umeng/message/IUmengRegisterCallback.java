/* Stand-in for the Umeng push SDK (com.umeng.message; the push service is not rebuilt in this build): the answer
 * to PushAgent.register. */
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String errorCode, String errorDesc);
}
