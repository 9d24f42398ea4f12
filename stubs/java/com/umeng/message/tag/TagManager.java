/* Stand-in for the Umeng push SDK (com.umeng.message; the push service is not rebuilt in this build): tags live
 * on the push server, which this build has not, so every tag call answers failure. */
package com.umeng.message.tag;

import com.umeng.message.common.inter.ITagManager;

public class TagManager {

    public interface TCallBack {
        void onMessage(boolean isSuccess, ITagManager.Result result);
    }

    public void addTags(TCallBack callBack, String... tags) {
        callBack.onMessage(false, new ITagManager.Result());
    }
}
