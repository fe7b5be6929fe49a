package com.fentetix.android.fentetix.activity;

import com.fentetix.android.fentetix.support.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.app.BaseApplication;
import com.fentetix.android.fentetix.app.ImageSizeConfig;
import com.fentetix.android.fentetix.cache.ApiService;
import com.fentetix.android.fentetix.cache.StandIns;
import com.fentetix.android.fentetix.support.Screens;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Logging in with an own phone account, and the automatic login at the next start.
 */
public class LoginJobsTest extends AppTest {

    static String completeUser(String mobile) throws Exception {
        String id = StandIns.signUp(mobile, "secret1");
        ApiService.getInstance().requestTypeH(id, "张三", 1, "1995-1-1", "某大学", "计算机系", ImageSizeConfig.typeTwo);
        return id;
    }

    static LoginKaoJinActivity loginForm() {
        LoginActivity login = FirstScreenTest.openLoginPanel();
        Screens.click(login, R.id.btn_login_kaojin);
        return Screens.follow(login, LoginKaoJinActivity.class);
    }

    @Test
    public void rightPasswordOpensHomeAndWrongOneShowsTheServersMessage() throws Exception {
        String mobile = StandIns.newMobile();
        String id = completeUser(mobile);

        LoginKaoJinActivity form = loginForm();
        Screens.type(form, R.id.account_edit, mobile);
        Screens.type(form, R.id.password_edit, "wrong1");
        Screens.click(form, R.id.btn_submit);
        Screens.waitUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(BaseApplication.userId);

        Screens.type(form, R.id.password_edit, "secret1");
        Screens.click(form, R.id.btn_submit);
        assertEquals(HomeActivity.class.getName(), Screens.waitForIntent(form).getComponent().getClassName());
        assertEquals(id, BaseApplication.userId);
        assertEquals(mobile, BaseApplication.getUserToken());
    }

    @Test
    public void incompleteProfileGoesToBasicInfo() throws Exception {
        String mobile = StandIns.newMobile();
        StandIns.signUp(mobile, "secret1");
        LoginKaoJinActivity form = loginForm();
        Screens.type(form, R.id.account_edit, mobile);
        Screens.type(form, R.id.password_edit, "secret1");
        Screens.click(form, R.id.btn_submit);
        assertEquals(SignupBasicInfoActivity.class.getName(), Screens.waitForIntent(form).getComponent().getClassName());
    }

    @Test
    public void secondStartLogsInWithTheSavedAccount() throws Exception {
        String mobile = StandIns.newMobile();
        String id = completeUser(mobile);
        LoginKaoJinActivity form = loginForm();
        Screens.type(form, R.id.account_edit, mobile);
        Screens.type(form, R.id.password_edit, "secret1");
        Screens.click(form, R.id.btn_submit);
        Screens.waitForIntent(form);

        BaseApplication.userId = null;
        ((BaseApplication) BaseApplication.getInstance()).onCreate();
        LoginActivity again = Screens.launch(LoginActivity.class);
        assertEquals(HomeActivity.class.getName(), Screens.waitForIntent(again).getComponent().getClassName());
        assertEquals(id, BaseApplication.userId);
    }
}
