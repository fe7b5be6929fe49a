/*
 * Runs 500 ms after ImpeachDetailPopup builds its view and paints the sheet's layout translucent
 * black: ARGB alpha 0x1A, about 10% opaque.
 */
package com.fentetix.android.fentetix.popup;

import android.graphics.Color;

class ImpeachDimBackgroundRunnable implements Runnable {
    final ImpeachDetailPopup popup;

    ImpeachDimBackgroundRunnable(ImpeachDetailPopup popup) {
        this.popup = popup;
    }
    @Override
    public void run() {
        this.popup.layout.setBackgroundColor(Color.parseColor("#1A000000"));
    }

}
