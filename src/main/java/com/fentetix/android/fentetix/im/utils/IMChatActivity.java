/*
 * Shows one chat conversation, taking the chat and peer details from the launch intent and handing
 * display to a ChatLayout. While the screen is resumed and the app is marked foreground, it binds
 * to IMChatService. Through the IMMessageTransfer binder it tells the service which chat is shown
 * and that it is active, and onPause reverses both. A receiver registered for the screen's whole
 * life listens for new-message, login and block broadcasts. ChatLoadTask passes a layout, chat id
 * and user id to the layout's loadMessages through a BaseApiTask.
 */
package com.fentetix.android.fentetix.im.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

import com.fentetix.android.fentetix.activity.HomeActivity;
import com.fentetix.android.fentetix.activityframe.FrameActivity;
import com.fentetix.android.fentetix.app.BaseApplication;
import com.fentetix.android.fentetix.im.dao.MessageDao;
import com.fentetix.android.fentetix.im.service.IMChatService;
import com.fentetix.android.fentetix.im.service.IMMessageTransfer;
import com.fentetix.android.fentetix.layout.ChatLayout;
import com.fentetix.android.fentetix.response.BaseApiTask;
import com.fentetix.android.fentetix.response.PreExecuteChecker;
import com.fentetix.android.fentetix.response.ResultListener;
import com.fentetix.android.fentetix.response.TaskParams;
import com.fentetix.android.fentetix.response.TaskResult;
import com.fentetix.android.fentetix.util.DeviceUtil;
import com.fentetix.android.fentetix.util.Logger;

public class IMChatActivity extends FrameActivity {
	
	String logTag = "IMChatActivity";
	ChatLayout chatLayout;
	String userId;
	String chatId;
	String nickname;
	String headUrl;
	int sex;
	
	private boolean paused = false;
	/**
	 * Static, so every instance shares it; each onCreate replaces it with the instance for the
	 * current userId.
	 */
	static MessageDao messageDao;
	/**
	 * Records whether onResume asked to bind, so that onPause only unbinds a binding it made;
	 * calling unbindService on an unbound connection throws IllegalArgumentException.
	 */
	boolean bound = false;
	IMMessageTransfer messageTransfer;

	private Handler handler = new IMChatHandler(this);

	private BroadcastReceiver receiver = new IMChatReceiver(this);

	ServiceConnection serviceConnection = new IMChatServiceConnection(this);
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.logTag("IMChatActivity", "---onCreate----");
		
		// Must run before MessageDao.getInstance, because it is what fills userId from the intent.
		initChatLayout();
		messageDao = MessageDao.getInstance(this, userId);
		// Registered once for the screen's life; onDestroy unregisters it.
		IntentFilter filter = new IntentFilter();
		filter.addAction("immessage.newmessage.chat");
		filter.addAction("com.yuanlaiphone.im.login");
		filter.addAction("com.fentetix.android.fentetix.block.user");
		registerReceiver(receiver, filter);
		
		Message msg = handler.obtainMessage();
		msg.what = 1;
		msg.sendToTarget();
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.logTag("IMChatActivity", "---onResume----");
		
		Message msg = handler.obtainMessage();
		String action = getIntent().getAction();
		// Only a launch that carries an action posts message 0 and calls notifyMessageChanged. The
		// match-message action shows view 0, and the other known actions show view 1.
		if(action != null) {
			// An action not listed here keeps whatever first-show state the layout already has,
			// yet still posts message 0.
			if(action.equals("immessage.newmessage.background")) {
				chatLayout.setFirstShowState(1);
			}else if(action.equals("immessage.newchat.activity.from.friendlist")){
				chatLayout.setFirstShowState(1);
			}else if(action.equals("immessage.newmessage.from.db")) {
				chatLayout.setFirstShowState(1);
			}else if(action.equals("immessage.newchat.activity.from.messagelist")){
				chatLayout.setFirstShowState(1);
			}else if(action.equals("immessage.newchat.activity.from.match.message")){
				chatLayout.setFirstShowState(0);
			}
			msg.what = 0;
			msg.sendToTarget();
			
			ChatUtil.notifyMessageChanged(this);
		}
		if(chatId != null) {
			// chatId must be a decimal integer string at this point; anything else makes
			// Integer.valueOf throw NumberFormatException.
			ChatUtil.updateCurrentChat(this, Integer.valueOf(chatId).intValue());
		}
		
		
		// The service is bound only while the app is marked foreground, with chatId passed along
		// as an extra. bindService connects asynchronously, so bound means a bind was requested,
		// not that messageTransfer is ready.
		if (BaseApplication.isAppForeground()) {
			Intent it = new Intent();
			it.setClass(this, IMChatService.class);
			it.putExtra("chatId", chatId);
			bindService(it, serviceConnection, BIND_AUTO_CREATE);
			bound = true;
		}


