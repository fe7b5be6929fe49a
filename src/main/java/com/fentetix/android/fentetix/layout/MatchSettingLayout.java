/*
 * Shows and edits the user's match filter: which genders to include, a preferred distance and an
 * age range. Everything is read from and written to BaseApplication.userSettings. Each constructor
 * inflates the layout and calls onResume, which binds the views to the listeners created in the
 * field initializers and then loads the saved values with loadSettings. Gender is stored as one
 * integer, which loadSettings decodes into two switch flags and saveFilter encodes back.
 * setResponseState turns all the controls on or off together.
 */
package com.fentetix.android.fentetix.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.app.BaseApplication;
import com.fentetix.android.fentetix.layoutframe.BaseTaskLayout;
import com.fentetix.android.fentetix.util.Logger;
import com.fentetix.android.fentetix.view.RangeSeekBar;

public class MatchSettingLayout extends BaseTaskLayout {

    private final String logTag = "MatchSetting";
    private Context layoutContext = null;
    Button btnFemale;
    Button btnMale;
    private RelativeLayout femaleLayout;
    private RelativeLayout maleLayout;
    TextView distanceText;
    TextView ageText;
    private SeekBar distanceSeek;
    RangeSeekBar ageRangeSeek;
    /**
     * These two flags mirror the gender switches. loadSettings sets them, and they are later
     * passed to setSwitchBackground.
     */
    boolean maleSelected;
    boolean femaleSelected;
    /**
     * The listener fields are initialised before the constructor body runs, so onResume can attach
     * them.
     */
    private RangeSeekBar.OnRangeSeekBarChangeListener rangeListener =
            new RangeChangeListener(this);

    private View.OnClickListener clickListener = new GenderClickListener(this);
    private SeekBar.OnSeekBarChangeListener seekListener =
            new DistanceSeekListener(this);

    public MatchSettingLayout(Context context) {

        super(context);
        layoutContext = context;
        LayoutInflater.from(layoutContext).inflate(R.layout.match_setting, this);
        setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        onResume();
    }

    public MatchSettingLayout(Context context, AttributeSet attributeset) {

        super(context, attributeset);
        layoutContext = context;
        LayoutInflater.from(layoutContext).inflate(R.layout.match_setting, this);
        onResume();
    }

    @Override
    public void onResume() {

        femaleLayout = (RelativeLayout) findViewById(R.id.layout_female);
        maleLayout = (RelativeLayout) findViewById(R.id.layout_man);

        btnFemale = (Button) findViewById(R.id.btn_female);
        btnMale = (Button) findViewById(R.id.btn_man);

        femaleLayout.setOnClickListener(clickListener);
        maleLayout.setOnClickListener(clickListener);

        btnFemale.setOnClickListener(clickListener);
        btnMale.setOnClickListener(clickListener);

        distanceText = (TextView) findViewById(R.id.tv_distance);
        ageText = (TextView) findViewById(R.id.tv_age);

        distanceSeek = (SeekBar) findViewById(R.id.seek_distance);
        distanceSeek.setOnSeekBarChangeListener(seekListener);

        ageRangeSeek = (RangeSeekBar) findViewById(R.id.rangeseek_age);
        ageRangeSeek.setOnRangeSeekBarChangeListener(rangeListener);
        loadSettings();
    }

    /**
     * Gender 0 turns both switches on, and 2 turns on only the female switch. Any other value,
     * including 1, turns on only the male switch.
     */
    private void loadSettings() {

        int gender = BaseApplication.userSettings.getGender();

        if (gender == 0) {

            maleSelected = true;
            femaleSelected = true;

        } else if (gender == 2) {

            femaleSelected = true;
            maleSelected = false;

        } else {

            femaleSelected = false;
            maleSelected = true;
        }

        setSwitchBackground(btnFemale, femaleSelected);
        setSwitchBackground(btnMale, maleSelected);

        distanceText.setText(distanceLabel(
                BaseApplication.userSettings.getDistance()));

        distanceSeek.setProgress(BaseApplication.userSettings.getDistance());

        // If the stored maximum age reaches the bar's absolute maximum, the label shows the bar's
        // maximum instead. For example, a stored 60 with a bar maximum of 50 reads 50, while the
        // bar is still given the stored 60.
        if (BaseApplication.userSettings.getMaxAge() >= ageRangeSeek
                .getAbsoluteMaxValue().intValue()) {

            ageText.setText(ageLabel(BaseApplication.userSettings
                            .getMinAge(),
                    ageRangeSeek.getAbsoluteMaxValue().intValue(), true));
        } else {

            ageText.setText(ageLabel(

                    BaseApplication.userSettings.getMinAge(),
                    BaseApplication.userSettings.getMaxAge(), false));
        }

        ageRangeSeek.setSelectedMinValue(BaseApplication.userSettings
                .getMinAge());
        ageRangeSeek.setSelectedMaxValue(BaseApplication.userSettings
                .getMaxAge());
    }

    @Override
    public void resumeResponse() {

        super.resumeResponse();

    }


    @Override
    public void onDestroy() {

        super.onDestroy();

        Logger.logTag(logTag, "match setting on Destroy");
    }

    @Override
    public String getTopTitle() {

        return layoutContext.getString(R.string.title_matchsetting);
    }

    // True unless both genders are switched off.
    boolean anyChecked(boolean femaleChecked, boolean maleChecked) {

        return !(!femaleChecked & !maleChecked);
    }

    void setSwitchBackground(View view, boolean state) {
        if(state)
            view.setBackgroundResource(R.drawable.switch_on);
        else
            view.setBackgroundResource(R.drawable.switch_off);
    }

    /**
     * This uses the same encoding that loadSettings reads. Both genders store 0, female only
     * stores 2, and male only stores 1. Both false also stores 1, so callers can use anyChecked
     * first to catch that case.
     */
    final void saveFilter(boolean wantFemale, boolean wantMale) {

        if (wantFemale) {
            if (wantMale) {
                BaseApplication.userSettings.setGender(0);
            } else {

                BaseApplication.userSettings.setGender(2);
            }
        } else {

            BaseApplication.userSettings.setGender(1);
        }
    }

    /**
     * The kilometre value is embedded unchanged; for example, 10 produces a label containing "10".
     */
    String distanceLabel(int distance) {
        return "距离我" + distance + "公里以内优先";
    }

    /**
     * The label always shows min and max as given, whatever greaterThanMax is.
     */
    String ageLabel(int min, int max, boolean greaterThanMax) {
        return "年龄在"+min+"至"+max+"之间";
    }

    @Override
    protected void setResponseState(boolean enable) {

        super.setResponseState(enable);
        femaleLayout.setEnabled(enable);
        maleLayout.setEnabled(enable);
        btnFemale.setEnabled(enable);
        btnMale.setEnabled(enable);
        distanceSeek.setEnabled(enable);
        ageRangeSeek.setEnabled(enable);

        femaleLayout.setClickable(enable);
        maleLayout.setClickable(enable);
        btnFemale.setClickable(enable);
        btnMale.setClickable(enable);
        distanceSeek.setClickable(enable);
        ageRangeSeek.setClickable(enable);

        ageRangeSeek.setTouchable(enable);
    }
}
