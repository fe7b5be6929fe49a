/*
 * Dismisses BlockAndImpeachPopup's window on any touch event that reaches its content view,
 * whether down, move or up. Returning false leaves the event unconsumed.
 */
package com.fentetix.android.fentetix.popup;

import android.view.MotionEvent;
import android.view.View;

class DismissOnTouchListener implements View.OnTouchListener {
    final BlockAndImpeachPopup popup;

    DismissOnTouchListener(BlockAndImpeachPopup popup) {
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
