/*
 * Shows the current user's chat senders in a list and keeps that list in step with the server's
 * like list. Each constructor inflates the list layout and calls onResume. onResume reads senders
 * through MessageDao, binds them to a MessageAdapter with click and long-click listeners, starts a
 * like-list fetch and posts a LikeListRunnable five seconds later. Delete, clear and filter calls
 * go through the same MessageDao and then push the new list into the adapter. LikeListTask takes a
 * fetch result and either empties the stored messages or syncs them against the returned list,
 * then calls ChatUtil.notifyLikeListSynced.
 */
package com.fentetix.android.fentetix.layout;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.data.MessageItem;
import com.fentetix.android.fentetix.adapter.MessageAdapter;
import com.fentetix.android.fentetix.app.BaseApplication;
import com.fentetix.android.fentetix.app.RequestCodes;
import com.fentetix.android.fentetix.im.dao.MessageDao;
import com.fentetix.android.fentetix.im.utils.ChatUtil;
import com.fentetix.android.fentetix.layoutframe.BaseTaskLayout;
import com.fentetix.android.fentetix.response.TaskResult;
import com.fentetix.android.fentetix.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class MessageLayout extends BaseTaskLayout {
    private MessageAdapter adapter;
    
    private ListView messageList;
    Context context = null;
    
    List<MessageItem> messages;
    
    String currentUserId;
    
    /**
     * Passed as both callback arguments of the fetch in getLikeList, and released in onDestroy.
     */
    private TaskCallbackHandler taskCallback = new MessageTaskCallback(this, this);
    private Handler handler = new MessageHandler(this);
    
    /**
     * 空的时候的视图
     */
    private LinearLayout emptyView;
    
    /**
     * Field initializers run after the superclass constructor and before the constructor body, so
     * both listeners exist by the time the constructor calls onResume.
     */
    private OnItemClickListener itemClickListener = new MessageItemClickListener(this);
    private OnItemLongClickListener itemLongClickListener = new MessageItemLongClickListener(this);
    
    public MessageLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.chat_msg_list_layout, this);
        onResume();
    }
    
    /**
     * Only this constructor sets emptyView and makes the layout fill its parent in both
     * directions; the AttributeSet constructor leaves emptyView null.
     */
    public MessageLayout(Context context, LinearLayout emptyView) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.chat_msg_list_layout, this);
        this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        this.emptyView = emptyView;
        onResume();
    }
    
	@Override
	protected void onTaskFinished() {
		super.onTaskFinished();
	}
    

    @Override
    public void onResume() {
        // Captured here for the delete, clear and unread-count calls, while loadMessages reads
        // BaseApplication.userId directly, so the two can differ if the global changes after this
        // call.
        currentUserId = BaseApplication.userId;
        messageList = (ListView)findViewById(R.id.chatMsgList);
        messages = loadMessages();
        Logger.logTag("MessageLayout", "initLayout------list.size() = " + messages.size());
        // A new adapter is built on every call, so repeated onResume calls replace the list's
        // adapter rather than refreshing the old one.
        adapter = new MessageAdapter((Activity)context, messages, messageList);
        messageList.setAdapter(adapter);
        messageList.setOnItemClickListener(itemClickListener);
        messageList.setOnItemLongClickListener(itemLongClickListener);

	        getLikeList();	            
	        // The Handler binds to the looper of the calling thread, and each onResume call posts
	        // one more delayed run.
	        new Handler().postDelayed(new LikeListRunnable(this), 5000);
        
    }
    
	@Override
	public void onDestroy() {
		super.onDestroy();
        Logger.logTag("MessageLayout", "--onDestroy----");
		taskCallback.onDestroy();
	}
	
    /**
     * getInstance is called first with the context and user id and its return value is ignored;
     * the static query runs after it.
     */
    private List loadMessages() {
        MessageDao.getInstance(context, BaseApplication.userId);
        return MessageDao.getAllSenders();
    }
    
    private List loadMessagesByUser(String senderId) {
        MessageDao.getInstance(context, BaseApplication.userId);
        return MessageDao.searchSenders(senderId);
    }
    
    /**
     * The empty view is updated only when set, which only the constructor taking one does. One or
     * more senders hide the empty view; zero shows it.
     */
    public void refreshMessages() {
        messages = null;
        messages = loadMessages();
        if(emptyView != null && messages.size() >= 1) {
            emptyView.setVisibility(View.GONE);
        } else if(emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
        adapter.setMessages(messages);
        adapter.notifyDataSetChanged();
    }
    
    public int getUnreadMsgCount() {
        MessageDao.getInstance(context, currentUserId);
        int count = MessageDao.getTotalUnreadCount();
        return count;
    }
    
    /**
     * Clears the stored messages of one sender, reloads the list so the empty view and adapter
     * follow, then notifies other parts through ChatUtil.
     */
    final void deleteMessage(String senderUserId) {
        MessageDao.getInstance(context, currentUserId);
        MessageDao.clearMessages(senderUserId);
        refreshMessages();
        ChatUtil.notifyMessageChanged(context);
    }
    
    final void clearMessages() {
        MessageDao.getInstance(context, currentUserId);
        MessageDao.clearAllMessages();
        refreshMessages();
        ChatUtil.notifyMessageChanged(context);
    }
    
    public void showMessagesFor(String senderId) {
        // Empties the list loaded earlier before replacing the field with the senders matching
        // senderId; the empty view is left as it was.
        messages.clear();
        messages = null;
        messages = loadMessagesByUser(senderId);
        adapter.setMessages(messages);
        adapter.notifyDataSetChanged();
    }
    
    
/**
 * Only logs when no user id is set; otherwise asks for page 1 with up to 1000 entries under
 * request code codeFortyThree, with results going to taskCallback.
 */
public void getLikeList() {
    	if(BaseApplication.userId == null){
    		Logger.logTag("MessageLayout", "getLikeList------BaseApplication.userId is null!!!!------");
    	}else {
    		Logger.logTag("MessageLayout", "getLikeList------BaseApplication.userId =" + BaseApplication.userId);
    		if(context != null && taskCallback!= null) {
                new com.fentetix.android.fentetix.task.FetchUserPageTask(context,taskCallback,taskCallback,
                		RequestCodes.codeFortyThree).submitPage(BaseApplication.userId, 1, 1000, BaseApplication.userType);
            }
    	}

    }
	

    
    class LikeListTask extends AsyncTask {
		@Override
		protected Object doInBackground(Object... params) {
			return handleResult(params);
        }
		
        @SuppressWarnings("rawtypes")
        protected TaskResult handleResult(Object... result) {
            // params[0] must be a TaskResult; an empty params array throws
            // ArrayIndexOutOfBoundsException and any other type throws ClassCastException.
            TaskResult taskResult = (TaskResult)result[0];
            
            // Only result code 1 changes stored data; any other code is logged and the method
            // still returns null.
            if(taskResult.getResultCode() == 1) {
            	
            	String strCount = taskResult.getMessage();
            	
            	// The message carries the like count as text; a non-numeric message makes parseInt
            	// throw NumberFormatException.
            	int count = Integer.parseInt(strCount);
            	
               Logger.logTag("MessageLayout", "mLikeListTaskListener------count = " + count);
            	
             // Zero likes and a missing data list both clear every stored message, so count 3 with
             // null data empties storage just as count 0 does.
             if(count ==0){//喜欢列表为空
            	 
                 MessageDao.clearAllMessages();

            	 
             }else {//喜欢有列表
            	 
                 ArrayList likeList = (ArrayList)taskResult.getData();
                                                                                 
            	 if(likeList == null){
                     MessageDao.clearAllMessages();
            	 }else {

                     MessageDao.syncFriendList(likeList);

            	 }
 
             }
            // Runs after each of the three outcomes for code 1, including a clear.
            ChatUtil.notifyLikeListSynced(context);
            }else {
                Logger.logTag("MessageLayout", "mLikeListTaskListener------result.getCode() = " + taskResult.getResultCode());
            }
            
            return null;
        }
    }
}
