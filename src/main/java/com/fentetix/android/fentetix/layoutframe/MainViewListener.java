/*
 * Forwards MainView's duty-state changes unchanged to the given BaseLayout's setResponseState.
 */
package com.fentetix.android.fentetix.layoutframe;

import com.fentetix.android.fentetix.view.MainView;

class MainViewListener implements MainView.OnDutyListener {

	final BaseLayout layout;

	MainViewListener(BaseLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onDutyChanged(boolean isDuty) {
		
		layout.setResponseState(isDuty);
	}
}
