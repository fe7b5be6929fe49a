/*
 * Hides the soft keyboard on any touch of its view. It returns false, so the view still handles
 * the touch as usual.
 */
package com.fentetix.android.fentetix.layout;

import android.view.MotionEvent;
import android.view.View;

import com.fentetix.android.fentetix.util.DeviceUtil;

class ReportCollegeTouchListener implements android.view.View.OnTouchListener {
    final ReportCollegeLayout layout;

    ReportCollegeTouchListener(ReportCollegeLayout reportcollegelayout) {
        layout = reportcollegelayout;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        DeviceUtil.hideSoftInput(layout.collegeContext, view);
        return false;
    }
}
