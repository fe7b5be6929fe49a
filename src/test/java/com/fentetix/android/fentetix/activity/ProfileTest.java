/*
 * Exercises the own-profile page on Home and the screens it opens, checking each change both on
 * screen and in the account the server returns. profilePage builds a user with one life photo and
 * an introduction, and saved reads that user back by logging in through the API. pickAndClip
 * drives the photo dialog, the gallery result and the clip screen, handing each result back by
 * hand. The last two tests send a moderator verdict over XMPP from account 1000 and follow the
 * page the app opens in response.
 */
package com.fentetix.android.fentetix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.app.BaseApplication;
import com.fentetix.android.fentetix.app.ImageSizeConfig;
import com.fentetix.android.fentetix.cache.ApiService;
import com.fentetix.android.fentetix.cache.AppPreferences;
import com.fentetix.android.fentetix.cache.StandIns;
import com.fentetix.android.fentetix.data.UserProfile;
import com.fentetix.android.fentetix.im.ChatTest;
import com.fentetix.android.fentetix.support.AppTest;
import com.fentetix.android.fentetix.support.DevicePhotos;
import com.fentetix.android.fentetix.support.Screens;
import com.fentetix.android.fentetix.util.Md5Util;
import com.fentetix.android.fentetix.util.ProtocolUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The own profile page and the pages it opens: head photo, life photos, introduction, preview.
 */
public class ProfileTest extends AppTest {

    /**
     * Sends a down event and then an up event 50 ms later at point (1,1), which is what the
     * profile fields react to.
     */
    static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /**
     * Reads the account as the server stores it by logging in with the phone and secret1, the
     * password the users made here have; the data of that login is a UserProfile.
     */
    static UserProfile saved(String mobile) {
        return (UserProfile) ApiService.getInstance().requestTypeA(ImageSizeConfig.typeTwo, null, mobile,
                Md5Util.md5Hex(mobile + "secret1")).getData();
    }

    /** Home of a new user with a life photo and an introduction, showing the profile page. */
    static HomeActivity profilePage(String mobile) throws Exception {
        String id = HomeTest.user(mobile, "李雷", 1, "2000-03-07", 0, 0);
        ApiService api = ApiService.getInstance();
        // One uploaded life photo gives the 1/4 count that profilePage waits for.
        api.uploadLifePhotos(id, new ArrayList<String>(Arrays.asList(StandIns.jpeg().getPath())));
        api.requestTypeF(id, "喜欢打球", ImageSizeConfig.typeTwo);
        HomeActivity home = HomeTest.home(mobile);
        assertEquals("个人资料", HomeTest.pick(home, R.id.layout_profile));
        // The count reads uploaded photos over a maximum of four; waiting for 1/4 ensures the
        // profile has loaded from the server before tests read it.
        Screens.waitUntil(() -> "1/4".equals(HomeTest.text(home, R.id.tv_photo_count)));
        return home;
    }

    @Test
    public void profileShowsTheServersDataAndSendsTheNewIntroduction() throws Exception {
        String mobile = StandIns.newMobile();
        HomeActivity home = profilePage(mobile);
        assertEquals("李雷", HomeTest.text(home, R.id.profile_name));
        assertEquals("喜欢打球", HomeTest.text(home, R.id.profile_introduce));
        // The school is not set in profilePage, so it comes from the account that HomeTest.user
        // registers.
        assertEquals("北京大学", HomeTest.text(home, R.id.profile_school));

        // A touch on the introduction opens its edit field, which the next line types into.
        touch(home.findViewById(R.id.profile_introduce));
        Screens.type(home, R.id.profile_introduce_edit, "喜欢打球和看书");
        // Touching another field ends the edit. The text view takes the new text and the app sends
        // it, which saved shows after a wait.
        touch(home.findViewById(R.id.profile_name));
        assertEquals("喜欢打球和看书", HomeTest.text(home, R.id.profile_introduce));
        Screens.waitUntil(() -> "喜欢打球和看书".equals(saved(mobile).getIntroduce()));
    }

