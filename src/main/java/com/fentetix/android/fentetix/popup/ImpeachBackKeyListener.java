/*
 * Closes an ImpeachDetailPopup on back. Key code 4 is KeyEvent.KEYCODE_BACK, so both its down and
 * up events call dismissPopup, which does nothing once hidden. Returning false leaves the key
 * unconsumed.
 */
package com.fentetix.android.fentetix.popup;

import android.view.KeyEvent;
import android.view.View;

class ImpeachBackKeyListener implements View.OnKeyListener {
    final ImpeachDetailPopup popup;

    ImpeachBackKeyListener(ImpeachDetailPopup popup) {
        this.popup = popup;
    }
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if(keyCode == 4) {
            this.popup.dismissPopup();
        }

        return false;
    }

}
