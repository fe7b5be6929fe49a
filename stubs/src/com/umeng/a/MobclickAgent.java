/*
 * Stand-in for the umeng analytics agent, which can't be had here. Analytics is not rebuilt:
 * every call records nothing and returns, so the app's code runs.
 */
package com.umeng.a;

import android.content.Context;

public class MobclickAgent {

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEventBegin(Context context, String eventId) {
    }

    public static void onEventBegin(Context context, String eventId, String label) {
    }

    public static void onEventEnd(Context context, String eventId) {
    }

    public static void onEventEnd(Context context, String eventId, String label) {
    }
}
