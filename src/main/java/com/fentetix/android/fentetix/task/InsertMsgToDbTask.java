/*
 * Writes one IM message into a named table through MessageDao, as a background task. submitInsert
 * first obtains the MessageDao instance for the user in BaseApplication.userId and keeps it in
 * msgDao. It then packs the table name and the message and calls execute. insertInBackground reads
 * both back and returns the result of the static MessageDao.insertMessage.
 */
package com.fentetix.android.fentetix.task;

import android.content.Context;

import com.fentetix.android.fentetix.app.BaseApplication;
import com.fentetix.android.fentetix.im.dao.MessageDao;
import com.fentetix.android.fentetix.im.data.IMMessage;
import com.fentetix.android.fentetix.im.utils.ImLogger;
import com.fentetix.android.fentetix.response.BaseApiTask;
import com.fentetix.android.fentetix.response.PreExecuteChecker;
import com.fentetix.android.fentetix.response.ResultListener;
import com.fentetix.android.fentetix.response.TaskParams;
import com.fentetix.android.fentetix.response.TaskResult;
import com.fentetix.android.fentetix.util.Logger;

public class InsertMsgToDbTask extends BaseApiTask {
    private MessageDao msgDao;
    private int platform = -1;

    @Override
    protected Object doInBackground(Object... params) {
        return insertInBackground((TaskParams[]) params);
    }

    protected TaskResult insertInBackground(TaskParams... params) {
    	ImLogger.log("IMInsertMsgDataToDBTask", "IMInsertMsgDataToDBTask");
         // Both values are read with a plain get and a cast, so the stored types must be the
         // String and IMMessage that submitInsert puts.
         String tablename = (String) params[0].get("tablename");
         IMMessage msgentity = (IMMessage) params[0].get("msg");

         return MessageDao.insertMessage(tablename,msgentity);
    }

    public void submitInsert(String tablename, IMMessage msg) {

        TaskParams params = new TaskParams();
        
        // Everything before execute runs on the calling thread, including the
        // MessageDao.getInstance lookup for the current user.
        Logger.logDebug("IMInsertMsgDataToDBTask-----tablename="+tablename);
        //初始化消息存储处理类：登录用户的消息库
        msgDao = MessageDao.getInstance(context, BaseApplication.userId);
       
        params.put("tablename", tablename);
        params.put("msg", msg);
        this.execute((Object[]) new TaskParams[] { params });
    }

    public InsertMsgToDbTask(Context context, PreExecuteChecker checker, ResultListener resultLlistener, Integer taskId) {
        super(context, checker, resultLlistener, taskId);
        ImLogger.log("IMInsertMsgDataToDBTask","IMInsertMsgDataToDBTask");
        // The task id is copied into platform.
        this.platform = taskId;
    }
}
