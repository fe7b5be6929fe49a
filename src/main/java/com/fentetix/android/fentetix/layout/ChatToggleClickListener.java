/*
 * Toggles the chat's bottom panel, keeping layout.bottomPanelShown in step with its visibility so
 * each click flips it.
 */
package com.fentetix.android.fentetix.layout;

import android.view.View;

class ChatToggleClickListener implements View.OnClickListener{
	final ChatLayout layout;
	ChatToggleClickListener(ChatLayout cl){
		layout=cl;
	}
	@Override
	public void onClick(View v) {
		if(!layout.bottomPanelShown){
			layout.bottomPanel.setVisibility(View.VISIBLE);
			layout.bottomPanelShown=true;
		}else{
			layout.bottomPanel.setVisibility(View.GONE);
			layout.bottomPanelShown=false;
		}

	}
}
