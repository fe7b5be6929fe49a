/*
 * Fakes the device each test starts on and resets the app's static state after it. Before each
 * test, device() mounts external storage, registers its space and puts LoginActivity at the top of
 * the running task. After each test, clearAppState() first stops services and waits for the
 * background pools, so that work finishing late cannot refill the fields it then clears. Only
 * after that does it close the message store and the connection, null the listed singletons and
 * reset the remaining static flags.
 */
package com.fentetix.android.fentetix.support;

import com.fentetix.android.fentetix.activity.HeadPhotoActivity;
import com.fentetix.android.fentetix.activity.LoginActivity;
import com.fentetix.android.fentetix.activity.NameFailureActivity;
import com.fentetix.android.fentetix.app.BaseApplication;
import com.fentetix.android.fentetix.im.dao.MessageDao;
import com.fentetix.android.fentetix.im.utils.ConnectionManager;

import java.lang.reflect.Field;
import java.util.Collections;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.Environment;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Base of the app's tests. Robolectric gives each test a new Application, but the app keeps its
 * state in static singletons, as one process does on a device: after each test they are cleared,
 * so the next test starts as a fresh install.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Pairs of class name and static field name, each set to null by reflection in clearAppState;
     * if a listed class or field no longer exists, teardown throws ClassNotFoundException or
     * NoSuchFieldException and every test fails.
     */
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

    /** The device, as a phone is: its storage card in, with room on it, and this app's task in front. */
    @Before
    public void device() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The arguments are block count, free blocks and available blocks, so code that checks
        // space on the card finds 50000 of 100000 blocks available.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // Code that asks ActivityManager which activity is on top gets this app's LoginActivity.
        task.topActivity = new ComponentName(app, LoginActivity.class);
        Shadows.shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
    }

    @After
    public void clearAppState() throws Exception {
        Screens.stopServices();
        Screens.awaitBackgroundWork();
        // The renren system properties are process-wide, so a value a test sets would otherwise
        // reach the next test.
        System.clearProperty("renren.uid");
        System.clearProperty("renren.data");
        MessageDao.close();
        ConnectionManager.closeConnection();
        BaseApplication.setAppForeground(false);
        BaseApplication.setAppVisible(false);
        for (String[] singleton : SINGLETONS) {
            Field field = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
            // The listed fields may be private; set(null, null) works only for static fields, and
            // a final one would throw IllegalAccessException here.
            field.setAccessible(true);
            field.set(null, null);
        }
        // These statics are not in SINGLETONS, so they are put back to their start values one by
        // one.
        BaseApplication.cachedItems.clear();
        BaseApplication.pendingCount = 0;
        BaseApplication.latitude = null;
        BaseApplication.longitude = null;
        BaseApplication.showSplash = false;
        BaseApplication.loginInProgress = false;
        LoginActivity.reset();
        LoginActivity.instance = null;
        HeadPhotoActivity.instance = null;
        HeadPhotoActivity.isForeground = false;
        NameFailureActivity.instance = null;
        NameFailureActivity.isForeground = false;
    }
}
