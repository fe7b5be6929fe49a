/*
 * Saves the age range chosen on the range seek bar into the user settings and refreshes the age
 * label.
 */
package com.fentetix.android.fentetix.layout;

import com.fentetix.android.fentetix.app.BaseApplication;
import com.fentetix.android.fentetix.util.Logger;
import com.fentetix.android.fentetix.view.RangeSeekBar;

class RangeChangeListener implements RangeSeekBar.OnRangeSeekBarChangeListener {

	final MatchSettingLayout settingLayout;
	
	RangeChangeListener(MatchSettingLayout layout) {
		settingLayout = layout;
	}
	
	@Override
	public void onRangeSeekBarValuesChanged(RangeSeekBar rangeSeekBar, Number min, Number max) {
		int minAge = min.intValue();
		int maxAge = max.intValue();
		
		Logger.logTag("rangeSeekBarValuesChanged", "min: " + minAge + " max: " + maxAge);
		
		BaseApplication.userSettings.setMinAge(minAge);
		BaseApplication.userSettings.setMaxAge(maxAge);
		
		// When the upper thumb sits at the bar's absolute maximum, the label gets that maximum
		// with the flag true; otherwise it gets the chosen max with false. With an absolute max of
		// 60, for example, 18-60 passes (18, 60, true) and 18-40 passes (18, 40, false).
		if (maxAge >= settingLayout.ageRangeSeek.getAbsoluteMaxValue().intValue()) {
			settingLayout.ageText.setText(settingLayout.ageLabel(minAge,
					settingLayout.ageRangeSeek.getAbsoluteMaxValue().intValue(), true));
		} else {
			settingLayout.ageText.setText(settingLayout.ageLabel(minAge, maxAge, false));
		}
		
	}

}
