/*
 * Handles the back button of the college picker: hides the soft keyboard for collegeList, then
 * finishes the host Activity without setting a result.
 */
package com.fentetix.android.fentetix.layout;

import android.app.Activity;
import android.view.View;

import com.fentetix.android.fentetix.util.DeviceUtil;

class ReportCollegeBackListener implements android.view.View.OnClickListener {
    final ReportCollegeLayout layout;

    ReportCollegeBackListener(ReportCollegeLayout reportcollegelayout) {
        layout = reportcollegelayout;
    }

    @Override
    public void onClick(View view) {
        // collegeContext must be an Activity for the cast that follows.
        DeviceUtil.hideSoftInput(layout.collegeContext, layout.collegeList);
        ((Activity) layout.collegeContext).finish();
    }

}
