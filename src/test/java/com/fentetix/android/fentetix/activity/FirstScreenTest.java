package com.fentetix.android.fentetix.activity;

import com.fentetix.android.fentetix.support.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.cache.AppPreferences;
import com.fentetix.android.fentetix.support.Screens;

import org.junit.Test;
import org.robolectric.Shadows;

/**
 * The first screen: guide pages, the login panel that the last page brings in, the agreement.
 */
public class FirstScreenTest extends AppTest {

    /** Drags the guide pages from the third page to the last, as a finger does. */
    public static LoginActivity openLoginPanel() {
        LoginActivity login = Screens.launch(LoginActivity.class);
        ViewPager pager = (ViewPager) login.findViewById(R.id.image_slide_page);
        pager.setCurrentItem(2, false);
        pager.beginFakeDrag();
        pager.fakeDragBy(-pager.getWidth() * 0.6f);
        pager.endFakeDrag();
        Screens.settle();
        return login;
    }

    @Test
    public void lastGuidePageBringsLoginPanelAndAgreementGatesIt() {
        LoginActivity login = openLoginPanel();
        assertEquals(View.VISIBLE, login.findViewById(R.id.layout_login_btn).getVisibility());
        assertTrue(Screens.texts(login.getWindow().getDecorView()).contains("手机号登录"));

        Screens.click(login, R.id.layout_check);
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
        assertFalse(login.findViewById(R.id.btn_signup).isEnabled());
        assertFalse(login.findViewById(R.id.btn_login_kaojin).isEnabled());
        Screens.click(login, R.id.layout_check);
        assertTrue(login.findViewById(R.id.btn_signup).isEnabled());
        // the first start reports the activation
        Screens.waitUntil(() -> AppPreferences.getInstance(login).isActivate());
    }

    @Test
    public void agreementLinkShowsTheAgreement() {
        LoginActivity login = openLoginPanel();
        Screens.click(login, R.id.btn_agreement);
        AgreementActivity agreement = Screens.follow(login, AgreementActivity.class);
        WebView page = (WebView) agreement.findViewById(R.id.webview_agreement);
        assertEquals("file:///android_asset/user_agreement.html", Shadows.shadowOf(page).getLastLoadedUrl());
    }
}
