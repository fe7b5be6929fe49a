/*
 * Sends any click on its view to ReportDepartmentLayout.finishWithDefault.
 */
package com.fentetix.android.fentetix.layout;

import android.view.View;

class ReportDepartmentClickListener implements android.view.View.OnClickListener {
    final ReportDepartmentLayout layout;

    ReportDepartmentClickListener(ReportDepartmentLayout reportdepartmentlayout) {
        layout = reportdepartmentlayout;
    }

    @Override
    public void onClick(View view) {
        layout.finishWithDefault();
    }
}
