/*
 * Bottom sheet offering cancel, block and block-and-report actions against one target user, built
 * lazily as a full-screen PopupWindow the first time showPopup runs. Button taps come back through
 * BlockAndImpeachClickListener. Block runs confirmBlock's dialog, then BlockConfirmListener, then
 * blockUser, whose RelatedUserTask reports to BlockTaskListener. Report hands off to a new
 * ImpeachDetailPopup with the same mode, target and nickname. The helper listeners read the
 * package-private popupWindow, layout, mContext, myId, targetId and tag directly.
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
import com.fentetix.android.fentetix.ui.AlertDialogHelper;
import com.fentetix.android.fentetix.view.MyButton;

public class BlockAndImpeachPopup extends BaseTaskLayout {
	PopupWindow popupWindow;
	private MyButton cancelButton;
	private MyButton blockButton;
	private MyButton blockReportButton;
	private TextView titleView;
	/**
	 * Only the five-argument constructor sets this; a popup that will be shown must be built with
	 * that constructor, because initView inflates from it.
	 */
	Context mContext;
	LinearLayout layout;
	String tag = "BlockAndImpeachPopup";
	String myId = "";
	String targetId = "";
	private String nickname = "";
	/**
	 * 1 hides the block button and labels the remaining one as report only; 2 labels it
	 * block-and-report; other values keep the layout's own labels. The mode is also passed on to
	 * ImpeachDetailPopup, where 2 adds a block after the report.
	 */
	private int mode = -1;
	private View anchorView;
	private View.OnClickListener clickListener = new BlockAndImpeachClickListener(
			this);
	/**
	 * One handler serves as both callback arguments of the block task.
	 */
	private BaseTaskLayout.TaskCallbackHandler blockListener = new BlockTaskListener(this,
			this);

	public BlockAndImpeachPopup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BlockAndImpeachPopup(Context context, View anchorView, int mode,
			String targetId, String nickname) {
		super(context);
		this.mContext = context;
		this.anchorView = anchorView;
		this.mode = mode;
		this.targetId = targetId;
		this.nickname = nickname;
		// Captures the current user's id once, as the requester in block requests.
		myId = BaseApplication.getUserInfo().getUserId();
	}

	private void initView() {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View contentView = inflater.inflate(R.layout.popup_block_impeach, null,
				false);
		// The content view must be focusable for key events, including back, to reach
		// BackKeyListener.
		contentView.setFocusable(true);
		contentView.setFocusableInTouchMode(true);
		// The window fills the screen, so the content view receives touches anywhere on it;
		// setFocusable(true) below gives the window key focus.
		popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, false);
		popupWindow.setAnimationStyle(R.style.AnimationPop);
		popupWindow.setFocusable(true);
		layout = (LinearLayout) contentView.findViewById(R.id.layout_block);
		// new Handler() binds to the calling thread's Looper; 500 ms later the runnable paints
		// layout's translucent backdrop.
		new Handler().postDelayed(new DimBackgroundRunnable(this), 500);
		titleView = (TextView) contentView.findViewById(R.id.title);

		cancelButton = (MyButton) contentView.findViewById(R.id.btn_cancel);
		cancelButton.setTextWithColor("取消",-1);
		cancelButton.setOnClickListener(clickListener);
		cancelButton.setTextColor(mContext.getResources().getColor(
				R.color.low_orange));

		blockButton = (MyButton) contentView.findViewById(R.id.btn_block);
		blockButton.setTextWithColor("屏蔽",-1);
		blockButton.setOnClickListener(clickListener);
		blockButton.setTextColor(mContext.getResources().getColor(
				R.color.low_orange));

		blockReportButton = (MyButton) contentView.findViewById(R.id.btn_block_report);
		// This button gets its label only in the mode branches below.
		blockReportButton.setOnClickListener(clickListener);
		blockReportButton.setTextColor(mContext.getResources().getColor(
				R.color.low_orange));
		
		if (mode == 1) {
			blockButton.setVisibility(View.GONE);
			blockReportButton.setTextWithColor("举报",-1);
		} else if (mode == 2) {
			blockReportButton.setTextWithColor("屏蔽&举报",-1);
		}

		// Any touch event that reaches the content view closes the window.
		contentView.setOnTouchListener(new DismissOnTouchListener(this));
		contentView.setOnKeyListener(new BackKeyListener(this));
	}

	/**
	 * The question is the block_tips text followed directly by the nickname and "?", so nickname
	 * "Ann" yields the tip text then "Ann?".
	 */
	public void confirmBlock() {
		String title = mContext.getResources().getString(R.string.block_tips)
				+ nickname + "?";

		AlertDialogHelper.showAlert(mContext, R.string.tips, title,
				new BlockConfirmListener(this));

	}

	/**
	 * Package-private so BlockConfirmListener can call it; it sends myId, targetId and
	 * BaseApplication.userType under request code BLOCK_USER.
	 */
	final void blockUser() {
		new RelatedUserTask(mContext, blockListener, blockListener,
				RequestCodes.BLOCK_USER).start(myId, targetId,
				BaseApplication.userType);
	}

	/**
	 * Each call builds a fresh detail popup anchored to the same view.
	 */
	public void openImpeachDetail() {
		ImpeachDetailPopup popup = new ImpeachDetailPopup(mContext,
				anchorView, mode, targetId, nickname);
		popup.show();
	}

	/**
	 * The first call builds the window; later calls reuse it. Both branches show it at the bottom
	 * with no offset.
	 */
	public void showPopup() {
		if (popupWindow == null) {
			initView();
			popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
		} else {
			popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
		}
	}

	/**
	 * Returns true only when this call closed a showing window, and false if the window was never
	 * built or is already hidden.
	 */
	public boolean dismissPopup() {
		boolean result = false;
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			result = true;
		}
		return result;
	}

}
