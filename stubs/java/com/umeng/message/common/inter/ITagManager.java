/* Stand-in for the Umeng push SDK (com.umeng.message; the push service is not rebuilt in this build): the result
 * type of tag calls. */
package com.umeng.message.common.inter;

public interface ITagManager {

    /** The server's answer to a tag call; without the push service there is none to carry. */
    class Result {
    }
}
