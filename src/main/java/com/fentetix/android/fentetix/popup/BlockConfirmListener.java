/*
 * Handles the block confirmation: any click it receives starts the block request through the
 * popup's blockUser.
 */
package com.fentetix.android.fentetix.popup;

import android.content.DialogInterface;

class BlockConfirmListener implements DialogInterface.OnClickListener {
    final BlockAndImpeachPopup popup;

    BlockConfirmListener(BlockAndImpeachPopup popup) {
        this.popup = popup;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.popup.blockUser();
    }


}
