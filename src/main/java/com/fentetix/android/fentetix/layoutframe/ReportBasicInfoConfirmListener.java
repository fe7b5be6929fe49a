/*
 * Handles the submit confirmation: whichever dialog button it is attached to, it ignores the
 * button and finishes the submission by calling the frame's onSubmitDone through the click
 * listener.
 */
package com.fentetix.android.fentetix.layoutframe;

import android.content.DialogInterface;

class ReportBasicInfoConfirmListener implements DialogInterface.OnClickListener {
    final ReportBasicInfoClickListener listener;
    ReportBasicInfoConfirmListener(ReportBasicInfoClickListener listener) {
        this.listener = listener;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.listener.frame.onSubmitDone();
    }
}
