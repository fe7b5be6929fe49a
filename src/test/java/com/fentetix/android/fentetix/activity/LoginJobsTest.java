/*
 * Drives the phone-and-password login screen end to end and checks what the app keeps afterwards.
 * loginForm opens the login panel and follows its button to the password form. logIn fills that
 * form and submits it, and each test builds on it. The tests read the static
 * BaseApplication.userId and the user token, so the restart test clears userId and reruns the
 * application's onCreate before launching LoginActivity again.
 */
package com.fentetix.android.fentetix.activity;

import com.fentetix.android.fentetix.support.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.app.BaseApplication;
import com.fentetix.android.fentetix.cache.StandIns;
import com.fentetix.android.fentetix.support.Screens;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Logging in with an own phone account, and the automatic login at the next start.
 */
public class LoginJobsTest extends AppTest {

    /**
     * Returns the form activity started by the login panel's button so callers can type into it;
     * PasswordRetakeTest also starts from here.
     */
    static LoginKaoJinActivity loginForm() {
        LoginActivity login = FirstScreenTest.openLoginPanel();
        Screens.click(login, R.id.btn_login_kaojin);
        return Screens.follow(login, LoginKaoJinActivity.class);
    }

    /** Logs that phone in through the login form with that password; the form. */
    static LoginKaoJinActivity logIn(String mobile, String password) {
        LoginKaoJinActivity form = loginForm();
        Screens.type(form, R.id.account_edit, mobile);
        Screens.type(form, R.id.password_edit, password);
        // Only submits and does not wait, so each caller waits for a toast or the next intent
        // itself.
        Screens.click(form, R.id.btn_submit);
        return form;
    }

    @Test
    public void rightPasswordOpensHomeAndWrongOneShowsTheServersMessage() throws Exception {
        String mobile = StandIns.newMobile();
        // Registers an account with a full profile; the id returned is what userId must equal
        // after a good login, and the later login with secret1 succeeds against it.
        String id = HomeTest.user(mobile, "张三", 1, "1995-1-1", 0, 0);

        LoginKaoJinActivity form = logIn(mobile, "wrong1");
        // The answer arrives asynchronously, so the toast is polled for rather than read once.
        Screens.waitUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login must leave no user id behind.
        assertNull(BaseApplication.userId);

        // The same form is reused: only the password is retyped, and the phone stays filled in.
        Screens.type(form, R.id.password_edit, "secret1");
        Screens.click(form, R.id.btn_submit);
        assertEquals(HomeActivity.class.getName(), Screens.waitForIntent(form).getComponent().getClassName());
        assertEquals(id, BaseApplication.userId);
        // The token kept after this login is the phone number itself.
        assertEquals(mobile, BaseApplication.getUserToken());
    }

    @Test
    public void incompleteProfileGoesToBasicInfo() throws Exception {
        String mobile = StandIns.newMobile();
        // StandIns.signUp creates the account without profile details, so a good login routes to
        // the basic-info page instead of Home.
        StandIns.signUp(mobile, "secret1");
        LoginKaoJinActivity form = logIn(mobile, "secret1");
        assertEquals(SignupBasicInfoActivity.class.getName(), Screens.waitForIntent(form).getComponent().getClassName());
    }

    @Test
    public void secondStartLogsInWithTheSavedAccount() throws Exception {
        String mobile = StandIns.newMobile();
        String id = HomeTest.user(mobile, "张三", 1, "1995-1-1", 0, 0);
        // Waiting for the intent makes sure the first login finished and its account was saved
        // before the simulated restart.
        Screens.waitForIntent(logIn(mobile, "secret1"));

        // Clearing userId and rerunning onCreate imitates a cold start, so the userId asserted
        // below can only come from what the first login saved.
        BaseApplication.userId = null;
        ((BaseApplication) BaseApplication.getInstance()).onCreate();
        LoginActivity again = Screens.launch(LoginActivity.class);
        assertEquals(HomeActivity.class.getName(), Screens.waitForIntent(again).getComponent().getClassName());
        assertEquals(id, BaseApplication.userId);
    }
}
