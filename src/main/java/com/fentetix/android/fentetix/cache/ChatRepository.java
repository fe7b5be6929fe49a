/*
 * Gives one lazily created instance that routes chat login to ConnectionManager and friend profile
 * lookups to ProfileQuery. Both methods return the TaskResult that the delegate produces.
 */
package com.fentetix.android.fentetix.cache;

import android.content.Context;

import com.fentetix.android.fentetix.im.utils.ConnectionManager;
import com.fentetix.android.fentetix.response.TaskResult;
import com.fentetix.android.fentetix.util.ProtocolUtils;

public class ChatRepository extends BaseService{

	private static ChatRepository instance = null;
	
	private ChatRepository() {

	}

	public static ChatRepository getInstance() {
		if (instance == null) {
			instance = new ChatRepository();
		}
		return instance;
	}

	/**
	 * 登陆聊信
	 * 
	 * @param account
	 * @param password
	 * @return
	 */
	public TaskResult queryImInfo(String account, String password, Context ctx) {
		// The result comes straight from ConnectionManager.login; ctx is not passed on.
		return ConnectionManager.login(account, password);// 登陆操作
	}

	public TaskResult queryProfile(String friendUid) {
		// Builds the request JSON from the friend uid, then returns the TaskResult from execute
		// directly.
		String params = ProtocolUtils.buildRequestIMJson(friendUid);
		return new ProfileQuery().execute(params);
	}

}
