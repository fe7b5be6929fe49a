/*
 * Second sheet listing four report reasons against one target user, built lazily on first show as
 * a full-screen PopupWindow. A reason tap goes through ImpeachOptionClickListener to submitReport.
 * That starts a ReportUserTask answered by ImpeachReportTaskListener, and when type is 2 also a
 * RelatedUserTask block answered by ImpeachTaskListener, then closes the sheet. The helper
 * listeners and runnables read the package-private popupWindow, layout, mContext, myId and
 * targetId.
 */
package com.fentetix.android.fentetix.popup;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.app.BaseApplication;
import com.fentetix.android.fentetix.app.RequestCodes;
import com.fentetix.android.fentetix.layoutframe.BaseTaskLayout;
import com.fentetix.android.fentetix.task.RelatedUserTask;
import com.fentetix.android.fentetix.task.ReportUserTask;
import com.fentetix.android.fentetix.view.MyButton;

public class ImpeachDetailPopup extends BaseTaskLayout {
	PopupWindow popupWindow;
	private MyButton cancelButton;
	private MyButton report1Button;
	private MyButton report2Button;
	private MyButton report3Button;
	private MyButton report4Button;
	private TextView titleView;
	/**
	 * Set only by the five-argument constructor, which show needs because initView inflates from
	 * this context.
	 */
	Context mContext;
	LinearLayout layout;
	private String tag = "ImpeachDetailPopup";
	String myId = "";
	String targetId = "";
	private String nickname = "";
	/**
	 * Carries BlockAndImpeachPopup's mode; only the value 2 changes behaviour here, adding a block
	 * after the report.
	 */
	private int type = -1;
	private View anchorView;
	private View.OnClickListener clickListener = new ImpeachOptionClickListener(this);
	/**
	 * The report and block requests use separate handlers: the report result only shows a toast,
	 * while a successful block clears the chat and finishes the Activity.
	 */
	private BaseTaskLayout.TaskCallbackHandler reportListener = new ImpeachReportTaskListener(
			this, this);
	private BaseTaskLayout.TaskCallbackHandler blockListener = new ImpeachTaskListener(this,
			this);

	public ImpeachDetailPopup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ImpeachDetailPopup(Context context, View anchorView, int type,
			String targetId, String nickname) {
		super(context);
		this.mContext = context;
		this.anchorView = anchorView;
		this.type = type;
		this.targetId = targetId;
		this.nickname = nickname;
		// The current user's id, captured once; it is the requester for both the report and the
		// block request.
		myId = BaseApplication.getUserInfo().getUserId();
	}

	private void initView() {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View contentView = inflater.inflate(R.layout.popup_impeach_detail,
				null, false);
		contentView.setFocusable(true);
		contentView.setFocusableInTouchMode(true);
		// Full-screen window; together with the focus settings and the touch and key listeners
		// below, any touch or back press on it closes the sheet.
		popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, false);
		popupWindow.setAnimationStyle(R.style.AnimationPop);
		popupWindow.setFocusable(true);
		layout = (LinearLayout) contentView.findViewById(R.id.layout_impeach);
		// Runs 500 ms later on this thread's Looper and applies a lighter backdrop than the block
		// sheet's.
		new Handler().postDelayed(new ImpeachDimBackgroundRunnable(this), 500);
		titleView = (TextView) contentView.findViewById(R.id.title);

		cancelButton = (MyButton) contentView.findViewById(R.id.btn_cancel);
		// All five buttons share one listener that switches on view id.
		cancelButton.setOnClickListener(clickListener);
		cancelButton.setTextWithColor("取消",-1);
		cancelButton.setTextColor(mContext.getResources().getColor(
				R.color.low_orange));

		report1Button = (MyButton) contentView
				.findViewById(R.id.btn_report1);
		report1Button.setOnClickListener(clickListener);
		report1Button.setTextWithColor("骚扰信息",-1);
		report1Button.setTextColor(mContext.getResources().getColor(
				R.color.low_orange));
		report2Button = (MyButton) contentView
				.findViewById(R.id.btn_report2);
		report2Button.setOnClickListener(clickListener);
		report2Button.setTextWithColor("色情信息",-1);
		report2Button.setTextColor(mContext.getResources().getColor(
				R.color.low_orange));
		report3Button = (MyButton) contentView
				.findViewById(R.id.btn_report3);
		report3Button.setOnClickListener(clickListener);
		report3Button.setTextWithColor("资料不当",-1);
		report3Button.setTextColor(mContext.getResources().getColor(
				R.color.low_orange));
		report4Button = (MyButton) contentView
				.findViewById(R.id.btn_report4);
		report4Button.setOnClickListener(clickListener);
		report4Button.setTextWithColor("盗用他人资料",-1);
		report4Button.setTextColor(mContext.getResources().getColor(
				R.color.low_orange));

		// Any touch event reaching the content view closes the sheet without sending a report.
		contentView
				.setOnTouchListener(new ImpeachDismissOnTouchListener(this));
		contentView.setOnKeyListener(new ImpeachBackKeyListener(this));
	}

	/**
	 * The first call builds the window; later calls reuse it at the same bottom position.
	 */
	public void show() {
		if (popupWindow == null) {
			initView();
			popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
		} else {
			popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
		}
	}

	/**
	 * Returns true only when this call closed a showing window.
	 */
	public boolean dismissPopup() {
		boolean result = false;
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			result = true;
		}
		return result;
	}

	/**
	 * With type 1, only the report is sent; with type 2, the report and then the block start back
	 * to back without waiting on each other. Each request answers its own handler, so one can
	 * succeed while the other fails. The sheet closes at once, before either result arrives.
	 */
	void submitReport(String reason) {
		sendReport(reason);
		// type 2 means "block & report": also block the user
		if (type == 2) {
			blockUser();
		}
		dismissPopup();
	}

	private void sendReport(String reason) {
		// Sends myId, targetId, the reason text and BaseApplication.userType under request code
		// IMPEACH_USER.
		new ReportUserTask(mContext, reportListener, reportListener,
				RequestCodes.IMPEACH_USER).submitReport(myId, targetId, reason,
				BaseApplication.userType);
	}

	private void blockUser() {
		// The same block request as BlockAndImpeachPopup.blockUser, but answered by
		// ImpeachTaskListener.
		new RelatedUserTask(mContext, blockListener, blockListener,
				RequestCodes.BLOCK_USER).start(myId, targetId,
				BaseApplication.userType);
	}

}
