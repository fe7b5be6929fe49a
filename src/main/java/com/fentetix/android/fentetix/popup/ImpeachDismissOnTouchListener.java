/*
 * Closes ImpeachDetailPopup's window on any touch event that reaches its content view, with no
 * report sent. Returning false leaves the event unconsumed by this listener.
 */
package com.fentetix.android.fentetix.popup;

import android.view.MotionEvent;
import android.view.View;

class ImpeachDismissOnTouchListener implements View.OnTouchListener {
    final ImpeachDetailPopup popup;

    ImpeachDismissOnTouchListener(ImpeachDetailPopup popup) {
        this.popup = popup;
    }
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if(this.popup.popupWindow != null && this.popup.popupWindow.isShowing()) {
            this.popup.popupWindow.dismiss();
        }

        return false;
    }

}
