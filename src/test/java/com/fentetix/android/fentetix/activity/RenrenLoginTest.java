/*
 * Covers login through Renren, whose answers are read from a JSON file that renrenUser writes and
 * names in system properties together with the Renren uid. A new user binds a phone in
 * BindMobileActivity and ends at Home, and the Renren data is then checked on the server. A user
 * missing birthday and school first fills them in on the report pages, which pass them on to phone
 * binding. A user bound and completed through the API beforehand goes straight to Home. The server
 * is queried afterwards by uid with typeOne.
 */
package com.fentetix.android.fentetix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.ListView;

import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.app.BaseApplication;
import com.fentetix.android.fentetix.app.ImageSizeConfig;
import com.fentetix.android.fentetix.cache.ApiService;
import com.fentetix.android.fentetix.cache.AppPreferences;
import com.fentetix.android.fentetix.cache.StandIns;
import com.fentetix.android.fentetix.data.UserProfile;
import com.fentetix.android.fentetix.support.AppTest;
import com.fentetix.android.fentetix.support.Screens;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Login through Renren (its stand-in answers with the data a test writes): a first-time user binds
 * a phone, the Renren data goes up, and Home opens; an incomplete profile is reported first.
 */
public class RenrenLoginTest extends AppTest {

    /** Signs in as a new Renren user whose data is the given user object. */
    static String renrenUser(JSONObject user) throws Exception {
        // The nanosecond clock modulo one billion gives an id of at most nine digits, fresh for
        // each test.
        String uid = String.valueOf(System.nanoTime() % 1000000000L);
        // Besides the user object, the file holds one status, one album, one photo with a LARGE
        // image and two friend ids; the status text later becomes the introduction.
        JSONObject data = new JSONObject().put("user", user)
                .put("statuses", new JSONArray().put(new JSONObject().put("content", "今天天气不错")))
                .put("albums", new JSONArray().put(new JSONObject().put("id", 7)))
                .put("photos", new JSONArray().put(new JSONObject().put("images", new JSONArray()
                        .put(new JSONObject().put("size", "LARGE").put("url", "http://upload.example:5583/a.jpg")))))
                .put("friends", new JSONArray().put("1001").put("1002"));
        File file = File.createTempFile("renren", ".json");
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        // These properties must be set before the login button is clicked, since that is when the
        // Renren data is read.
        System.setProperty("renren.uid", uid);
        System.setProperty("renren.data", file.getPath());
        return uid;
    }

    /**
     * Builds the user object: a name, a MAIN-size avatar, sex and birthday, and one college entry
     * with school and department.
     */
    static JSONObject user(String sex, String birthday) throws Exception {
        return new JSONObject().put("name", "韩梅梅")
                .put("avatar", new JSONArray().put(new JSONObject().put("size", "MAIN")
                        .put("url", "http://upload.example:5583/head.jpg")))
                .put("basicInformation", new JSONObject().put("sex", sex).put("birthday", birthday))
                .put("education", new JSONArray().put(new JSONObject().put("educationBackground", "COLLEGE")
                        .put("name", "南京大学").put("department", "文学院")));
    }

    @Test
    public void firstTimeUserBindsPhoneThenGoesHome() throws Exception {
        // MALE is stored as gender 1, which the assertions at the end check.
        String uid = renrenUser(user("MALE", "1998-05-04"));
        LoginActivity login = FirstScreenTest.openLoginPanel();
        Screens.click(login, R.id.btn_login);
        BindMobileActivity bind = Screens.follow(login, BindMobileActivity.class);

        String mobile = StandIns.newMobile();
        Screens.type(bind, R.id.edit_mobile, mobile);
        Screens.click(bind, R.id.btn_getcode);
        // layout_step2, the code step, is shown once the code has been requested.
        Screens.waitUntil(() -> bind.findViewById(R.id.layout_step2).isShown());
        // back from the code to the phone, and on again: the Renren session stays
        bind.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(bind.findViewById(R.id.layout_step1).isShown());
        Screens.click(bind, R.id.btn_getcode);
        Screens.waitUntil(() -> bind.findViewById(R.id.layout_step2).isShown());
        Screens.type(bind, R.id.edit_code, StandIns.lastCode(mobile));
        Screens.click(bind, R.id.btn_finish);

        // Binding ends by starting LoginActivity again, which then moves on to Home.
        LoginActivity again = Screens.follow(bind, LoginActivity.class);
        assertEquals(HomeActivity.class.getName(), Screens.waitForIntent(again).getComponent().getClassName());

        // Queries by Renren uid with typeOne; the profile must carry the current user id and the
        // Renren data.
        UserProfile saved = (UserProfile) ApiService.getInstance()
                .requestTypeA(ImageSizeConfig.typeOne, uid, null, null).getData();
        assertEquals(BaseApplication.userId, saved.getUserId());
        assertEquals("韩梅梅", saved.getRealName());
        assertEquals(1, saved.getGender());
        assertEquals("南京大学", saved.getEducation());
        // The first status becomes the introduction.
        assertEquals("今天天气不错", saved.getIntroduce());
        assertEquals(1, saved.getStatus());
    }

