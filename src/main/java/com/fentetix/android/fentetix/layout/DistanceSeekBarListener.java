/*
 * Shows the selected distance while the distance seek bar moves, and saves it to the user settings
 * only when the user drags the bar.
 */
package com.fentetix.android.fentetix.layout;

import android.widget.SeekBar;

import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.app.BaseApplication;

class DistanceSeekBarListener implements SeekBar.OnSeekBarChangeListener
{
	final SettingLayoutNew settingLayout;

	DistanceSeekBarListener(SettingLayoutNew layout)
	{
		settingLayout = layout;
	}

	@Override
	public void onProgressChanged(SeekBar seekbar, int i, boolean flag)
	{
		switch (seekbar.getId())
		{
		default:
			return;

		case R.id.seek_distance:
			// the distance never goes below 1
			int j = 1;
			// Progress is clamped to at least 1, so progress 0 shows and saves 1 while progress 7
			// stays 7.
			if (i > j)
				j = i;
			settingLayout.distanceText.setText(settingLayout.describeDistance(j));
			// The flag is true only for user changes, so setProgress calls update the text without
			// saving.
			if (flag)
				BaseApplication.userSettings.setDistance(j);
			return;
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekbar)
	{
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekbar)
	{
	}
}
