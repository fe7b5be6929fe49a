/*
 * Moves the bound layout to step 2 when the resend view is clicked, the same step a successful
 * bind request reaches in BindMobileTaskHandler.
 */
package com.fentetix.android.fentetix.layout;

import android.view.View;

class BindMobileResendClickListener implements View.OnClickListener {

    final BindMobileLayout layout;//绑定

    BindMobileResendClickListener(BindMobileLayout bindMobileLayout) {
        layout = bindMobileLayout;
    }

    @Override
    public void onClick(View view) {
        layout.setStep(2);
    }

}
