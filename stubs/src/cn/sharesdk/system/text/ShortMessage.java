/*
 * Stand-in for ShareSDK's ShortMessage platform: its name and its share parameters; ShareSDK.getPlatform gives
 * the Platform.
 */
package cn.sharesdk.system.text;

import cn.sharesdk.framework.Platform;

public class ShortMessage {
    public static final String NAME = "ShortMessage";

    public static class ShareParams extends Platform.ShareParams {
        public String address;
    }
}
