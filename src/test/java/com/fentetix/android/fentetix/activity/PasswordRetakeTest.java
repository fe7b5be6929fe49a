/*
 * Walks the password reset across three PasswordRetakeActivity pages (phone, code, new password),
 * each started by the page before it. It then checks the result through the API rather than the
 * UI: the new password must log in and the old one must not. The SMS code is read from
 * StandIns.lastCode, and the main looper is idled by 60 seconds to check the resend label. A
 * second test checks that the first page refuses a short phone locally.
 */
package com.fentetix.android.fentetix.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.app.ImageSizeConfig;
import com.fentetix.android.fentetix.cache.ApiService;
import com.fentetix.android.fentetix.cache.StandIns;
import com.fentetix.android.fentetix.support.AppTest;
import com.fentetix.android.fentetix.support.Screens;
import com.fentetix.android.fentetix.util.Md5Util;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Password retake: phone, then the SMS code, then the new password, each on its own page.
 */
public class PasswordRetakeTest extends AppTest {

    @Test
    public void newPasswordLogsInAndOldOneDoesNot() throws Exception {
        String mobile = StandIns.newMobile();
        StandIns.signUp(mobile, "secret1");

        // Starts from the password login form, whose forget link opens the first reset page.
        LoginKaoJinActivity form = LoginJobsTest.loginForm();
        Screens.click(form, R.id.forget_pwd);
        PasswordRetakeActivity phonePage = Screens.follow(form, PasswordRetakeActivity.class);
        Screens.type(phonePage, R.id.pwd_retake_edit_mobile, mobile);
        Screens.click(phonePage, R.id.btn_submit);

        // Each step is a new instance of the same activity class, followed from the intent the
        // previous page started.
        PasswordRetakeActivity codePage = Screens.follow(phonePage, PasswordRetakeActivity.class);
        assertEquals("验证码已发送到", ((EditText) codePage.findViewById(R.id.pwd_retake_edit_code)).getHint().toString());
        // Idling the main looper for 60 seconds runs the resend countdown out, after which the
        // label must show the resend text.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals("重新发送", ((TextView) codePage.findViewById(R.id.pwd_retake_verify_resend)).getText().toString());
        // The code typed is the last one StandIns recorded for this phone.
        Screens.type(codePage, R.id.pwd_retake_edit_code, StandIns.lastCode(mobile));
        Screens.click(codePage, R.id.btn_submit);

        PasswordRetakeActivity passwordPage = Screens.follow(codePage, PasswordRetakeActivity.class);
        Screens.type(passwordPage, R.id.pwd_retake_edit_pwd, "secret2");
        Screens.click(passwordPage, R.id.btn_submit);
        // The last page finishing shows the reset went through, so the toast is checked only after
        // that.
        Screens.waitUntil(() -> passwordPage.isFinishing());
        assertEquals("密码已重设，请用新密码登录", ShadowToast.getTextOfLatestToast());

        ApiService api = ApiService.getInstance();
        int pf = ImageSizeConfig.typeTwo;
        // requestTypeA with typeTwo, the phone and the MD5 hex of the phone followed by the
        // password is a login; result code 1 means accepted and -1 refused, so secret2 must give 1
        // and secret1 must give -1.
        assertEquals(1, api.requestTypeA(pf, null, mobile, Md5Util.md5Hex(mobile + "secret2")).getResultCode());
        assertEquals(-1, api.requestTypeA(pf, null, mobile, Md5Util.md5Hex(mobile + "secret1")).getResultCode());
    }

    @Test
    public void shortPhoneIsRefusedBeforeAnyRequest() {
        PasswordRetakeActivity page = Screens.launch(PasswordRetakeActivity.class);
        // Ten digits, short of a full phone number, so the page refuses it with a toast before any
        // request is made.
        Screens.type(page, R.id.pwd_retake_edit_mobile, "1380013800");
        Screens.click(page, R.id.btn_submit);
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
    }
}