		try {
			// Uses whatever binder the field already holds, since a bind requested just above
			// cannot have connected during this call.
			if(messageTransfer != null) {
				messageTransfer.setChatId(chatId);
				messageTransfer.setActive(true);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		Logger.logTag("IMChatActivity", "---onPause----");
		
		paused = true;
		
		if (bound) {
			try {
				if(messageTransfer != null) {
					// The service is told the chat is inactive before the binding is dropped,
					// while the binder is still reachable.
					messageTransfer.setActive(false);
				}else {
					Logger.logTag("IM", "mMessageTransfer == null.....");
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			unbindService(serviceConnection);
			bound = false;
		}
		DeviceUtil.hideSoftInput(this, chatLayout.inputEditText);

	}

	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver in onCreate; unregistering a receiver that is not
		// registered throws IllegalArgumentException.
		unregisterReceiver(receiver);
		
		if(chatLayout != null) {
			// The layout releases its own resources first, then the field is nulled so the
			// activity no longer holds the view.
			chatLayout.onDestroy();
			chatLayout = null;
		}

	}

	class ChatLoadTask extends BaseApiTask {
		@Override
		protected Object doInBackground(Object... params) {
			// loadChat passes a TaskParams[] as the whole varargs array, so this cast holds; an
			// array created as a plain Object[] would throw ClassCastException.
			return loadChatData((TaskParams[]) params);
		}

		/*********************** 对外接口 ***********************/
		public void loadChat(ChatLayout layout, String chatId, String userId) {

			TaskParams params = new TaskParams();
			params.put("layout", layout);
			params.put("chatId", chatId);
			params.put("userId", userId);
			execute(new TaskParams[]{params});
		}
		/*********************** 对外接口 ***********************/

		public ChatLoadTask(Context context, PreExecuteChecker preExecuteChecker, ResultListener resultListener, Integer actionCode) {
			super(context, preExecuteChecker, resultListener, actionCode);
		}

		/**
		 * Reads the entries back under the keys loadChat stored and returns an empty TaskResult;
		 * the messages go into the layout, not into the result.
		 */
		protected TaskResult loadChatData(TaskParams... params) {

			TaskResult result = new TaskResult();
			ChatLayout chatLayout = (ChatLayout)params[0].get("layout");
			String chatId = params[0].getString("chatId");
			String userId = params[0].getString("userId");
			
			chatLayout.loadMessages(userId, chatId);


			return result;
		}

	}
	
	
	private void initChatLayout() {

		Intent intent = getIntent();
		if (intent != null) {
			userId = intent.getStringExtra("userId");
			chatId = intent.getStringExtra("chatId");
			nickname = intent.getStringExtra("nickname");
			headUrl = intent.getStringExtra("headUrl");
			// sex defaults to 1 when the extra is missing, while the string fields stay null.
			sex = intent.getIntExtra("sex", 1);
		}
		Logger.logTag("IMChatActivity", "mChatID:" + chatId);
		
		
		// Built only after the intent fields are read, because setChatInfo takes them; topView and
		// contentLayout come from the base class.
		chatLayout = new ChatLayout(this);
		chatLayout.setChatInfo(chatId, nickname, headUrl, sex);
		chatLayout.initViews();
		chatLayout.initTopView(topView);
		contentLayout.addView(chatLayout);

	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 902:
				Logger.logTag("photo", "REQUEST_CODE_CROP");
				// Request 902 returns the cropped image paths and two flags in its extras, and
				// both flags default to false.
				Bundle extras = data.getExtras();
				String headPath = extras.getString("headPath");
				String originalPath = extras.getString("originalPath");
				boolean isUpload = extras.getBoolean("isUpload", false);
				boolean isLifePhoto = extras.getBoolean("isLifePhoto", false);
				Logger.logTag("photo", "headPath = " + headPath);
				Logger.logTag("photo", "originalPath = " + originalPath);
				Logger.logTag("photo", "isUpload = " + isUpload);
				Logger.logTag("photo", "isLifePhoto = " + isLifePhoto);
				if (uploadHeadImage(BaseApplication.getUserInfo().getUserId(), headPath, originalPath, isUpload, isLifePhoto)) {
					Logger.logDebug("开始上传头像");

				}
				break;

			default:
				break;
			}

		}
	}
	
	
	private boolean uploadHeadImage(String userId, String headPath, String originalPath, boolean needUpload, boolean isLifePhoto) {
		return true;
	}
	

	@Override
	public void onBackPressed() {
		// super.onBackPressed already finishes the screen, and the visible extra, true when
		// absent, decides whether home is started. FLAG_ACTIVITY_CLEAR_TOP brings an existing
		// HomeActivity forward and closes the activities above it.
		super.onBackPressed();
		boolean visible = getIntent().getBooleanExtra("visible", Boolean.TRUE);
		if (!visible) {
			Intent gotoHomePage = new Intent(IMChatActivity.this, HomeActivity.class);
			gotoHomePage.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(gotoHomePage);
			finish();
		} else {
			finish();
		}
	}
}
