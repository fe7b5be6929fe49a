/*
 * Close button handler for the password reset screen; it finishes the hosting activity, so
 * layoutContext must be an Activity or the cast throws.
 */
package com.fentetix.android.fentetix.layout;

import android.app.Activity;
import android.view.View;

class PasswordRetakeCloseListener implements View.OnClickListener {
    final PasswordRetakeLayout layout;

    PasswordRetakeCloseListener(PasswordRetakeLayout passwordRetakeLayout) {
        layout = passwordRetakeLayout;
    }

    @Override
    public void onClick(View view) {
        ((Activity) layout.layoutContext).finish();
    }
}
