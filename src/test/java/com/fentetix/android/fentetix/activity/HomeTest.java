package com.fentetix.android.fentetix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.net.ConnectivityManager;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.app.BaseApplication;
import com.fentetix.android.fentetix.app.ImageSizeConfig;
import com.fentetix.android.fentetix.cache.ApiService;
import com.fentetix.android.fentetix.cache.AppPreferences;
import com.fentetix.android.fentetix.cache.StandIns;
import com.fentetix.android.fentetix.data.MessageItem;
import com.fentetix.android.fentetix.im.dao.MessageDao;
import com.fentetix.android.fentetix.im.utils.IMChatActivity;
import com.fentetix.android.fentetix.support.AppTest;
import com.fentetix.android.fentetix.support.Screens;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Home as login opens it: the map page finds the position, fetches the people near it and opens
 * the recommend cards.
 */
public class HomeTest extends AppTest {
    /** A complete user standing at that point, as the app's own requests make one; returns the phone. */
    static String user(String name, int gender, String birthday, double latitude, double longitude) throws Exception {
        return user(StandIns.newMobile(), name, gender, birthday, latitude, longitude);
    }

    public static String user(String mobile, String name, int gender, String birthday, double latitude, double longitude)
            throws Exception {
        String id = StandIns.signUp(mobile, "secret1");
        ApiService api = ApiService.getInstance();
        api.uploadFile(id, StandIns.jpeg().getPath());
        api.requestTypeH(id, name, gender, birthday, "北京大学", "物理学院", ImageSizeConfig.typeTwo);
        api.requestLocation(id, longitude, latitude, ImageSizeConfig.typeTwo);
        return id;
    }

