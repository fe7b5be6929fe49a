package com.fentetix.android.fentetix.upgrade;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.fentetix.android.fentetix.activity.LoginActivity;
import com.fentetix.android.fentetix.cache.StandIns;
import com.fentetix.android.fentetix.support.AppTest;
import com.fentetix.android.fentetix.support.Screens;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The upgrade: the check at start finds a newer version on the server, the dialog shows its change
 * log, and confirming downloads the package and hands it to the installer.
 */
public class UpgradeTest extends AppTest {

    @After
    public void serverBackToItsVersion() throws Exception {
        StandIns.settings();
    }

    static AlertDialog shownDialog() {
        // Each call fetches the dialog shown most recently, so once the retry dialog opens it
        // returns that one and not the first.
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    /** Starts the app with version 2 of that file on the server and confirms the offer; the dialog screen. */
    static Activity confirmOffer(String file) throws Exception {
        // The change log lines are joined by '#'; the check below expects the dialog to show them
        // one per line.
        StandIns.settings("version.code", "2", "version.change", "更快#更稳", "version.file", file);
        LoginActivity login = Screens.launch(LoginActivity.class);
        UpdateDialog dialog = Screens.follow(login, UpdateDialog.class);
        assertEquals("更快\n更稳", ((TextView) shownDialog().findViewById(android.R.id.message)).getText().toString());
        shownDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // settle runs the main looper in 20 rounds of about 20 ms, which gives the click's work
        // time to request the service.
        Screens.settle();

        // Robolectric records the startService intent instead of running it, so the next lines
        // read it and start UpdateService by hand with start id 1.
        Intent service = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The download URL is the upload host's files path with the file name from the settings
        // appended.
        assertEquals("http://upload.example:5583/files/" + file, service.getStringExtra("URL"));
        Robolectric.buildService(UpdateService.class, service).create().startCommand(0, 1);
        return dialog;
    }

    @Test
    public void newerVersionIsOfferedDownloadedAndInstalled() throws Exception {
        // A 5000-byte package with a marked first byte; the byte-for-byte comparison below shows
        // that the file named in the install intent holds exactly what was served.
        byte[] apk = new byte[5000];
        apk[0] = 'P';
        StandIns.serveFile("update-2.apk", apk);
        Activity dialog = confirmOffer("update-2.apk");

        // Waits up to 10 s while the download runs, until the dialog screen starts its next
        // activity.
        Intent install = Screens.waitForIntent(dialog);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Settles again before the notification is read, so the one posted under id 100 after the
        // download is in place.
        Screens.settle();
        Notification done = Shadows.shadowOf(notifications).getNotification(100);
        assertEquals("下载完成", done.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void failedDownloadOffersRetry() throws Exception {
        // missing.apk is never served, so the download fails and the dialog screen opens
        // UpdateDialog again, which is followed here.
        Activity dialog = confirmOffer("missing.apk");
        Screens.follow(dialog, UpdateDialog.class);
        assertEquals("更新失败,网络连接中断", ((TextView) shownDialog().findViewById(android.R.id.message)).getText().toString());
        assertEquals("重试", shownDialog().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Pressing retry must request the service again with the same URL.
        shownDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle();
        Intent service = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("http://upload.example:5583/files/missing.apk", service.getStringExtra("URL"));
    }
}
