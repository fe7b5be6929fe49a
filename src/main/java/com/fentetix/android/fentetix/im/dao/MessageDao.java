package com.fentetix.android.fentetix.im.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fentetix.android.fentetix.data.MessageItem;
import com.fentetix.android.fentetix.data.PhotoSet;
import com.fentetix.android.fentetix.data.UserProfile;
import com.fentetix.android.fentetix.im.data.IMMessage;
import com.fentetix.android.fentetix.im.data.IMMsgContent;
import com.fentetix.android.fentetix.response.TaskResult;
import com.fentetix.android.fentetix.util.ProtocolUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 聊天记录存储，每个登录用户一个数据库。
 * 会话表 msgsender 每个聊天对象一行；每个聊天对象的消息存于 msgtable_<对方 id>。
 */
public class MessageDao {
	private static final String SENDERS = "msgsender";
	private static final String[] MESSAGE_COLUMNS = { "_id", "msgType", "content", "msgTime", "sender",
			"sendState", "friendStatus", "userId" };

	private static MessageDao instance = null;
	private static String ownerId = null;
	private final SQLiteDatabase db;

	private MessageDao(Context context, String userId) {
		db = new SQLiteOpenHelper(context.getApplicationContext(), "message_" + userId + ".db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE " + SENDERS + " (userId TEXT PRIMARY KEY, receiver TEXT, "
						+ "nickname TEXT, headUrl TEXT, gender INTEGER, msgTableId TEXT)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		}.getWritableDatabase();
	}

	/**
	 * 打开该用户的数据库；已打开其他用户的数据库时先关闭
	 */
	public static synchronized MessageDao getInstance(Context context, String userId) {
		if (instance == null || !String.valueOf(userId).equals(ownerId)) {
			close();
			instance = new MessageDao(context, userId);
			ownerId = String.valueOf(userId);
		}
		return instance;
	}

	public static synchronized void close() {
		if (instance != null) {
			instance.db.close();
			instance = null;
			ownerId = null;
		}
	}

	private static SQLiteDatabase db() {
		return instance.db;
	}

	private static String table(String peerId) {
		return "msgtable_" + peerId;
	}

	private static void createTable(String table) {
		db().execSQL("CREATE TABLE IF NOT EXISTS \"" + table + "\" (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "msgType INTEGER, content TEXT, msgTime INTEGER, sender TEXT, sendState INTEGER, "
				+ "friendStatus INTEGER, userId TEXT, isRead INTEGER)");
	}

	private static boolean tableExists(String table) {
		Cursor c = db().rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?",
				new String[] { table });
		try {
			return c.moveToFirst();
		} finally {
			c.close();
		}
	}

	/**
	 * 存一条消息；结果码 1，data 为行号，message 为表名。自己发的消息记为已读。
	 */
	public static synchronized TaskResult insertMessage(String table, IMMessage msg) {
		TaskResult result = new TaskResult();
		createTable(table);
		ContentValues values = new ContentValues();
		values.put("msgType", msg.getMsgType());
		values.put("content", msg.getContent() == null ? null : msg.getContent().toString());
		values.put("msgTime", msg.getMsgTime());
		values.put("sender", msg.getFrom());
		values.put("sendState", msg.getSendState());
		values.put("friendStatus", msg.getFriendStatus());
		values.put("userId", msg.getUserId());
		values.put("isRead", msg.getMsgType() == 0 ? 1 : 0);
		long id = db().insert("\"" + table + "\"", null, values);
		msg.setMessageId(id);
		result.setResultCode(id >= 0 ? 1 : -1);
		result.setData(Long.valueOf(id));
		result.setMessage(table);
		return result;
	}

	private static IMMessage readMessage(Cursor c) {
		IMMessage msg = new IMMessage();
		msg.setMessageId(c.getLong(0));
		msg.setMsgType(c.getInt(1));
		msg.setContent(c.isNull(2) ? null : new IMMsgContent(c.getString(2)));
		msg.setMsgTime(c.getLong(3));
		msg.setFrom(c.getString(4));
		msg.setSendStatus(c.getInt(5));
		msg.setFriendStatus(c.getInt(6));
		msg.setUserId(c.getString(7));
		return msg;
	}

	public synchronized IMMessage peekMessageById(String table, Long id) {
		Cursor c = db().query("\"" + table + "\"", MESSAGE_COLUMNS, "_id=?", new String[] { String.valueOf(id) },
				null, null, null);
		try {
			return c.moveToFirst() ? readMessage(c) : null;
		} finally {
			c.close();
		}
	}

	/**
	 * 与某人最近的 count 条消息，按时间先后；读过的记为已读
	 */
	public synchronized List<IMMessage> getMessages(String me, String peer, int count) {
		List<IMMessage> list = new ArrayList<IMMessage>();
		String table = table(peer);
		if (!tableExists(table)) {
			return list;
		}
		Cursor c = db().query("\"" + table + "\"", MESSAGE_COLUMNS, null, null, null, null, "_id DESC",
				String.valueOf(count));
		try {
			while (c.moveToNext()) {
				list.add(0, readMessage(c));
			}
		} finally {
			c.close();
		}
		ContentValues read = new ContentValues();
		read.put("isRead", 1);
		db().update("\"" + table + "\"", read, "isRead=0", null);
		return list;
	}

