/*
 * Applies age range changes from the RangeSeekBar. Both ends are cut to int and stored in
 * BaseApplication.userSettings as min and max age. They are then turned into the label text by
 * describeAgeRange.
 */
package com.fentetix.android.fentetix.layout;

import com.fentetix.android.fentetix.app.BaseApplication;
import com.fentetix.android.fentetix.util.Logger;
import com.fentetix.android.fentetix.view.RangeSeekBar;

class SettingRangeChangeListener implements RangeSeekBar.OnRangeSeekBarChangeListener {
    final SettingLayoutNew layout;

    SettingRangeChangeListener(SettingLayoutNew settinglayoutnew) {
        layout = settinglayoutnew;
    }

    @Override
    public void onRangeSeekBarValuesChanged(RangeSeekBar rangeseekbar, Number number, Number number1) {
        int i = number.intValue();
        int j = number1.intValue();
        Logger.logTag("rangeSeekBarValuesChanged", (new StringBuilder("min: ")).append(i).append(" max: ").append(j).toString());
        BaseApplication.userSettings.setMinAge(i);
        BaseApplication.userSettings.setMaxAge(j);
        // When the max thumb reaches the bar's absolute max, the label uses that max with the true
        // flag. Example: with absolute max 40, max 40 gives describeAgeRange(min, 40, true) and
        // max 35 gives (min, 35, false). userSettings still keeps the raw max.
        if (j >= layout.ageRangeSeekBar.getAbsoluteMaxValue().intValue())
            layout.ageText.setText(layout.describeAgeRange(i, layout.ageRangeSeekBar.getAbsoluteMaxValue().intValue(), true));
        else
            layout.ageText.setText(layout.describeAgeRange(i, j, false));
    }
}
