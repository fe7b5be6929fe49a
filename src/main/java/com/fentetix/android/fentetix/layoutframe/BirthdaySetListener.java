/*
 * Copies the date chosen in the birthday dialog into the ReportBasicInfoLayoutFrame's year, month
 * and day fields, and into its displayed birthday string.
 */
package com.fentetix.android.fentetix.layoutframe;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.fentetix.android.fentetix.util.Logger;

class BirthdaySetListener implements DatePickerDialog.OnDateSetListener{
	final  ReportBasicInfoLayoutFrame frame;
	BirthdaySetListener(ReportBasicInfoLayoutFrame frame){
		this.frame = frame;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
			frame.birthYear = year;
			// DatePicker months are 0-based, so June arrives as 5 and is stored as 6;
			// showBirthdayPicker subtracts 1 again when reopening.
			frame.birthMonth = monthOfYear + 1;// monthOfYear ： 0--11
			frame.birthDay = dayOfMonth;
			// No zero padding: year 1994, month 6, day 5 becomes "1994-6-5".
			frame.birthday = frame.birthYear + "-" + frame.birthMonth + "-" + frame.birthDay;
			Logger.logTag("SignUpBasicInfoLayout", "year:"+frame.birthYear);
			frame.birthdayTv.setText(frame.birthday);
	}
}