    /** Puts the device at that point, as its GPS would. */
    public static void standAt(double latitude, double longitude) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        Shadows.shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Shadows.shadowOf(manager).simulateLocation(location);
    }

    /** Logs that phone in through the login form; the Home screen it opens. */
    public static HomeActivity home(String mobile) {
        return Screens.follow(LoginJobsTest.logIn(mobile, "secret1"), HomeActivity.class);
    }

    public static String frontCard(HomeActivity home) {
        TextView name = (TextView) home.findViewById(R.id.name1);
        return name == null ? null : name.getText().toString();
    }

    /** Home of a new user standing near 王芳 (24), once her card is in front. */
    static HomeActivity homeNearWangFang() throws Exception {
        double[] here = StandIns.newPlace();
        user("王芳", 2, "2002-04-01", here[0] + 0.01, here[1]);
        String me = StandIns.newMobile();
        user(me, "李雷", 1, "2000-03-07", 0, 0);
        standAt(here[0], here[1]);
        HomeActivity home = home(me);
        Screens.waitUntil(() -> "王芳,24".equals(frontCard(home)));
        return home;
    }

    @Test
    public void mapPageFindsPeopleNearAndOpensTheirCards() throws Exception {
        HomeActivity home = homeNearWangFang();
        assertEquals("北京大学", text(home, R.id.education));
        assertEquals("物理学院", text(home, R.id.department));
    }

    /** Drags the front card sideways by that many pixels and lets it go. */
    static void drag(HomeActivity home, int pixels) {
        View card = home.findViewById(R.id.headView1);
        long now = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100 + pixels / 2, 100, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 100 + pixels, 100, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, 100 + pixels, 100, 0));
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void likeAndNopeBringTheNextCardUntilNoneAreLeft() throws Exception {
        double[] here = StandIns.newPlace();
        user("王芳", 2, "2002-04-01", here[0], here[1] + 0.01);
        user("李娜", 2, "2001-06-01", here[0], here[1] - 0.01);
        String me = StandIns.newMobile();
        user(me, "李雷", 1, "2000-03-07", 0, 0);
        standAt(here[0], here[1]);
        HomeActivity home = home(me);
        Screens.waitUntil(() -> frontCard(home) != null && frontCard(home).contains(","));
        String first = frontCard(home);

        Screens.click(home, R.id.btn_like);
        Screens.waitUntil(() -> !first.equals(frontCard(home)));
        String second = frontCard(home);
        drag(home, -400);
        Screens.waitUntil(() -> home.findViewById(R.id.tv_loading) != null
                && "附近暂时没有推荐".equals(text(home, R.id.tv_loading)));
        assertEquals(new HashSet<String>(Arrays.asList("王芳,24", "李娜,25")),
                new HashSet<String>(Arrays.asList(first, second)));
        assertNull("no match, no match screen", Shadows.shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void likingSomeoneWhoLikedMeIsAMatchAndOpensTheChat() throws Exception {
        double[] here = StandIns.newPlace();
        String her = user("王芳", 2, "2002-04-01", here[0], here[1]);
        String me = StandIns.newMobile();
        String myId = user(me, "李雷", 1, "2000-03-07", 0, 0);
        ApiService.getInstance().requestTypeN(her, myId, 1, ImageSizeConfig.typeTwo);
        standAt(here[0], here[1]);
        HomeActivity home = home(me);
        Screens.waitUntil(() -> "王芳,24".equals(frontCard(home)));

        Screens.click(home, R.id.btn_like);
        MatchActivity match = Screens.follow(home, MatchActivity.class);
        assertEquals("王芳", ((TextView) match.findViewById(R.id.match_layout_tip)).getText().toString());
        MessageItem conversation = MessageDao.getAllSenders().get(0);
        assertEquals(her, conversation.getChatId());
        assertEquals("你和王芳配对成功", conversation.getContent());

        Screens.click(match, R.id.btn_say_hello);
        Intent chat = Screens.waitForIntent(match);
        assertEquals(IMChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(her, chat.getStringExtra("chatId"));
        assertTrue(match.isFinishing());
    }

    /** Touches the view at these fractions of its width, one after the other, as one drag. */
    public static void slide(View view, float... fractions) {
        long now = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        for (int i = 0; i < fractions.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == fractions.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 50, action, view.getWidth() * fractions[i], y, 0));
        }
    }

    @Test
    public void matchSettingsFilterTheNextFetch() throws Exception {
        double[] here = StandIns.newPlace();
        String me = StandIns.newMobile();
        user(me, "韩梅梅", 2, "2000-03-07", 0, 0);
        standAt(here[0], here[1]);
        HomeActivity home = home(me);
        Screens.waitUntil(() -> "附近暂时没有推荐".equals(text(home, R.id.tv_loading)));
        user("张伟", 1, "2002-04-01", here[0] + 0.005, here[1]);
        user("刘洋", 1, "2002-04-01", here[0] + 0.05, here[1]);
        user("陈静", 2, "2002-04-01", here[0] + 0.005, here[1]);

        Screens.click(home, R.id.top_button_left);
        Screens.click(home, R.id.layout_match_setting);
        Screens.click(home, R.id.btn_man);
        Screens.click(home, R.id.btn_female);
        assertEquals(1, BaseApplication.userSettings.getGender());
        slide(home.findViewById(R.id.seek_distance), 0.5f, 0.2f, 0f);
        assertEquals("距离我1公里以内优先", text(home, R.id.tv_distance));

        Screens.click(home, R.id.top_button_left);
        Screens.click(home, R.id.layout_recommend);
        Screens.waitUntil(() -> frontCard(home) != null && frontCard(home).contains(","));
        assertEquals("张伟,24", frontCard(home));
        assertEquals(1, BaseApplication.cachedItems.size());

        ((BaseApplication) BaseApplication.getInstance()).onCreate();
        assertEquals(1, BaseApplication.userSettings.getGender());
        assertEquals(1, BaseApplication.userSettings.getDistance());
    }

    @Test
    public void shortOrOfflineDragsPutTheCardBack() throws Exception {
        HomeActivity home = homeNearWangFang();
        View card = home.findViewById(R.id.headView1);
        int left = card.getLeft();

        drag(home, 100);
        Screens.settle();
        drag(home, -100);
        Screens.settle();
        ConnectivityManager connectivity = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
        drag(home, 400);
        Screens.settle();
        assertEquals("网络连接不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());
        assertEquals(left, card.getLeft());
        assertEquals("王芳,24", frontCard(home));
        assertEquals(1, BaseApplication.cachedItems.size());
    }

    @Test
    public void tellFriendsSharesTheAppThroughThePopup() throws Exception {
        String me = StandIns.newMobile();
        user(me, "李雷", 1, "2000-03-07", 0, 0);
        HomeActivity home = home(me);
        Screens.click(home, R.id.top_button_left);
        // WeChat, moments, Renren and SMS, each through its own listener
        for (int platform = 0; platform < 4; platform++) {
            Screens.click(home, R.id.layout_tell);
            PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(popup.isShowing());
            ShadowToast.reset();
            ((GridView) popup.getContentView().findViewById(R.id.shareGV)).performItemClick(null, platform, 0);
            Screens.settle();
            assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void eventRowOpensTheJoinPageWhichSharesTheEvent() throws Exception {
        StandIns.settings("switch.dance", "1", "dance.education", "北京大学", "dance.shareTitle", "周末舞会",
                "dance.shareDetail", "一起来跳舞");
        try {
            ((BaseApplication) BaseApplication.getInstance()).onCreate();
            AppPreferences prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
            Screens.waitUntil(() -> prefs.getShowDanceActivity() == 1);
            String me = StandIns.newMobile();
            String id = user(me, "李雷", 1, "2000-03-07", 0, 0);
            HomeActivity home = home(me);
            Screens.waitUntil(() -> "周末舞会".equals(prefs.getShareTitle()));
            // the event is for this user's school: the menu opens by itself to show it
            Screens.waitUntil(() -> home.findViewById(R.id.layout_join).isShown());

            Screens.click(home, R.id.layout_join);
            JoinActivity join = Screens.follow(home, JoinActivity.class);
            WebView page = (WebView) join.findViewById(R.id.webview_join);
            assertEquals("http://main.service.example:6652/join?user_id=" + id, Shadows.shadowOf(page).getLastLoadedUrl());
            Object fentetix = Shadows.shadowOf(page).getJavascriptInterface("fentetix");
            // the page's script calls it on the WebView's bridge thread, not the UI thread
            Thread bridge = new Thread(() -> {
                try {
                    fentetix.getClass().getMethod("show").invoke(fentetix);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
            bridge.start();
            bridge.join();
            Screens.settle();
            assertTrue(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        } finally {
            StandIns.settings();
        }
    }

    @Test
    public void cardOpensTheProfileWhoseNopeComesBackToTheCard() throws Exception {
        HomeActivity home = homeNearWangFang();

        Screens.click(home, R.id.headView1);
        ProfileMoreActivity profile = Screens.follow(home, ProfileMoreActivity.class);
        assertEquals("王芳", text(profile, R.id.profile_name));
        Screens.waitUntil(() -> "北京大学".equals(text(profile, R.id.profile_school)));
        assertEquals(1, ((ViewPager) profile.findViewById(R.id.image_slide_page)).getAdapter().getCount());
        Screens.click(profile, R.id.btn_unlike);
        assertTrue(profile.isFinishing());
        Screens.returnResult(profile, home);
        Screens.waitUntil(() -> "附近暂时没有推荐".equals(text(home, R.id.tv_loading)));
    }

    /** Whether the screen, as drawn, shows that panel's colour low down at that fraction of its width. */
    static boolean shows(Activity screen, int panel, float fraction) {
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        int colour = ((ColorDrawable) screen.findViewById(panel).getBackground()).getColor();
        return bitmap.getPixel((int) (root.getWidth() * fraction), root.getHeight() * 9 / 10) == colour;
    }

    /** Opens the menu with the top-left button and picks that row; the title of the page it shows. */
    static String pick(HomeActivity home, int row) {
        Screens.click(home, R.id.top_button_left);
        Screens.settle();
        assertTrue(home.findViewById(R.id.main_center).getScrollX() < 0);
        assertTrue(shows(home, R.id.main_left, 0.1f));
        Screens.click(home, row);
        Screens.settle();
        assertEquals(0, home.findViewById(R.id.main_center).getScrollX());
        return text(home, R.id.top_title);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void menuSwitchesPagesAndTheTopButtonsSlideThePanels() throws Exception {
        String me = StandIns.newMobile();
        user(me, "李雷", 1, "2000-03-07", 0, 0);
        HomeActivity home = home(me);
        assertEquals("附近", text(home, R.id.top_title));
        assertEquals("个人资料", pick(home, R.id.layout_profile));
        assertEquals("设置", pick(home, R.id.layout_setting));
        assertEquals("匹配设置", pick(home, R.id.layout_match_setting));
        assertEquals("附近", pick(home, R.id.layout_recommend));

        Screens.click(home, R.id.top_button_right);
        Screens.settle();
        assertTrue(home.findViewById(R.id.main_center).getScrollX() > 0);
        assertTrue(home.findViewById(R.id.main_right).isShown());
        assertTrue(shows(home, R.id.main_right, 0.9f));
        Screens.click(home, R.id.top_button_right);
        Screens.settle();
        assertEquals(0, home.findViewById(R.id.main_center).getScrollX());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再点一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(Shadows.shadowOf(home).isTaskMovedToBack());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(Shadows.shadowOf(home).isTaskMovedToBack());
    }
}