    @Test
    public void incompleteProfileIsReportedFirst() throws Exception {
        // An empty birthday and no education make the profile incomplete, so login opens the
        // report page instead of binding.
        renrenUser(user("FEMALE", "").put("education", new JSONArray()));
        LoginActivity login = FirstScreenTest.openLoginPanel();
        Screens.click(login, R.id.btn_login);
        ReportBasicActivity report = Screens.follow(login, ReportBasicActivity.class);
        assertEquals("韩梅梅", report.getIntent().getStringExtra("name"));
        // FEMALE is passed on as gender 2.
        assertEquals(2, report.getIntent().getIntExtra("gender", 0));

        // what Renren lacks: the birthday, and the school found by its name
        SignUpTest.pickBirthday(report, 1999, 8, 9);
        Screens.click(report, R.id.report_school);
        ReportCollegeActivity college = Screens.follow(report, ReportCollegeActivity.class);
        Screens.type(college, R.id.report_school_et, "南京");
        // Typing part of the name filters the school list down to one entry.
        assertEquals(1, ((ListView) college.findViewById(R.id.list)).getCount());
        ((ListView) college.findViewById(R.id.list)).performItemClick(null, 0, 0);
        ReportDepartmentActivity department = Screens.follow(college, ReportDepartmentActivity.class);
        // The first department is chosen, and the college page's result is then handed back to the
        // report page by hand.
        SignUpTest.pick(department, 0, college);
        Screens.returnResult(college, report);
        Screens.click(report, R.id.btn_submit);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming opens phone binding with the filled birthday, school and department as
        // extras.
        BindMobileActivity bind = Screens.follow(report, BindMobileActivity.class);
        assertEquals("1999-9-9", bind.getIntent().getStringExtra("birthday"));
        assertEquals("南京大学", bind.getIntent().getStringExtra("college"));
        assertEquals("文学院", bind.getIntent().getStringExtra("department"));
    }

    @Test
    public void returningUserGoesHomeWithTheirGender() throws Exception {
        String uid = renrenUser(user("FEMALE", "1998-05-04"));
        ApiService api = ApiService.getInstance();
        int pf = ImageSizeConfig.typeOne;
        // The first query by uid gives the user id of this Renren account.
        String id = ((UserProfile) api.requestTypeA(pf, uid, null, null).getData()).getUserId();
        String mobile = StandIns.newMobile();
        // requestTypeB with step 0 asks for a code and step 1 sends it, binding the phone to the
        // account without the UI.
        api.requestTypeB(0, mobile, id, null, pf);
        api.requestTypeB(1, mobile, id, StandIns.lastCode(mobile), pf);
        // requestTypeH fills in name, gender 2, birthday, school and department, so the login
        // needs no report page.
        api.requestTypeH(id, "韩梅梅", 2, "1998-05-04", "南京大学", "文学院", pf);

        LoginActivity login = FirstScreenTest.openLoginPanel();
        Screens.click(login, R.id.btn_login);
        // Login restarts LoginActivity, which goes straight on to Home.
        LoginActivity again = Screens.follow(login, LoginActivity.class);
        assertEquals(HomeActivity.class.getName(), Screens.waitForIntent(again).getComponent().getClassName());
        assertEquals(id, BaseApplication.userId);
        // The stored login user keeps the gender 2 set on the server.
        assertEquals(2, AppPreferences.getInstance(again).getLoginUser().getGender());
    }
}
