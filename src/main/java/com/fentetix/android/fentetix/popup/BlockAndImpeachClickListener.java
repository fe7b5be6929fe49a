/*
 * Dispatches taps on the three BlockAndImpeachPopup buttons. Cancel only closes the popup. Block
 * opens the confirmation dialog, and block-report opens the impeach-detail sheet; both of these
 * log "e_block_user" via MobclickAgent and then close this popup.
 */
package com.fentetix.android.fentetix.popup;

import android.view.View;

import com.umeng.a.MobclickAgent;
import com.fentetix.android.fentetix.R;

class BlockAndImpeachClickListener implements View.OnClickListener {
    final BlockAndImpeachPopup popup;

    BlockAndImpeachClickListener(BlockAndImpeachPopup popup) {
        this.popup = popup;
    }
    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.btn_cancel: {
                this.popup.dismissPopup();
                break;
            }
            case R.id.btn_block: {
                // This only shows a dialog; the block request itself starts later, and only if the
                // user confirms.
                this.popup.confirmBlock();
                MobclickAgent.onEvent(this.popup.mContext, "e_block_user");
                this.popup.dismissPopup();
                break;
            }
            case R.id.btn_block_report: {
                MobclickAgent.onEvent(this.popup.mContext, "e_block_user");
                this.popup.openImpeachDetail();
                this.popup.dismissPopup();
                break;
            }
            default:
                break;
        }
    }

}
