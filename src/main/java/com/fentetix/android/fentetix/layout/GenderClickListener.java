/*
 * Toggles the male and female filter switches of the match settings, redraws their backgrounds and
 * saves both flags after each tap. When anyChecked reports false for the new pair, the other
 * switch is flipped as well.
 */
package com.fentetix.android.fentetix.layout;

import android.view.View;

import com.fentetix.android.fentetix.R;

class GenderClickListener implements View.OnClickListener {

	final MatchSettingLayout settingLayout;
	
	GenderClickListener(MatchSettingLayout layout) {
		settingLayout = layout;
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Tapping the row and tapping its button have the same effect.
		case R.id.layout_man:
		case R.id.btn_man:
			settingLayout.maleSelected = !settingLayout.maleSelected;
			settingLayout.setSwitchBackground(settingLayout.btnMale, settingLayout.maleSelected);
			if (!settingLayout.anyChecked(settingLayout.femaleSelected, settingLayout.maleSelected)) {
				// The expression just flips femaleSelected. For example, turning male off while
				// female is already off gives false, false; if anyChecked rejects that pair,
				// female becomes true.
				settingLayout.femaleSelected = !settingLayout.femaleSelected ? true : false;
				settingLayout.setSwitchBackground(settingLayout.btnFemale, settingLayout.femaleSelected);
			}
			// The filter is saved in both branches, so the stored value matches the two flags as
			// they stand after the click.
			settingLayout.saveFilter(settingLayout.femaleSelected, settingLayout.maleSelected);
			break;
		case R.id.layout_female:
		case R.id.btn_female:
			settingLayout.femaleSelected = !settingLayout.femaleSelected;
			settingLayout.setSwitchBackground(settingLayout.btnFemale, settingLayout.femaleSelected);
			if (!settingLayout.anyChecked(settingLayout.femaleSelected, settingLayout.maleSelected)) {
				settingLayout.maleSelected = !settingLayout.maleSelected ? true : false;
				settingLayout.setSwitchBackground(settingLayout.btnMale, settingLayout.maleSelected);
			}
			settingLayout.saveFilter(settingLayout.femaleSelected, settingLayout.maleSelected);
			break;
		
		default:
			break;
		}
	}
	
}
