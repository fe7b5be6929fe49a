/*
 * Android service that keeps one LoginRetryThread per service instance, started on start or bind
 * and interrupted on destroy. The static login method does the actual sign-in: unless
 * BaseApplication.isAppForeground() is already true, it queries login info, saves the server ip
 * and port, connects through ConnectionManager, logs in through ChatRepository, and on success
 * sets that flag and starts IMChatService. Its outcome is visible only through that flag, since it
 * returns nothing and swallows every exception.
 */
package com.fentetix.android.fentetix.im.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;

import com.renn.rennsdk.RennClient;
import com.fentetix.android.fentetix.app.BaseApplication;
import com.fentetix.android.fentetix.app.ImageSizeConfig;
import com.fentetix.android.fentetix.cache.ChatRepository;
import com.fentetix.android.fentetix.im.data.ServerLoginInfo;
import com.fentetix.android.fentetix.im.utils.ChatUtil;
import com.fentetix.android.fentetix.im.utils.ConnectionManager;
import com.fentetix.android.fentetix.response.TaskResult;
import com.fentetix.android.fentetix.util.DeviceUtil;
import com.fentetix.android.fentetix.util.Logger;

public class IMLoginService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Interrupting is the only stop signal given to the retry thread.
        if (loginThread != null) {
            loginThread.interrupt();
        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        startLoginThread();
        Logger.logDebug("IMLoginService-----onStart");

    }

    @Override
    public IBinder onBind(Intent intent) {
        startLoginThread();
        // Binding returns no binder; it only makes sure the retry thread runs.
        return null;
    }

    private LoginRetryThread loginThread;

    // 一个服务只有一个重试线程，服务销毁时停止
    private synchronized void startLoginThread() {
        // A new thread starts only when none exists or the last one has finished, so repeated
        // start or bind calls never run two at once.
        if (loginThread == null || !loginThread.isAlive()) {
            loginThread = new LoginRetryThread(this);
            loginThread.start();
        }
    }

    /**
     * login to im server
     */
    synchronized public static void login() {
        // static synchronized locks on the class, so concurrent callers run one sign-in at a time.
        try {
            Context context = BaseApplication.appContext;
            // Offline, the flag is cleared and the attempt continues, so the check below goes on
            // to try logging in.
            if (!DeviceUtil.isNetworkConnected(context)) {
                Logger.logTag("IMLoginService", "IMLoginService-----no networking。。。。。");
                BaseApplication.setAppForeground(false);
            }

            Logger.logTag("IMLoginService",
                    "IMLoginService-----BaseApplication.getImConnectStatus()22222 = " + BaseApplication.isAppForeground());
            // A true flag, which success sets below, means already signed in, and nothing is done.
            if (!BaseApplication.isAppForeground()) {
                Logger.logTag("IMLoginService", "IMLoginService------------1------------start connecting im");
                ChatRepository mChatRepository = ChatRepository.getInstance();
                TaskResult result = mChatRepository.queryProfile(BaseApplication.userId);
                Logger.logTag("IMLoginService", "IMLoginService------------2------------start connecting im"
                        + "BaseApplication.userId: " + BaseApplication.userId);
                // Result code 1 means the profile query succeeded and its data is a
                // ServerLoginInfo.
                if (result.getResultCode() == 1) {
                    Logger.logTag("IMLoginService", "IMLoginService------------3------------start connecting im");
                    ServerLoginInfo sli = (ServerLoginInfo) result.getData();
                    // Ip and port are saved to the im_ip_port_share preferences only when both are
                    // set, e.g. a port of 0 leaves the saved values unchanged.
                    if (sli.getIp() != null && sli.getPort() != 0) {
                        Logger.logTag("IMLoginService",
                                "IMLoginService------------4------------start connecting im");
                        SharedPreferences share = context.getSharedPreferences("im_ip_port_share",
                                Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = share.edit();
                        editor.putString("ip", sli.getIp());
                        editor.putInt("port", sli.getPort());
                        editor.commit();
                    }
                    if (sli != null) {
                        String userName = BaseApplication.userId;
                        String pwd = "";
                        Logger.logTag("IMLoginService",
                                "IMLoginService------------5------------start connecting im");
                        // The password depends on user type: typeOne uses the RennClient uid,
                        // typeTwo the user id, and any other type an empty string.
                        if (BaseApplication.userType == ImageSizeConfig.typeOne) {
                            pwd = String.valueOf(RennClient.getInstance(context).getUid());
                        } else if (BaseApplication.userType == ImageSizeConfig.typeTwo) {
                            pwd = String.valueOf(BaseApplication.userId);
                        }
                        Logger.logTag("IMLoginService", "IMLoginService-----userId = " + userName);
                        Logger.logTag("IMLoginService", "IMLoginService-----password = ******");
                        // Called for its side effect; whether it worked is read from isConnected
                        // next.
                        ConnectionManager.getConnection(context);
                        Logger.logTag("IMLoginService",
                                "IMLoginService------------6------------start connecting im");
                        if (ConnectionManager.isConnected()) {
                            Logger.logTag("IMLoginService",
                                    "IMLoginService------------7------------start connecting im"
                                            + "===========ConnectionUtils.isConnected() : "
                                            + ConnectionManager.isConnected());

                            Logger.logTag("IMLoginService",
                                    "IMLoginService------------8------------start connecting im"
                                            + "===========ConnectionUtils.isLogin() : "
                                            + ConnectionManager.isLoggedIn());
                            // start login

                            TaskResult result_login =
                                    mChatRepository
                                            .queryImInfo(userName, pwd, BaseApplication.appContext);

                            Logger.logTag("IMLoginService",
                                    "IMLoginService------------9------------start connecting im");
                            if (result_login != null) {
                                Logger.logTag("IMLoginService", "result_login!!!");

                                // The login data is unboxed as a boolean; a null would throw and
                                // land in the catch below.
                                boolean loginResult = (boolean) result_login.getData();
                                // Both the returned result and ConnectionManager's own logged-in
                                // state must be true.
                                if (loginResult && ConnectionManager.isLoggedIn()) {
                                    // Setting the flag first makes later calls skip sign-in;
                                    // starting IMChatService runs its initChat to register the
                                    // message listeners.
                                    BaseApplication.setAppForeground(true);
                                    Intent intent = new Intent();
                                    intent.setClass(context, IMChatService.class);
                                    context.startService(intent);
                                    ChatUtil.onLoginSuccess(context);
                                    Logger.logTag("IMLoginService", "IMLoginService----success!!!");
                                } else {
                                    Logger.logTag("IMLoginService",
                                            "IMLoginService----close!!!----1");
                                }
                            }
                        } else {
                            Logger.logTag("IMLoginService", "IMLoginService----close!!!----3");
                        }

                    }
                }
            }
        } catch (Exception e) {
            // Every failure ends here with only a log line; no retry is triggered from this
            // method.
            Logger.logTag("IMLoginService", "IMLoginService----close!!!----7 " + Log.getStackTraceString(e));
        }

    }
}
