/*
 * Walks sign-up one screen at a time: the phone and password form, SMS verification, then the
 * basic-info form with its head photo, birthday dialog and college and department pickers. It
 * checks both the profile the server stored and the screens that follow. expectToast is the shared
 * refusal check: it lets the checks that typing started finish, presses submit and requires the
 * given toast while no new screen starts. The basic-info checks run in a fixed order, so the order
 * test fills one field at a time and expects the next message.
 */
package com.fentetix.android.fentetix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.app.BaseApplication;
import com.fentetix.android.fentetix.app.ImageSizeConfig;
import com.fentetix.android.fentetix.cache.ApiService;
import com.fentetix.android.fentetix.cache.StandIns;
import com.fentetix.android.fentetix.data.UserProfile;
import com.fentetix.android.fentetix.support.AppTest;
import com.fentetix.android.fentetix.support.Screens;
import com.fentetix.android.fentetix.util.Md5Util;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Sign-up: phone and password, the SMS code, then the basic-info form, and the app logs in.
 */
public class SignUpTest extends AppTest {

    /**
     * Reaches the phone form the way a user does: from the login panel of the first screen,
     * through its sign-up button.
     */
    static SignupPhoneActivity phoneForm() {
        LoginActivity login = FirstScreenTest.openLoginPanel();
        Screens.click(login, R.id.btn_signup);
        return Screens.follow(login, SignupPhoneActivity.class);
    }

    /** Picks the list row at that position in the picker, which hands it back to its caller. */
    static void pick(Activity picker, int position, Activity caller) {
        ((ListView) picker.findViewById(R.id.list)).performItemClick(null, position, 0);
        // Settling first lets the click handler run before returnResult hands the picker's result
        // to the caller.
        Screens.settle();
        Screens.returnResult(picker, caller);
    }

    @Test
    public void newAccountFillsBasicInfoAndLogsIn() throws Exception {
        String mobile = StandIns.newMobile();
        SignupPhoneActivity phone = phoneForm();
        Screens.type(phone, R.id.account_edit, mobile);
        Screens.type(phone, R.id.password_edit, "secret1");
        Screens.click(phone, R.id.btn_submit);

        SignupVerifyActivity verify = Screens.follow(phone, SignupVerifyActivity.class);
        // lastCode keeps the newest outbox line for this phone, which is the code that this submit
        // just sent.
        Screens.type(verify, R.id.verify_edit, StandIns.lastCode(mobile));
        Screens.click(verify, R.id.btn_submit);

        SignupBasicInfoActivity form = Screens.follow(verify, SignupBasicInfoActivity.class);
        // The verify step has already set the user id; it is kept so the test can check that the
        // login at the end gives back the same account.
        String userId = BaseApplication.userId;
        Screens.click(form, R.id.imageHead);
        // The picker's answer is faked as paths to generated JPEGs; jpeg() writes a new temp file
        // on each call, so the two paths name different files.
        Intent photo = new Intent().putExtra("headPath", StandIns.jpeg().getPath())
                .putExtra("originalPath", StandIns.jpeg().getPath());
        // The result is delivered against the intent that the head click started, so the form
        // matches it to its own request.
        Shadows.shadowOf(form).receiveResult(Screens.waitForIntent(form), Activity.RESULT_OK, photo);
        Screens.type(form, R.id.nameET, "李雷");
        Screens.click(form, R.id.btn_man);
        // DatePickerDialog counts months from zero, so month 2 is March; this is why the stored
        // birthday asserted below is 2000-03-07.
        pickBirthday(form, 2000, 2, 7);
        Screens.click(form, R.id.report_school);

        ReportCollegeActivity college = Screens.follow(form, ReportCollegeActivity.class);
        ((ListView) college.findViewById(R.id.list)).performItemClick(null, 1, 0);
        // College row 1 opens the department picker instead of returning at once. Department row 0
        // goes back to the college screen, which then returns both choices to the form.
        ReportDepartmentActivity department = Screens.follow(college, ReportDepartmentActivity.class);
        pick(department, 0, college);
        Screens.returnResult(college, form);

        // The form shows its progress bar while its background work runs; submit waits for the bar
        // to hide.
        Screens.waitUntil(() -> form.findViewById(R.id.progressbar).getVisibility() != View.VISIBLE);
        Screens.click(form, R.id.btn_submit);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The confirm dialog's positive button leads to the login screen, which must then move on
        // to Home by itself.
        LoginActivity login = Screens.follow(form, LoginActivity.class);
        assertEquals(HomeActivity.class.getName(), Screens.waitForIntent(login).getComponent().getClassName());
        assertEquals(userId, BaseApplication.userId);

        // Logs in again through the API, with the MD5 hex of the mobile followed by the password,
        // and reads back the profile the server saved.
        UserProfile saved = (UserProfile) ApiService.getInstance().requestTypeA(ImageSizeConfig.typeTwo, null, mobile,
                Md5Util.md5Hex(mobile + "secret1")).getData();
        assertEquals("李雷", saved.getRealName());
        assertEquals(1, saved.getGender());
        assertEquals("2000-03-07", saved.getBirthday());
        // The school and department are the ones from college row 1 and department row 0 above.
        assertEquals("清华大学", saved.getEducation());
        assertEquals("计算机科学与技术系", saved.getDepartment());
        assertNotNull(saved.getHeadPhoto());
    }

