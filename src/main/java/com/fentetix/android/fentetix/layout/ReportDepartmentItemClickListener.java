/*
 * Returns the tapped department to the caller. It puts departments[i] in a "department" extra,
 * sets RESULT_OK and finishes the host Activity.
 */
package com.fentetix.android.fentetix.layout;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fentetix.android.fentetix.util.Logger;

class ReportDepartmentItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final ReportDepartmentLayout layout;

    ReportDepartmentItemClickListener(ReportDepartmentLayout reportdepartmentlayout) {
        layout = reportdepartmentlayout;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        // When hasDepartments is false, taps do nothing.
        if (layout.hasDepartments) {
            Logger.logTag("ReportDepartmentLayout", (new StringBuilder("you click :")).append((String) layout.departments.get(i)).toString());
            Intent intent = new Intent();
            // Uses the same "department" extra key as the no-department path of
            // ReportCollegeItemClickListener.
            intent.putExtra("department", (String) layout.departments.get(i));
            ((Activity) layout.departmentContext).setResult(-1, intent);
            ((Activity) layout.departmentContext).finish();
        }
    }
}
