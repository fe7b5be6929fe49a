/*
 * Gives screen layouts a LinearLayout base that holds the host Context, with default hooks for
 * activity results, lifecycle, the top bar and response state that subclasses override. onDestroy
 * closes the shared loading and alert dialogs and clears the context, so it has to be the last
 * call.
 */
package com.fentetix.android.fentetix.layoutframe;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.fentetix.android.fentetix.ui.AlertDialogHelper;
import com.fentetix.android.fentetix.ui.LoadingDialog;
import com.fentetix.android.fentetix.util.Logger;
import com.fentetix.android.fentetix.util.ToastUtils;
import com.fentetix.android.fentetix.view.MainView;
import com.fentetix.android.fentetix.view.MyTopView;

public class BaseLayout extends LinearLayout {

	/**
	 * Both constructors set this and onDestroy clears it, so showToast and any subclass code that
	 * uses it need it to be non-null.
	 */
	public Context context;

	public BaseLayout(Context context) {
		super(context);
		this.context = context;
	}

	public BaseLayout(Context context, AttributeSet attr) {
		super(context, attr);
		this.context = context;
	}

	protected void showToast(String tip) {
		ToastUtils.showToast(context, tip);
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void resumeResponse() {
		setResponseState(true);
	}

	public void onDestroy() {
		Logger.logTag("BaseLayout", "onDestroy");
		LoadingDialog.dismissLoading();
		AlertDialogHelper.dismissAlert();
		context = null;
	}

	public String getTopTitle() {
		return "";
	}

	public void initTopView(MyTopView topView) {
	}

	protected void setResponseState(boolean enabled) {
		if (enabled) {
			Logger.logTag("BaseLayout", "重设响应");
		} else {
			Logger.logTag("BaseLayout", "取消响应");
		}
	}

	/**
	 * Each call builds a new listener bound to this layout.
	 */
	public MainView.OnDutyListener getListenerDuty() {
		return new MainViewListener(this);
	}
}
