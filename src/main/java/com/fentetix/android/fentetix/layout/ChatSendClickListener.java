/*
 * Sends the chat input as a text message when the send button is clicked. It rejects empty input
 * or input over 300 characters, takes the sender's coordinates from BaseApplication and profile
 * data from layout.currentUser, and encodes them with ProtocolUtils.buildMsgBody. The same body
 * goes into a local IMMessage for display and into a Smack Message for delivery. Official accounts
 * go through UpdateIntroduceTask with a locally built result instead. For every accepted message,
 * the local copy is appended to the layout's list, the view is refreshed and the input is cleared.
 */
package com.fentetix.android.fentetix.layout;

import android.view.View;

import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.app.BaseApplication;
import com.fentetix.android.fentetix.app.RequestCodes;
import com.fentetix.android.fentetix.im.data.IMMessage;
import com.fentetix.android.fentetix.im.data.IMMsgContent;
import com.fentetix.android.fentetix.im.data.IMUserInfo;
import com.fentetix.android.fentetix.response.TaskResult;
import com.fentetix.android.fentetix.task.SendImMsgTask;
import com.fentetix.android.fentetix.task.UpdateIntroduceTask;
import com.fentetix.android.fentetix.util.Logger;
import com.fentetix.android.fentetix.util.ProtocolUtils;
import com.fentetix.android.fentetix.util.ToastUtils;
import com.fentetix.android.fentetix.view.AppUtils;

import org.jivesoftware.smack.packet.Message;

class ChatSendClickListener implements View.OnClickListener{
	final ChatLayout layout;
	ChatSendClickListener(ChatLayout cl){
		layout=cl;
	}
	@Override
	public void onClick(View v) {
		// This check runs before anything changes, so an empty send leaves firstShowLayout
		// visible.
		if (layout.inputEditText.getText().toString().length() == 0) {
			ToastUtils.showToast(layout.chatContext, layout.chatContext.getResources().getString(R.string.msg_can_not_empty));
			return;
		}
		
		if (layout.firstShowLayout.isShown()) {
			layout.firstShowLayout.setVisibility(View.GONE);
		}

		// Missing coordinates fall back to 0, so buildMsgBody always gets numbers.
		double latitude = 0;
		double longitude = 0;
		if (BaseApplication.latitude != null) {
			latitude = BaseApplication.latitude;
		}
		if (BaseApplication.longitude != null) {
			longitude = BaseApplication.longitude;
		}

		String pic = "";
		// Without a current user, pic stays empty and nickname stays null; a user without a head
		// photo also gets an empty pic.
		String nickname = null;
		// This is used when there is no current user or the user's gender is -1.
		String gender = "1";
		if (layout.currentUser != null) {
			pic = layout.currentUser.getHeadPhoto() == null ? "" : layout.currentUser.getHeadPhoto().getOriginalUrl();
			nickname = layout.currentUser.getRealName();
		} 	
		
		// Gender is kept as a string and parsed back with Integer.valueOf: gender 0 gives "0" and
		// then 0, while -1 keeps the default "1".
		if (layout.currentUser != null && layout.currentUser.getGender() != -1) {
			gender = String.valueOf(layout.currentUser.getGender());
		}
		
		String msgStr = layout.inputEditText.getText().toString();
		
		// String length counts UTF-16 chars, so 300 characters pass and 301 are rejected.
		if(msgStr.length()>300){
			ToastUtils.showToast(layout.chatContext, "字数过长，请分条发送！");
			return;
		}
		

		String msgBody = ProtocolUtils.buildMsgBody(0,
				msgStr, longitude, latitude, null,
				layout.currentUserId, nickname, pic,
				Integer.valueOf(gender));
		
		IMMsgContent content = new IMMsgContent(msgBody);
		
		IMUserInfo msgUser = new IMUserInfo();
	
		msgUser.setUserId(layout.currentUserId);
		msgUser.setAvatar(pic);
		msgUser.setNickname(nickname);
		msgUser.setGender(Integer.valueOf(gender));
		content.setUserInfo(msgUser);

		// msg2 is the local copy shown in the list; its send status and time are set here, before
		// any network result.
		IMMessage msg2 = new IMMessage();
		msg2.setSendStatus(0);
		msg2.setMsgType(0);
		msg2.setFriendStatus(2);
		// 本地化时间
		msg2.setMsgTime(AppUtils.now());
		msg2.setContent(content);

		Message msg1 = new Message();
		msg1.setTo(layout.chatUserId);
		msg1.setBody(msgBody);

		Logger.logTag("ChatLayout", "mSendMsgClick----msgboyd = "+ msgBody);

		// Official accounts skip the IM send: the text goes to UpdateIntroduceTask, and a
		// TaskResult with code 1 carrying msg2 is passed to handleSendResult at once, without
		// waiting for the task.
		if (layout.isOfficialAccount) {
			
			UpdateIntroduceTask task2=new UpdateIntroduceTask(layout.context, null, null, RequestCodes.codeFortySeven);
			task2.start(layout.currentUserId,msgStr,BaseApplication.userType);
			
			TaskResult result = new TaskResult();
			result.setResultCode(1);
			result.setData(msg2);
			layout.handleSendResult(result);
		} else {
			// The layout fills both handler arguments; the task gets the recipient, the wire
			// message and the local copy.
			ChatResultHandler resultHandler = new ChatResultHandler(layout, layout);
			SendImMsgTask task = new SendImMsgTask(
					layout.chatContext, resultHandler, resultHandler,
					RequestCodes.codeTwentyOne);
			task.submitSend(layout.chatUserId, msg1, msg2);
		}
		
		// This runs in both branches, so the message appears in the list before any send result
		// arrives.
		layout.setMsgList(msg2);
		//刷新界面
		layout.postRefresh();
		layout.inputEditText.setText("");
	}

}
