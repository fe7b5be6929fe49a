/*
 * Drives the settings tab of a new user's Home and checks what each control leaves behind: in
 * AppPreferences and BaseApplication, on its buttons, in the XMPP connection or in toasts. Every
 * test starts from settings(), which makes a fresh account, starts the IM service and switches
 * Home to the settings tab. The logout test then reruns the application's onCreate to check what a
 * cold start shows once the session is gone.
 */
package com.fentetix.android.fentetix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.app.BaseApplication;
import com.fentetix.android.fentetix.cache.AppPreferences;
import com.fentetix.android.fentetix.cache.StandIns;
import com.fentetix.android.fentetix.im.ChatTest;
import com.fentetix.android.fentetix.im.utils.ConnectionManager;
import com.fentetix.android.fentetix.support.AppTest;
import com.fentetix.android.fentetix.support.DeviceContacts;
import com.fentetix.android.fentetix.support.Screens;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The settings page and what it opens: switches, match distance, relation binding, logout, feedback.
 */
public class SettingsTest extends AppTest {

    /** Home of a new user, with the IM service running, showing the settings page. */
    static HomeActivity settings() throws Exception {
        // A new number for each call keeps this account apart from the users that other tests
        // create on the same server.
        String mobile = StandIns.newMobile();
        HomeTest.user(mobile, "李雷", 1, "2000-03-07", 0, 0);
        HomeActivity home = ChatTest.home(mobile);
        // pick returns the title of the tab it switched to, so this proves the settings tab is
        // showing before any of its controls is clicked.
        assertEquals("设置", HomeTest.pick(home, R.id.layout_setting));
        return home;
    }

    @Test
    public void switchesDistanceAndBindingsAreKept() throws Exception {
        HomeActivity home = settings();
        AppPreferences prefs = AppPreferences.getInstance(home);
        // The current value is read first, so the test holds whatever the default is: one click
        // must flip it, in either direction.
        boolean shake = prefs.isMessageShakeState();
        Screens.click(home, R.id.btn_shark);
        assertEquals(!shake, prefs.isMessageShakeState());
        // The drag on the distance bar must set the shared user settings to distance 1 and mark
        // them as modified.
        HomeTest.slide(home.findViewById(R.id.seek_distance), 0.5f, 0.2f, 0f);
        assertEquals(1, BaseApplication.userSettings.getDistance());
        assertTrue(BaseApplication.userSettings.getModified());

        // The first try comes before any renren user exists, so it must fail with the toast; the
        // second try, after renrenUser, must succeed, which shows that a failed binding leaves the
        // button usable.
        Screens.click(home, R.id.btn_relate_renren);
        Screens.waitUntil(() -> "绑定失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        RenrenLoginTest.renrenUser(RenrenLoginTest.user("MALE", "1998-05-04"));
        Screens.click(home, R.id.btn_relate_renren);
        Screens.waitUntil(() -> "已绑定".equals(HomeTest.text(home, R.id.btn_relate_renren)));

        // Two contacts are put on the device before the click, so the binding runs over an address
        // book that is not empty.
        DeviceContacts.install("王芳", "13900000001", "李娜", "13900000002");
        Screens.click(home, R.id.btn_relate_contact);
        Screens.waitUntil(() -> "已绑定".equals(HomeTest.text(home, R.id.btn_relate_contact)));
        // Once bound, the button no longer takes clicks, so the binding cannot be started a second
        // time.
        assertFalse(home.findViewById(R.id.btn_relate_contact).isClickable());
    }

    @Test
    public void logoutClearsTheSessionAndTheNextStartShowsTheFirstScreen() throws Exception {
        HomeActivity home = settings();
        // The logout starts only after the IM login has finished, so isLoggedIn turning false
        // below shows that the logout ended a live connection.
        ChatTest.online();
        Screens.click(home, R.id.btn_logout);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LoginActivity login = Screens.follow(home, LoginActivity.class);
        assertNull(BaseApplication.getSessionKey());
        assertFalse(ConnectionManager.isLoggedIn());

        ((BaseApplication) BaseApplication.getInstance()).onCreate();
        // After the application's onCreate runs again, as it does on a fresh start, the login
        // screen must start no other activity (nothing sends it on to Home) and must show the
        // slide pages of the first screen.
        LoginActivity again = Screens.launch(LoginActivity.class);
        Screens.settle();
        assertNull(Shadows.shadowOf(again).getNextStartedActivity());
        assertTrue(again.findViewById(R.id.image_slide_page).isShown());
    }

    @Test
    public void feedbackOfTheRequiredLengthIsSentAndTheScreenCloses() throws Exception {
        HomeActivity home = settings();
        Screens.click(home, R.id.btn_feedback);
        FeedbackActivity feedback = Screens.follow(home, FeedbackActivity.class);
        // Three characters are under the ten the form asks for, so submit must refuse with the
        // length toast.
        Screens.type(feedback, R.id.edit_feedback, "太短了");
        SignUpTest.expectToast(feedback, "反馈内容至少10个字");
        Screens.type(feedback, R.id.edit_feedback, "希望能按学院筛选推荐的人，谢谢");
        // The fifteen characters typed are counted against the 200 limit; the counter updates as
        // the text changes.
        assertEquals("15/200", HomeTest.text(feedback, R.id.tv_count));
        Screens.click(feedback, R.id.btn_submit);
        // The request is sent in the background; the screen finishing is the sign that it came
        // back, and the thanks toast follows.
        Screens.waitUntil(() -> feedback.isFinishing());
        assertEquals("感谢你的反馈", ShadowToast.getTextOfLatestToast());
    }
}
