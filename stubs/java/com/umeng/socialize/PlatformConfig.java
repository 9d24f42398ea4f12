/* Stand-in for the Umeng share SDK (com.umeng.socialize, not served on Maven Central; sharing is not rebuilt in
 * this build): the platform keys would only be handed to the share service, so nothing is kept. */
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
