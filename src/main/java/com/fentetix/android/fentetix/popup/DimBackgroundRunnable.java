/*
 * Runs 500 ms after BlockAndImpeachPopup builds its view and paints the popup's layout translucent
 * black: ARGB alpha 0x4C, about 30% opaque.
 */
package com.fentetix.android.fentetix.popup;

import android.graphics.Color;

class DimBackgroundRunnable implements Runnable {
    final BlockAndImpeachPopup popup;

    DimBackgroundRunnable(BlockAndImpeachPopup popup) {
        this.popup = popup;
    }
    @Override
    public void run() {
        this.popup.layout.setBackgroundColor(Color.parseColor("#4C000000"));
    }

}
