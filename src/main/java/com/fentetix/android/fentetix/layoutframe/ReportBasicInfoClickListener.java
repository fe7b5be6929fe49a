/*
 * Handles every tap on the report basic-info form held by a ReportBasicInfoLayoutFrame, switching
 * on the tapped view's id. Gender taps write frame.gender and restyle both gender buttons so only
 * the chosen one looks selected. Birthday and head-photo taps hand off to the frame's pickers, and
 * the school tap starts ReportCollegeActivity for a result with the frame's city. Submit shows a
 * confirmation dialog only after the frame's form validates, and that dialog's listener reaches
 * back to the frame through this listener's frame field.
 */
package com.fentetix.android.fentetix.layoutframe;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.activity.ReportCollegeActivity;
import com.fentetix.android.fentetix.ui.AlertDialogHelper;
import com.fentetix.android.fentetix.util.IntentUtils;
import com.fentetix.android.fentetix.util.Logger;

class ReportBasicInfoClickListener implements View.OnClickListener {
    /**
     * Also read by ReportBasicInfoConfirmListener, which has no other path to the frame.
     */
    final ReportBasicInfoLayoutFrame frame;

    ReportBasicInfoClickListener(ReportBasicInfoLayoutFrame frame) {
        this.frame = frame;
    }
    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.imageHead: {
                frame.pickHeadPhoto(frame.context.getString(R.string.dialog_upload_head));
                break;
            }
            case R.id.btn_submit: {
                Logger.logTag("SignUpBasicInfoLayout", "提交上报信息");
                // When validation fails, no dialog appears, so onSubmitDone cannot be reached from
                // this tap.
                if(this.frame.validateForm()) {
                    AlertDialogHelper.showAlert(this.frame.context, R.string.tips, R.string.report_basicinfo_submit_tip, new ReportBasicInfoConfirmListener(this));
                }
                break;
            }
            case R.id.btn_female: {
                Logger.logTag("SignUpBasicInfoLayout", "选择女生");
                // 1 = male, 2 = female
                frame.gender = 2;
                // The male button drops back to the normal background with "#457d99" text, while
                // the female button takes the red selected background with white text.
                frame.manButton.setBackgroundResource(R.drawable.round_btn_normal);
                frame.femaleButton.setBackgroundResource(R.drawable.round_btn_red_selected);
                frame.manButton.setTextColor(Color.parseColor("#457d99"));
                frame.femaleButton.setTextColor(Color.parseColor("#ffffff"));
                break;
            }
            case R.id.btn_man: {
                Logger.logTag("SignUpBasicInfoLayout", "选择男生");
                // Mirrors the female case with value 1: the male button gets the blue selected
                // style, and the female button reverts with "#b25254" text.
                frame.gender = 1;
                frame.manButton.setBackgroundResource(R.drawable.round_btn_blue_selected);
                frame.femaleButton.setBackgroundResource(R.drawable.round_btn_normal);
                frame.manButton.setTextColor(Color.parseColor("#ffffff"));
                frame.femaleButton.setTextColor(Color.parseColor("#b25254"));
                break;
            }
            case R.id.report_birthday: {
                Logger.logTag("SignUpBasicInfoLayout", "猛击生日！");
                frame.showBirthdayPicker(frame.context);
                break;
            }
            case R.id.report_school: {
                Logger.logTag("SignUpBasicInfoLayout", "猛击学校！");
                Bundle bundle = new Bundle();
                // The college screen receives the frame's current city under the key "cityName".
                bundle.putString("cityName", frame.city);
                // frame.context must really be an Activity because of this cast; the chosen result
                // comes back to that Activity's onActivityResult tagged with request code 100861.
                IntentUtils.startActivityForResultWithExtras(((Activity)frame.context), ReportCollegeActivity.class, bundle, 100861);
                break;
            }
            // Taps from views with any other id are ignored.
            default:
                break;
        }
    }

}
