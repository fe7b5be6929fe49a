/*
 * Re-filters the college list on every text change. queryColleges runs on the full current text,
 * and its result replaces layout.colleges and goes to the adapter.
 */
package com.fentetix.android.fentetix.layout;

import android.text.Editable;
import android.text.TextWatcher;

class ReportCollegeSearchWatcher implements TextWatcher {
    final ReportCollegeLayout layout;

    ReportCollegeSearchWatcher(ReportCollegeLayout reportcollegelayout) {
        layout = reportcollegelayout;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        // Reassigning colleges keeps item click positions in step with the rows now shown.
        layout.colleges = layout.queryColleges(charsequence.toString());
        layout.collegeAdapter.setItems(layout.colleges);
        layout.collegeAdapter.notifyDataSetChanged();
    }
}
