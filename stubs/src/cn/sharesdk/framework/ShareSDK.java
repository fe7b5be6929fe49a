/*
 * Stand-in for ShareSDK, which can't be had here. Sharing is not rebuilt: getPlatform hands out
 * a platform whose share() reports back to its listener at once.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    public static void initSDK(Context context) {
    }

    public static void stopSDK(Context context) {
    }

    public static Platform getPlatform(Context context, String name) {
        return new Platform(name);
    }
}
