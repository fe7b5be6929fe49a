/*
 * Sends a prepared Smack Message to a user over the app's XMPP connection and reports the outcome
 * together with the app's IMMessage. submitSend stores the recipient, the Message and the
 * IMMessage. sendInBackground sends only while the app is in the foreground and the network is
 * connected. It creates a chat with a MessageErrorListener, which logs later error replies. Every
 * path puts the IMMessage into the result's data, so the listener can match the outcome to the
 * message.
 */
package com.fentetix.android.fentetix.task;

import android.content.Context;

import com.fentetix.android.fentetix.app.BaseApplication;
import com.fentetix.android.fentetix.im.data.IMMessage;
import com.fentetix.android.fentetix.im.utils.ConnectionManager;
import com.fentetix.android.fentetix.response.BaseApiTask;
import com.fentetix.android.fentetix.response.PreExecuteChecker;
import com.fentetix.android.fentetix.response.ResultListener;
import com.fentetix.android.fentetix.response.TaskParams;
import com.fentetix.android.fentetix.response.TaskResult;
import com.fentetix.android.fentetix.util.DeviceUtil;
import com.fentetix.android.fentetix.util.Logger;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;

public class SendImMsgTask extends BaseApiTask {
	/**
	 * The tag is package-private so that MessageErrorListener can log under the same tag.
	 */
	String tag = "IMSendMsgTask";
	private int platform = -1;
	private IMMessage imMessage = null;

	@Override
	protected Object doInBackground(Object... params) {
		return sendInBackground((TaskParams[]) params);
	}

	protected TaskResult sendInBackground(TaskParams... params) {

		TaskResult result = new TaskResult();

		try {
			String toUser = (String)params[0].get("chat");
			Message msg = (Message) params[0].get("message");
			// The catch blocks below read the IMMessage from this field to attach it to failure
			// results.
			imMessage = (IMMessage) params[0].get("imsg");
			Logger.logMessage(tag+"----------BaseApplication.getImConnectStatus() = "+BaseApplication.isAppForeground());
			Logger.logMessage(tag+"----------ConnectionUtils.isConnected() = "+ConnectionManager.isConnected());
			Logger.logMessage(tag+"----------ConnectionUtils.isLogin() = "+ConnectionManager.isLoggedIn());

			//根据App状态和网络状态判断是否发送在线消息
			if (BaseApplication.isAppForeground() && DeviceUtil.isNetworkConnected(BaseApplication.appContext)) {

				// The recipient id gets the "@mobile" suffix to form the chat address.
				Chat chat = ConnectionManager.getConnection(BaseApplication.appContext).getChatManager()
						.createChat(toUser + "@mobile", new MessageErrorListener(this));

				// A null chat is handled like being offline: code -3 with the IMMessage as data.
				if (chat == null) {

					result.setData(imMessage);
					result.setResultCode(-3);

				} else {

					chat.sendMessage(msg);

					result.setData(imMessage);
					result.setResultCode(1);
					// On success the message field carries the platform value, which the
					// constructor copied from taskId, as a decimal string.
					result.setMessage(Integer.toString(platform));

					Logger.logTag(tag, "msg = " + msg.getBody().toString());
					Logger.logTag(tag, "to = " + msg.getTo().toString());
				}
			}else{

				// When the app is in the background or has no network, nothing is sent and the
				// result is -3, the same as a failed send.
				result.setData(imMessage);
				result.setResultCode(-3);
			}

		} catch (XMPPException e) {
			e.printStackTrace();

			result.setData(imMessage);
			// The XMPP error code becomes the result code when one is present, so a server reply
			// with code 404 reaches the listener as 404. Otherwise the code is -3.
			result.setResultCode(e.getXMPPError() != null ? e.getXMPPError().getCode() : -3);
		} catch (Exception e) {
			e.printStackTrace();

			result.setData(imMessage);
			// Any other exception, including a failed cast of the stored params, also ends as -3
			// with whatever IMMessage the field holds.
			result.setResultCode(-3);
		}

		return result;
	}

	public void submitSend(String toUser, Message msg,IMMessage imMsg) {

		TaskParams params = new TaskParams();
		params.put("chat", toUser);
		params.put("message", msg);
		params.put("imsg", imMsg);
		this.execute((Object[]) new TaskParams[] { params });
	}

	public SendImMsgTask(Context context, PreExecuteChecker checker, ResultListener resultListener,
			Integer taskId) {
		super(context, checker, resultListener, taskId);

		this.platform = taskId;
	}

}
