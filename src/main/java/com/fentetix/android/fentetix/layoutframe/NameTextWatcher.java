/*
 * Checks the name field of the basic-info report screen as the user types. Before each change the
 * trimmed current text is cached on the frame. After the change, text that is not only Chinese
 * shows a toast and nothing else. A Chinese name longer than six characters is rolled back to the
 * cached text, and the nickname check then runs on the text left in the field.
 */
package com.fentetix.android.fentetix.layoutframe;

import android.text.Editable;
import android.text.TextWatcher;

import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.util.BirthdayFormatter;

/**
 *  用户名输入框变换监听
 */
class NameTextWatcher implements TextWatcher{
    
    final ReportBasicInfoLayoutFrame reportFrame;
    
    NameTextWatcher(ReportBasicInfoLayoutFrame reportFrame) {
        this.reportFrame=reportFrame;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {   
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
        // Runs before the edit lands, so cachedValue holds the text as it stood before this
        // keystroke.
        reportFrame. cachedValue = s.toString().trim();
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the field itself rather than s. The non-Chinese branch leaves both the text and
        // the nickname check alone.
        if (!BirthdayFormatter.isChineseOnly(reportFrame.nameEdit.getText().toString())) {
            reportFrame. showToast(R.string.report_basicinfo_tips_onlychinese);
        } else {
            // Example: with five characters cached, typing two more gives seven, which is over
            // six, so the field goes back to the five cached characters.
            if (reportFrame. cachedValue != null
                    && reportFrame.nameEdit.getText().toString()
                            .toCharArray().length > 6) {
                
                    reportFrame. nameEdit.setText(reportFrame. cachedValue);
                    reportFrame. nameEdit.clearFocus();
                    reportFrame. nameEdit.requestFocus();
                    reportFrame. showToast(R.string.report_basicinfo_nametoolong);
               
            }
            // Reached for every Chinese-only input. It reads the field again, so a rolled-back
            // name is checked in its reverted form.
            reportFrame.checkNickname(reportFrame.nameEdit.getText().toString());
        }
    }
    
}
