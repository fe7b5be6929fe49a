/*
 * Stand-in for ShareSDK's Renren platform: its name and its share parameters; ShareSDK.getPlatform gives
 * the Platform.
 */
package cn.sharesdk.renren;

import cn.sharesdk.framework.Platform;

public class Renren {
    public static final String NAME = "Renren";

    public static class ShareParams extends Platform.ShareParams {
        public String comment;
        public String titleUrl;
    }
}
