/*
 * Builds a popup that lists four share targets in a grid, each shown as an icon and a label, and
 * wires its interactions. Tapping a cell hands off to ShareItemClickListener, while the close
 * button or a lift above the panel dismisses the popup. The constructor also replaces the static
 * sharedHandler, which the share listeners post 1 or 2 to, so success and failure toasts appear on
 * this popup's activity. An optional callbackHandler set by the caller is told when WeChat and
 * Moments shares end.
 */
package com.fentetix.android.fentetix.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.fentetix.android.fentetix.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 用于显示分享列表
 */
public class SharePopupWindow extends PopupWindow implements View.OnClickListener {

	/**
	 * The constructor's context, cast to Activity; it supplies resources and serves as ShareSDK's
	 * context.
	 */
	Activity activity;
	LayoutInflater inflater;
	View contentView;
	/**
	 * The title and body copied into each platform's ShareParams; both are assigned at the end of
	 * the constructor.
	 */
	String title;
	String text;
	Button closeButton;
	/**
	 * Static and replaced by each new popup, so results from any share are toasted on the activity
	 * of the most recently created popup.
	 */
	static Handler sharedHandler;
	/**
	 * Optional; the WeChat and Moments listeners send it message 0 after success, failure or
	 * cancel, and skip it when it is null.
	 */
	Handler callbackHandler;

	public void setCallbackHandler(Handler callbackHandler) {
		this.callbackHandler = callbackHandler;
	}

	public SharePopupWindow(Context context, String title, String text) {
		super(context);

		// The context must be an Activity, or this cast throws ClassCastException.
		this.activity = (Activity) context;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.contentView = inflater.inflate(R.layout.share_choose_window,
				null);

		GridView layout = (GridView) contentView.findViewById(R.id.shareGV);
		ArrayList<ShareItem> items = new ArrayList<ShareItem>();
		ShareItem itemWechat = new ShareItem(R.drawable.logo_wechat,
				activity.getResources().getString(R.string.wechat));
		ShareItem itemWechatMoments = new ShareItem(
				R.drawable.logo_wechatmoments, activity.getResources()
						.getString(R.string.wechatmoments));
		ShareItem itemRenren = new ShareItem(R.drawable.logo_renren, activity
				.getResources().getString(R.string.renren));
		ShareItem itemShortMessage = new ShareItem(
				R.drawable.logo_shortmessage, activity.getResources()
						.getString(R.string.shortmessage));

		// The order of these add calls is the grid order: WeChat, Moments, Renren, then SMS.
		items.add(itemWechat);
		items.add(itemWechatMoments);
		items.add(itemRenren);
		items.add(itemShortMessage);

		ShareAdapter adapter = new ShareAdapter(items);
		layout.setAdapter(adapter);
		layout.setOnItemClickListener(new ShareItemClickListener(this,
				adapter));

		closeButton = (Button) contentView.findViewById(R.id.btn_close);
		closeButton.setOnClickListener(this);

		// Created on the constructing thread, so handleMessage runs on that thread's looper.
		sharedHandler = new ShareHandler(activity);

		// 设置弹出窗体的View
		this.setContentView(contentView);

		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		// 设置弹出窗体可点击
		this.setFocusable(true);

		this.setAnimationStyle(R.style.AnimationPop);

		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xdd000000);

		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);

		// contentView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		contentView.setOnTouchListener(new PopupTouchListener(this));

		// title and text are set last; they are read only when a cell is tapped, which happens
		// after construction.
		this.text = text;
		this.title = title;

	}

	@Override
	public void onClick(View v) {
		// Whatever view was clicked, the popup ends dismissed through the call after the switch.
		switch (v.getId()) {
		case R.id.btn_close:
			this.dismiss();
			break;
		default:
			break;
		}
		this.dismiss();
	}

	/**
	 * Backs the grid with the ShareItem list; each item id is simply its position.
	 */
	class ShareAdapter extends BaseAdapter {
		private List items;

		public ShareAdapter(List items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A fresh row is inflated and its views are cached in a ViewHolder tag; a recycled row
			// gets that holder back from its tag below.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.share_item, parent,
						false);
				holder = new ViewHolder();
				holder.icon = (ImageView) convertView
						.findViewById(R.id.shareimage_IV);
				holder.label = (TextView) convertView
						.findViewById(R.id.sharetext_TV);
				convertView.setTag(holder);
			}

			if (holder == null && convertView != null) {
				Object tag = convertView.getTag();
				if (tag instanceof ViewHolder) {
					holder = (ViewHolder) tag;
				}
			}

			// The icon and label always come from the item at position, so recycled rows show the
			// right entry.
			holder.icon.setImageResource(((ShareItem) items.get(position)).iconRes);
			holder.label.setText(((ShareItem) items.get(position)).labelText);

			return convertView;
		}
	}

	/**
	 * iconRes is both the drawable shown and the key that ShareItemClickListener switches on.
	 */
	class ShareItem {
		public int iconRes;
		public String labelText;

		public ShareItem(int icon, String label) {
			this.iconRes = icon;
			this.labelText = label;
		}
	}

	static class ViewHolder {
		ImageView icon;
		TextView label;
	}

	/**
	 * Holds the activity only weakly, so the static handler does not keep a closed activity in
	 * memory; messages that arrive after the activity is collected are dropped.
	 */
	private static class ShareHandler extends Handler {
		private final WeakReference activityRef;

		public ShareHandler(Activity activity) {
			this.activityRef = new WeakReference(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			Activity activity = (Activity) activityRef.get();
			if (activity != null) {
				// 1 shows the success toast and 2 the failure toast; any other code is ignored.
				switch (msg.what) {
				// 成功
				case 1: {
					Toast.makeText(activity, R.string.share_success,
							Toast.LENGTH_SHORT).show();
				}
					break;
				// 失败
				case 2: {
					Toast.makeText(activity, R.string.share_fail,
							Toast.LENGTH_SHORT).show();
				}
					break;
				}
			}
		}

	}

}
