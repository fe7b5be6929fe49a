/*
 * Handles a pick from the college list. The row's name and id come from the map at that position
 * in layout.colleges. A college with departments opens ReportDepartmentActivity for a result,
 * passing its id and name. Otherwise the Activity returns RESULT_OK with the college name and
 * finishes.
 */
package com.fentetix.android.fentetix.layout;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.fentetix.android.fentetix.activity.ReportDepartmentActivity;
import com.fentetix.android.fentetix.util.IntentUtils;
import com.fentetix.android.fentetix.util.Logger;

import java.util.Map;

class ReportCollegeItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final ReportCollegeLayout layout;

    ReportCollegeItemClickListener(ReportCollegeLayout reportcollegelayout) {
        layout = reportcollegelayout;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        // While hasMatches is false, taps are ignored.
        if (layout.hasMatches) {
            // Position i indexes layout.colleges, which ReportCollegeSearchWatcher keeps equal to
            // the adapter's items.
            layout.selectedCollege = ((Map) layout.colleges.get(i)).get("name").toString();
            // The "id" value must print as an integer; otherwise parseInt throws
            // NumberFormatException.
            int j = Integer.parseInt(((Map) layout.colleges.get(i)).get("id").toString());
            if (layout.selectedCollege != null)
                Logger.logTag("ReportCollegeLayout", (new StringBuilder("you click :")).append(layout.selectedCollege).toString());
            if (layout.hasDepartments(j)) {
                Logger.logTag("ReportCollegeLayout", "\u6709\u5B66\u9662\uFF01");
                Bundle bundle = new Bundle();
                bundle.putInt("collegeId", j);
                bundle.putString("collegeName", layout.selectedCollege);
                // The result comes back to the host Activity under request code 100862.
                IntentUtils.startActivityForResultWithExtras((Activity) layout.collegeContext, ReportDepartmentActivity.class, bundle, 100862);
            } else {
                Logger.logTag("ReportCollegeLayout", "\u6CA1\u6709\u5B66\u9662\uFF01");
                Intent intent = new Intent();
                intent.putExtra("college", layout.selectedCollege);
                // With no departments, the department extra holds the literal text "department".
                intent.putExtra("department", "department");
                ((Activity) layout.collegeContext).setResult(-1, intent);
                ((Activity) layout.collegeContext).finish();
            }
        }
    }
}
