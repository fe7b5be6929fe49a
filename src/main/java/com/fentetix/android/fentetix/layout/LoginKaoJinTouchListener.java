/*
 * On any touch of the view it is attached to, hides the soft keyboard for both login fields. It
 * returns false, so the touch still reaches the view's own handling.
 */
package com.fentetix.android.fentetix.layout;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 考进登录页面触摸监听器
 */
class LoginKaoJinTouchListener implements View.OnTouchListener {
    final LoginKaoJinLayout loginKaoJinLayout;

    LoginKaoJinTouchListener(LoginKaoJinLayout loginKaoJinLayout) {
        this.loginKaoJinLayout = loginKaoJinLayout;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // requestFocus moves focus as a side effect. The password field is asked only when the
        // account field refuses focus.
        if (this.loginKaoJinLayout.accountEdit.requestFocus() || this.loginKaoJinLayout.passwordEdit.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) this.loginKaoJinLayout.context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.loginKaoJinLayout.accountEdit.getWindowToken(), 0);
            imm.hideSoftInputFromWindow(this.loginKaoJinLayout.passwordEdit.getWindowToken(), 0);
        }

        return false;
    }
}
