/*
 * Stand-in for the Renren SDK's client, which can't be had here. Sign-in is not rebuilt:
 * login(Activity) succeeds at once with the uid of the setting "renren.uid" (a system property)
 * and tells the LoginListener; isLogin, getUid and logout keep that state in the app's
 * SharedPreferences. Data requests go to RennService.
 */
package com.renn.rennsdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class RennClient {

    public interface LoginListener {
        void onLoginSuccess();

        void onLoginCanceled();
    }

    private static RennClient instance;
    private final SharedPreferences prefs;
    private final RennService service = new RennService();
    private LoginListener loginListener;

    private RennClient(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("renren_stand_in", 0);
    }

    public static synchronized RennClient getInstance(Context context) {
        if (instance == null) {
            instance = new RennClient(context);
        }
        return instance;
    }

    public void init(String appId, String apiKey, String secretKey) {
    }

    public void setScope(String scope) {
    }

    public void setTokenType(String tokenType) {
    }

    public void setLoginListener(LoginListener listener) {
        loginListener = listener;
    }

    public void login(Activity activity) {
        String uid = System.getProperty("renren.uid");
        if (uid == null) {
            if (loginListener != null) {
                loginListener.onLoginCanceled();
            }
            return;
        }
        prefs.edit().putLong("uid", Long.parseLong(uid)).commit();
        if (loginListener != null) {
            loginListener.onLoginSuccess();
        }
    }

    public boolean isLogin() {
        return prefs.contains("uid");
    }

    public long getUid() {
        return prefs.getLong("uid", 0L);
    }

    public void logout() {
        prefs.edit().remove("uid").commit();
    }

    public RennService getRennService() {
        return service;
    }
}
