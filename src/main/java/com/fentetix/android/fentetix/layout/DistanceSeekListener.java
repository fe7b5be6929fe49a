/*
 * Keeps the distance label in step with the distance seek bar and stores changes the user makes in
 * the shared user settings.
 */
package com.fentetix.android.fentetix.layout;

import android.widget.SeekBar;

import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.app.BaseApplication;

class DistanceSeekListener implements SeekBar.OnSeekBarChangeListener {
	
	final MatchSettingLayout settingLayout;
	
	DistanceSeekListener(MatchSettingLayout layout) {
		settingLayout = layout;
	}
	
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
	
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		switch (seekBar.getId()) {
		case R.id.seek_distance:
			// Progress is clamped to at least 1, so a thumb at 0 both displays and saves as 1.
			if (progress <= 1) {
				progress = 1;
			}
			settingLayout.distanceText.setText(settingLayout.distanceLabel(progress));
			// Only user drags are saved; a setProgress call from code still refreshes the label
			// but does not write the setting.
			if (fromUser) {
				BaseApplication.userSettings.setDistance(progress);
			}
			break;

		default:
			break;
		}				
	}
	
}