    static void pickBirthday(Activity form, int year, int month, int day) {
        Screens.click(form, R.id.report_birthday);
        // The latest dialog is the date picker that the click just opened; setting the date and
        // pressing OK acts as the user would.
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(year, month, day);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Settling lets the chosen date reach the form before the next check.
        Screens.settle();
    }

    /** Presses submit once the checks that typing started are done, as a user does; the form must refuse with that message. */
    static void expectToast(Activity screen, String message) throws Exception {
        // Both waits are needed: the first lets the checks started in the background finish, the
        // second runs whatever they handed back to the main thread, so submit sees the current
        // state.
        Screens.awaitBackgroundWork();
        Screens.settle();
        Screens.click(screen, R.id.btn_submit);
        try {
            // waitUntil fails with an AssertionError on timeout; asserting again in the catch
            // turns that into a failure that shows the expected and the actual toast.
            Screens.waitUntil(() -> message.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            assertEquals(message, ShadowToast.getTextOfLatestToast());
        }
        // No started activity means the form stayed where it was.
        assertNull(Shadows.shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void accountAndCodeChecksStopTheForm() throws Exception {
        SignupPhoneActivity phone = phoneForm();
        expectToast(phone, "请输入手机号");
        // Ten digits, one short of a full mobile number, so the format check refuses it.
        Screens.type(phone, R.id.account_edit, "1390000000");
        expectToast(phone, "手机号格式不正确");
        Screens.type(phone, R.id.account_edit, StandIns.newMobile());
        expectToast(phone, "请输入密码");
        // Five characters, one under the minimum of six.
        Screens.type(phone, R.id.password_edit, "12345");
        expectToast(phone, "密码至少6位");

        Screens.type(phone, R.id.password_edit, "secret1");
        Screens.click(phone, R.id.btn_submit);
        SignupVerifyActivity verify = Screens.follow(phone, SignupVerifyActivity.class);
        // Any code other than the one sent must be refused with this toast, and the screen must
        // stay.
        Screens.type(verify, R.id.verify_edit, "0000");
        expectToast(verify, "验证码错误");
    }

    @Test
    public void basicInfoChecksRunInOrder() throws Exception {
        // The account is made through the API, skipping the first two screens, and the basic-info
        // form is launched directly for that user id.
        BaseApplication.setUserId(StandIns.signUp(StandIns.newMobile(), "secret1"));
        SignupBasicInfoActivity form = Screens.launch(SignupBasicInfoActivity.class);
        expectToast(form, "请上传头像");
        Screens.click(form, R.id.imageHead);
        Intent photo = new Intent().putExtra("headPath", StandIns.jpeg().getPath());
        Shadows.shadowOf(form).receiveResult(Screens.waitForIntent(form), Activity.RESULT_OK, photo);
        Screens.waitUntil(() -> form.findViewById(R.id.progressbar).getVisibility() != View.VISIBLE);

        Screens.type(form, R.id.nameET, "Lily");
        expectToast(form, "姓名只能是汉字");
        Screens.type(form, R.id.nameET, "李");
        expectToast(form, "姓名至少2个字");
        // This name passes the character and length checks; its rejection only comes at the end,
        // after the age checks, which shows the name check runs last.
        Screens.type(form, R.id.nameET, "客服小李");
        expectToast(form, "请选择性别");
        Screens.click(form, R.id.btn_female);
        expectToast(form, "请选择生日");
        // Born on 1 January fifteen years ago gives an age of 15. The school check still comes
        // first, so the age message only appears once a college is picked.
        pickBirthday(form, Calendar.getInstance().get(Calendar.YEAR) - 15, 0, 1);
        expectToast(form, "请选择学校");
        Screens.click(form, R.id.report_school);
        ReportCollegeActivity college = Screens.follow(form, ReportCollegeActivity.class);
        // pick hands row 12 straight back to the form without a department step.
        pick(college, 12, form);
        expectToast(form, "年龄不能小于16岁");
        // Thirty-one years back gives 31, over the upper limit of 30.
        pickBirthday(form, Calendar.getInstance().get(Calendar.YEAR) - 31, 0, 1);
        expectToast(form, "年龄不能超过30岁");
        // Twenty years back is inside the range, so the only check left to refuse is the name
        // check.
        pickBirthday(form, Calendar.getInstance().get(Calendar.YEAR) - 20, 0, 1);
        expectToast(form, "姓名不合适，请换一个");
    }
}
