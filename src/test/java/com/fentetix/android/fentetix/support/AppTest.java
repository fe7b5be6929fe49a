package com.fentetix.android.fentetix.support;

import com.fentetix.android.fentetix.activity.LoginActivity;
import com.fentetix.android.fentetix.app.BaseApplication;
import com.fentetix.android.fentetix.im.dao.MessageDao;
import com.fentetix.android.fentetix.im.utils.ConnectionManager;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the app's tests. Robolectric gives each test a new Application, but the app keeps its
 * state in static singletons, as one process does on a device: after each test they are cleared,
 * so the next test starts as a fresh install.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    private static final String[][] SINGLETONS = {
        { "com.fentetix.android.fentetix.cache.AppPreferences", "instance" },
        { "com.fentetix.android.fentetix.cache.LoginUserStore", "instance" },
        { "com.fentetix.android.fentetix.cache.ApiService", "instance" },
        { "com.fentetix.android.fentetix.cache.ChatRepository", "instance" },
        { "com.fentetix.android.fentetix.upgrade.UpdateManager", "instance" },
        { "com.fentetix.android.fentetix.activity.imageloader.ImageLoader", "instance" },
        { "com.fentetix.android.fentetix.app.BaseApplication", "dataStore" },
        { "com.renn.rennsdk.RennClient", "instance" },
    };

    @After
    public void clearAppState() throws Exception {
        MessageDao.close();
        ConnectionManager.closeConnection();
        for (String[] singleton : SINGLETONS) {
            Field field = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        BaseApplication.cachedItems.clear();
        BaseApplication.pendingCount = 0;
        BaseApplication.latitude = null;
        BaseApplication.longitude = null;
        BaseApplication.showSplash = false;
        BaseApplication.loginInProgress = false;
        LoginActivity.reset();
        LoginActivity.instance = null;
    }
}
