/*
 * Closes a BlockAndImpeachPopup when the back key reaches its focused content view.
 */
package com.fentetix.android.fentetix.popup;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener {
    final BlockAndImpeachPopup popup;

    BackKeyListener(BlockAndImpeachPopup popup) {
        this.popup = popup;
    }
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Key code 4 is KeyEvent.KEYCODE_BACK; both its down and up events land here, and the
        // second dismissPopup call does nothing.
        if(keyCode == 4) {
            this.popup.dismissPopup();
        }

        return false;
    }

}