    /** Picks that file in the gallery that the photo dialog opens. */
    static void pick(PhotoDialogActivity dialog, File picture) {
        Screens.click(dialog, R.id.dialog_btn_choose);
        // The choose button must start an ACTION_PICK intent; the result is then delivered
        // straight to the dialog, as if the gallery had returned that file's Uri.
        Intent gallery = Screens.waitForIntent(dialog);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        Shadows.shadowOf(dialog).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    /** From a screen that opened the photo dialog: picks that file in the gallery and clips it. */
    static void pickAndClip(Activity screen, File picture) {
        PhotoDialogActivity dialog = Screens.follow(screen, PhotoDialogActivity.class);
        pick(dialog, picture);
        ClipPictureActivity clip = Screens.follow(dialog, ClipPictureActivity.class);
        // The done button is enabled only once the picture has loaded and passed the size check,
        // so the click waits for it.
        Screens.waitUntil(() -> clip.findViewById(R.id.btn_avatar_complete).isEnabled());
        Screens.click(clip, R.id.btn_avatar_complete);
        Screens.waitUntil(() -> clip.isFinishing());
        // Results are handed back by hand, innermost first: from the clip screen to the dialog,
        // then from the dialog to the screen that opened it.
        Screens.returnResult(clip, dialog);
        Screens.waitUntil(() -> dialog.isFinishing());
        Screens.returnResult(dialog, screen);
    }

    @Test
    public void newHeadPhotoIsClippedUploadedAndShown() throws Exception {
        String mobile = StandIns.newMobile();
        HomeActivity home = profilePage(mobile);
        // The head photo id changes with each upload, so a different id shows that the new photo
        // reached the server.
        String before = saved(mobile).getHeadPhoto().getId();
        Screens.click(home, R.id.profile_head);
        pickAndClip(home, StandIns.jpeg());
        Screens.waitUntil(() -> !before.equals(saved(mobile).getHeadPhoto().getId()));
    }

    @Test
    public void missingOrTooSmallPicturesAreRefused() throws Exception {
        // The dialog in head mode, built directly without a profile page; the same intent is used
        // for both cases.
        Intent head = new Intent(RuntimeEnvironment.getApplication(), PhotoDialogActivity.class)
                .putExtra("Title", "更换头像").putExtra("isHead", true);
        PhotoDialogActivity dialog = Robolectric.buildActivity(PhotoDialogActivity.class, head).setup().visible().get();
        // For a path that does not exist, the dialog toasts, returns RESULT_CANCELED and finishes.
        pick(dialog, new File("/no/such/photo.jpg"));
        assertEquals("图片不存在！", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(dialog).getResultCode());
        assertTrue(dialog.isFinishing());

        dialog = Robolectric.buildActivity(PhotoDialogActivity.class, head).setup().visible().get();
        // A 120 by 120 picture opens the clip screen, but that screen refuses it as too small and
        // keeps the done button disabled.
        pick(dialog, StandIns.jpeg(120, 120));
        ClipPictureActivity clip = Screens.follow(dialog, ClipPictureActivity.class);
        Screens.waitUntil(() -> "图片太小，请换一张".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(clip.findViewById(R.id.btn_avatar_complete).isEnabled());
    }

    @Test
    public void lifePhotosChosenInTheAlbumsAreUploadedTogether() throws Exception {
        String mobile = StandIns.newMobile();
        HomeActivity home = profilePage(mobile);
        // Two copies of the same JPEG in a temporary folder whose name starts with Camera;
        // DevicePhotos.install makes them the pictures the album screens list.
        File camera = Files.createTempDirectory("Camera").toFile();
        File first = new File(camera, "a.jpg"), second = new File(camera, "b.jpg");
        Files.copy(StandIns.jpeg().toPath(), first.toPath());
        Files.copy(StandIns.jpeg().toPath(), second.toPath());
        DevicePhotos.install(first, second);

        GridView photos = (GridView) home.findViewById(R.id.profile_photos);
        // Position 1 is the slot after the existing photo; clicking it opens the photo dialog to
        // add more.
        photos.performItemClick(null, 1, 0);
        PhotoDialogActivity dialog = Screens.follow(home, PhotoDialogActivity.class);
        Screens.click(dialog, R.id.dialog_btn_choose);
        SystemPhotoDirActivity folders = Screens.follow(dialog, SystemPhotoDirActivity.class);
        ((ListView) folders.findViewById(R.id.listview_dir)).performItemClick(null, 0, 0);
        AlbumActivity album = Screens.follow(folders, AlbumActivity.class);
        GridView grid = (GridView) album.findViewById(R.id.myGrid);
        // Both pictures show up in the first folder as two grid children.
        Screens.waitUntil(() -> grid.getChildCount() == 2);
        // the thumbnails show the pictures, not the placeholder
        Screens.waitUntil(() -> Shadows.shadowOf(((ImageView) grid.getChildAt(1).findViewById(R.id.image_view))
                .getDrawable()).getCreatedFromResId() != R.drawable.photo_default);
        // Both toggles are selected, so ok sends both pictures back together.
        grid.getChildAt(0).findViewById(R.id.toggle_button).performClick();
        grid.getChildAt(1).findViewById(R.id.toggle_button).performClick();
        Screens.click(album, R.id.ok_button);

        // Results travel from the album to the folders, then to the dialog, then to Home, each
        // handed back in turn.
        Screens.returnResult(album, folders);
        Screens.returnResult(folders, dialog);
        Screens.waitUntil(() -> dialog.isFinishing());
        Screens.returnResult(dialog, home);
        // One existing photo plus two new ones gives 3 of 4, first on screen and then on the
        // server.
        Screens.waitUntil(() -> "3/4".equals(HomeTest.text(home, R.id.tv_photo_count)));
        Screens.waitUntil(() -> saved(mobile).getLifePhotos().size() == 3);
    }

    @Test
    public void longPressDeletesALifePhoto() throws Exception {
        String mobile = StandIns.newMobile();
        HomeActivity home = profilePage(mobile);
        GridView photos = (GridView) home.findViewById(R.id.profile_photos);
        // The listener is called directly with the first child, as a long press on the existing
        // photo would call it.
        photos.getOnItemLongClickListener().onItemLongClick(photos, photos.getChildAt(0), 0, 0);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // After the dialog's negative button, which here deletes, settling lets the grid and the
        // count update to 0/4.
        Screens.settle();
        assertEquals("0/4", HomeTest.text(home, R.id.tv_photo_count));
        // With no photos left, the server gives null rather than an empty list.
        Screens.waitUntil(() -> saved(mobile).getLifePhotos() == null);
    }

    /** The moderator's verdict of that type, as the server's official account sends it over IM. */
    static void verdict(String userId, int type) throws Exception {
        // Sends a chat message as account 1000 to userId@mobile, with a body built by
        // ProtocolUtils from the verdict type and fixed sender fields.
        XMPPConnection official = StandIns.xmpp("1000");
        Message message = new Message(userId + "@mobile", Message.Type.chat);
        message.setBody(ProtocolUtils.buildMsgBody(type, "", 0, 0, null, "1000", "小助手", null, 0));
        official.sendPacket(message);
        // The half-second pause gives the packet time to go out before the connection closes.
        Thread.sleep(500);
        official.disconnect();
    }

    /** Home of that phone's new user, online, once the moderator's verdict of that type has come. */
    static HomeActivity judged(String mobile, int type) throws Exception {
        String id = HomeTest.user(mobile, "李雷", 1, "2000-03-07", 0, 0);
        // ChatTest.home and online bring the app's chat connection up; waiting for loginInProgress
        // ensures it has started logging in before the verdict is sent.
        HomeActivity home = ChatTest.home(mobile);
        ChatTest.online();
        Screens.waitUntil(() -> BaseApplication.loginInProgress);
        verdict(id, type);
        return home;
    }

    @Test
    public void rejectedHeadPhotoForcesANewOne() throws Exception {
        String mobile = StandIns.newMobile();
        // Verdict type 4 makes the app open the head photo page and set the must-change-head flag.
        HomeActivity home = judged(mobile, 4);
        String before = saved(mobile).getHeadPhoto().getId();
        HeadPhotoActivity page = Screens.follow(home, HeadPhotoActivity.class);
        assertTrue(AppPreferences.getInstance(page).isMustChangeHead());
        assertEquals("帅气的照片更受欢迎", HomeTest.text(page, R.id.tv_avatar_tips2));
        Screens.click(page, R.id.btn_head);
        pickAndClip(page, StandIns.jpeg());
        Screens.waitUntil(() -> page.isFinishing());
        // The flag, set while the page was open, is cleared once the new photo is uploaded.
        assertFalse(AppPreferences.getInstance(page).isMustChangeHead());
        assertNotEquals(before, saved(mobile).getHeadPhoto().getId());
    }

    @Test
    public void rejectedNameIsReplacedUnderTheSignUpChecks() throws Exception {
        String mobile = StandIns.newMobile();
        // Verdict type 9 leads to the name failure page.
        HomeActivity home = judged(mobile, 9);
        NameFailureActivity page = Screens.follow(home, NameFailureActivity.class);
        Screens.click(page, R.id.name_failure_forward);
        ReportBasicActivity report = Screens.follow(page, ReportBasicActivity.class);
        // The names go through the same checks as sign-up: first Latin letters, then a name the
        // app refuses as unsuitable, then an accepted one.
        Screens.type(report, R.id.nameET, "Lei");
        SignUpTest.expectToast(report, "姓名只能是汉字");
        Screens.type(report, R.id.nameET, "客服小雷");
        SignUpTest.expectToast(report, "姓名不合适，请换一个");
        Screens.type(report, R.id.nameET, "李小雷");
        // The last name's check runs in the background; waiting for it and settling lets submit
        // act on the accepted name.
        Screens.awaitBackgroundWork();
        Screens.settle();
        Screens.click(report, R.id.btn_submit);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The confirm dialog's positive button sends the name, and the report page finishes once
        // it is saved.
        Screens.waitUntil(() -> report.isFinishing());
        assertEquals("李小雷", saved(mobile).getRealName());
        assertFalse(AppPreferences.getInstance(report).isMustChangeName());

        // the chat service goes on storing what comes in
        NotificationManager notifications = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clearing notifications first means the one found below can only come from the next
        // verdict, type 50, expected under notification id 1000.
        notifications.cancelAll();
        verdict(BaseApplication.userId, 50);
        Screens.waitUntil(() -> Shadows.shadowOf(notifications).getNotification(1000) != null);
    }
}
