/*
 * Maps each tap in ImpeachDetailPopup to an action. Cancel only closes the sheet, and each of the
 * four report buttons submits a fixed reason string equal to the label initView gives that button.
 * Taps with unknown ids are ignored.
 */
package com.fentetix.android.fentetix.popup;

import android.view.View;

import com.fentetix.android.fentetix.R;

class ImpeachOptionClickListener implements View.OnClickListener {
    final ImpeachDetailPopup popup;

    ImpeachOptionClickListener(ImpeachDetailPopup popup) {
        this.popup = popup;
    }
    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.btn_cancel: {
                this.popup.dismissPopup();
                break;
            }
            case R.id.btn_report1: {
                // This literal, not the button's label, is the reason sent with the report, so a
                // label changed in initView must also be changed here.
                this.popup.submitReport("骚扰信息");
                break;
            }
            case R.id.btn_report2: {
                this.popup.submitReport("色情信息");
                break;
            }
            case R.id.btn_report3: {
                this.popup.submitReport("资料不当");
                break;
            }
            case R.id.btn_report4: {
                this.popup.submitReport("盗用他人资料");
                break;
            }
            default:
                break;
        }
    }

}
