/*
 * Starts a share when a cell in the share popup's grid is tapped. The tapped item's icon resource
 * identifies the platform. The matching branch initialises ShareSDK, fills that platform's
 * ShareParams from the popup's title and text, attaches a listener that reports the outcome
 * through SharePopupWindow's handlers, and calls share. The popup closes right afterwards, so
 * results arrive later through those listeners.
 */
package com.fentetix.android.fentetix.ui;

import android.view.View;
import android.widget.AdapterView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.renren.Renren;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.fentetix.android.fentetix.R;

class ShareItemClickListener implements AdapterView.OnItemClickListener {
	final SharePopupWindow popup;
	private final SharePopupWindow.ShareAdapter adapter;

	ShareItemClickListener(SharePopupWindow popup,
			SharePopupWindow.ShareAdapter adapter) {
		this.popup = popup;
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Switching on iconRes ties each platform to the drawable chosen in SharePopupWindow's
		// constructor; an item whose icon matches no case shares nothing.
		switch (((SharePopupWindow.ShareItem) adapter.getItem(position)).iconRes) {
		case R.drawable.logo_renren: {
			// initSDK runs before getPlatform in every branch, so the SDK is ready whichever item
			// is tapped first.
			ShareSDK.initSDK(popup.activity);
			Platform renren = ShareSDK.getPlatform(popup.activity, Renren.NAME);
			Renren.ShareParams sp = new Renren.ShareParams();
			sp.title = popup.title;
			sp.text = popup.text;
			// Renren receives the popup text both as the body and as the comment, plus a link in
			// titleUrl.
			sp.comment = popup.text;
			sp.titleUrl = "http://download.example/dl";
			renren.setPlatformActionListener(new RenrenShareListener(this));
			renren.share(sp);
			break;
		}
		case R.drawable.logo_wechat: {
			ShareSDK.initSDK(popup.activity);
			Platform wechat = ShareSDK.getPlatform(popup.activity, Wechat.NAME);
			Wechat.ShareParams sp = new Wechat.ShareParams();
			sp.shareType = 1;
			sp.title = popup.title;
			sp.text = popup.text;
			wechat.setPlatformActionListener(new WechatShareListener(this));
			wechat.share(sp);
			break;
		}
		case R.drawable.logo_wechatmoments: {
			ShareSDK.initSDK(popup.activity);
			Platform wechatMoments = ShareSDK.getPlatform(popup.activity,
					WechatMoments.NAME);
			WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
			sp.shareType = 1;
			sp.title = popup.title;
			sp.text = popup.text;
			wechatMoments
					.setPlatformActionListener(new WechatMomentsShareListener(
							this));
			wechatMoments.share(sp);
			break;
		}
		case R.drawable.logo_shortmessage: {
			ShareSDK.initSDK(popup.activity);
			Platform shortMessage = ShareSDK.getPlatform(popup.activity,
					ShortMessage.NAME);
			ShortMessage.ShareParams sp = new ShortMessage.ShareParams();
			sp.title = popup.title;
			sp.text = popup.text;
			sp.address = "";
			shortMessage
					.setPlatformActionListener(new ShortMessageShareListener(
							this));
			shortMessage.share(sp);
			break;
		}
		default: {
			break;

		}
		}
		// The popup is dismissed once the switch has run, whichever branch ran and whether or not
		// a share started.
		popup.dismiss();
	}
}