	public static synchronized void deleteMessage(String peerId, long messageId) {
		if (tableExists(table(peerId))) {
			db().delete("\"" + table(peerId) + "\"", "_id=?", new String[] { String.valueOf(messageId) });
		}
	}

	/**
	 * 新增或更新一个会话
	 */
	public static synchronized void insertMsgSender(String receiverId, String userId, String nickName,
			String headUrl, int gender, String msgTableId) {
		ContentValues values = new ContentValues();
		values.put("userId", userId);
		values.put("receiver", receiverId);
		values.put("nickname", nickName);
		values.put("headUrl", headUrl);
		values.put("gender", gender);
		values.put("msgTableId", msgTableId);
		db().insertWithOnConflict(SENDERS, null, values, SQLiteDatabase.CONFLICT_REPLACE);
		createTable(msgTableId);
	}

	public static synchronized String getHeadUrl(String userId) {
		Cursor c = db().query(SENDERS, new String[] { "headUrl" }, "userId=?", new String[] { userId }, null,
				null, null);
		try {
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			c.close();
		}
	}

	public static synchronized void updateHeadUrl(String userId, String url) {
		ContentValues values = new ContentValues();
		values.put("headUrl", url);
		db().update(SENDERS, values, "userId=?", new String[] { userId });
	}

	/**
	 * 全部会话，最近有消息的在前
	 */
	public static List<MessageItem> getAllSenders() {
		return querySenders(null, null);
	}

	/**
	 * 昵称含关键字的会话
	 */
	public static List<MessageItem> searchSenders(String key) {
		return querySenders("nickname LIKE ?", new String[] { "%" + key + "%" });
	}

	private static synchronized List<MessageItem> querySenders(String where, String[] args) {
		List<MessageItem> items = new ArrayList<MessageItem>();
		Cursor c = db().query(SENDERS, new String[] { "userId", "nickname", "headUrl", "gender", "msgTableId" },
				where, args, null, null, null);
		try {
			while (c.moveToNext()) {
				String table = c.getString(4);
				int type = 0;
				long time = 0;
				String content = "";
				int unread = 0;
				if (tableExists(table)) {
					Cursor last = db().query("\"" + table + "\"", new String[] { "content", "msgTime" }, null,
							null, null, null, "_id DESC", "1");
					if (last.moveToFirst()) {
						IMMsgContent body = new IMMsgContent(last.getString(0));
						type = body.getType();
						content = body.getContent();
						time = last.getLong(1);
					}
					last.close();
					unread = unreadCount(table);
				}
				items.add(new MessageItem(c.getString(0), c.getString(1), c.getString(2),
						String.valueOf(c.getInt(3)), type, String.valueOf(time), content, unread));
			}
		} finally {
			c.close();
		}
		java.util.Collections.sort(items, new java.util.Comparator<MessageItem>() {
			public int compare(MessageItem a, MessageItem b) {
				return Long.valueOf(b.getTime()).compareTo(Long.valueOf(a.getTime()));
			}
		});
		return items;
	}

	private static int unreadCount(String table) {
		Cursor c = db().rawQuery("SELECT COUNT(*) FROM \"" + table + "\" WHERE isRead=0", null);
		try {
			return c.moveToFirst() ? c.getInt(0) : 0;
		} finally {
			c.close();
		}
	}

	public static synchronized int getTotalUnreadCount() {
		int total = 0;
		Cursor c = db().query(SENDERS, new String[] { "msgTableId" }, null, null, null, null, null);
		try {
			while (c.moveToNext()) {
				if (tableExists(c.getString(0))) {
					total += unreadCount(c.getString(0));
				}
			}
		} finally {
			c.close();
		}
		return total;
	}

	/**
	 * 删除与某人的会话和全部消息
	 */
	public static synchronized void clearMessages(String peerId) {
		db().execSQL("DROP TABLE IF EXISTS \"" + table(peerId) + "\"");
		db().delete(SENDERS, "userId=?", new String[] { peerId });
	}

	public static synchronized void clearAllMessages() {
		Cursor c = db().query(SENDERS, new String[] { "userId" }, null, null, null, null, null);
		List<String> peers = new ArrayList<String>();
		while (c.moveToNext()) {
			peers.add(c.getString(0));
		}
		c.close();
		for (String peer : peers) {
			clearMessages(peer);
		}
	}

	/**
	 * 按服务器的喜欢列表同步会话：列表中的人补上或更新会话，不在列表中的会话删除（官方账号除外）
	 */
	public static synchronized void syncFriendList(ArrayList<UserProfile> friends) {
		Set<String> keep = new HashSet<String>();
		for (UserProfile friend : friends) {
			keep.add(friend.getUserId());
			PhotoSet head = friend.getHeadPhoto();
			insertMsgSender(ownerId, friend.getUserId(), friend.getRealName(),
					head == null ? null : head.getOriginalUrl(), friend.getGender(), table(friend.getUserId()));
		}
		for (MessageItem item : getAllSenders()) {
			if (!keep.contains(item.getChatId()) && !ProtocolUtils.isBetween1000And2000(item.getChatId())) {
				clearMessages(item.getChatId());
			}
		}
	}
}
