package com.fentetix.android.fentetix.app;

import com.fentetix.android.fentetix.support.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fentetix.android.fentetix.cache.AppPreferences;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class BaseApplicationTest extends AppTest {

    @Test
    public void savedLoginIsRestoredAtStart() {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        BaseApplication.setUserType(ImageSizeConfig.typeTwo);
        BaseApplication.setUserId("77");
        BaseApplication.setUserToken("13800000000");
        BaseApplication.userId = null;
        BaseApplication.userType = 0;

        app.onCreate();

        assertEquals("77", BaseApplication.userId);
        assertEquals(ImageSizeConfig.typeTwo, BaseApplication.userType);
        assertEquals("77", BaseApplication.getUserInfo().getUserId());
        assertEquals("13800000000", BaseApplication.getUserToken());
        assertTrue(AppPreferences.getInstance(app).getLoginUserId().equals("77"));
    }
}
