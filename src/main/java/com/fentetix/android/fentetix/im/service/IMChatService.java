/*
 * Android service that receives XMPP chat messages and file transfers for the logged-in user and
 * stores them. Starting or binding calls initChat, which runs a ConnectTask on a new thread to
 * register ChatPacketListener and FileTransferHandler on the connection; these call back into
 * dealWithMessage and receiveFile. dealWithMessage parses the body into IMMsgContent and acts on
 * its type, and for storable types it records the sender and submits an InsertMsgToDbTask whose
 * InsertResultListener chooses between a broadcast and a notification. The helper classes share
 * this service's package-private fields, such as chatId, chatVisible and lastMessage, which the
 * binder stub sets and the listeners read.
 */
package com.fentetix.android.fentetix.im.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;

import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.app.BaseApplication;
import com.fentetix.android.fentetix.app.RequestCodes;
import com.fentetix.android.fentetix.cache.AppPreferences;
import com.fentetix.android.fentetix.im.dao.MessageDao;
import com.fentetix.android.fentetix.im.data.IMMessage;
import com.fentetix.android.fentetix.im.data.IMMsgContent;
import com.fentetix.android.fentetix.im.data.IMUserInfo;
import com.fentetix.android.fentetix.im.utils.ChatUtil;
import com.fentetix.android.fentetix.im.utils.FileTransferLogger;
import com.fentetix.android.fentetix.im.utils.ImLogger;
import com.fentetix.android.fentetix.response.PreExecuteChecker;
import com.fentetix.android.fentetix.response.ResultListener;
import com.fentetix.android.fentetix.task.ClearNotificationTask;
import com.fentetix.android.fentetix.task.InsertMsgToDbTask;
import com.fentetix.android.fentetix.util.DeviceUtil;
import com.fentetix.android.fentetix.util.Logger;
import com.fentetix.android.fentetix.util.ProfileGuardUtil;
import com.fentetix.android.fentetix.view.AppUtils;

import java.io.File;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.filetransfer.FileTransferListener;
import org.jivesoftware.smackx.filetransfer.FileTransferRequest;
import org.jivesoftware.smackx.filetransfer.IncomingFileTransfer;

public class IMChatService extends Service {
    /**
     * Set once in onCreate from BaseApplication and used to open this user's MessageDao.
     */
    private String currentUserId = null;
    /**
     * Id of the chat the bound client shows, set through ChatControlStub; compared with a sender's
     * name part in InsertResultListener and used as the folder name for received files.
     */
    String chatId = null;
    /**
     * True while the bound client reports its chat as visible; decides whether a stored message
     * may be broadcast to the open chat.
     */
    boolean chatVisible = false;
    /**
     * Message being built for the latest stored message or file, replaced with a new object each
     * time.
     */
    IMMessage currentMessage = null;
    Context context = null;
    PacketFilter chatFilter = new MessageTypeFilter(Message.Type.chat);
    PacketListener packetListener = new ChatPacketListener(this);
    FileTransferListener fileTransferListener = new FileTransferHandler(this);
    /**
     * Connection on which fileTransferListener was last registered; written only by ConnectTask.
     */
    XMPPConnection transferConnection;
    /**
     * Per-user store opened in onCreate; InsertResultListener reads inserted messages back from
     * it.
     */
    MessageDao messageStore;
    private PreExecuteChecker insertPreListener = new InsertPreListener(this);
    private ResultListener insertResultListener = new InsertResultListener(this);
    private PreExecuteChecker reportPreListener = new NoOpInsertPreListener(this);
    private ResultListener reportResultListener = new NoOpInsertResultListener(this);

    /**
     * Set to every message that has a body, even ones later ignored, before its type is known;
     * InsertResultListener reads its sender.
     */
    Message lastMessage;// 存消息

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        currentUserId = BaseApplication.getUserInfo().getUserId();
        Logger.logDebug("IMChatServiceonStart------mChatID=" + this.chatId);
        messageStore = MessageDao.getInstance(context, currentUserId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ImLogger.log("IMChatService2", "onStart");
        initChat();
        // 1 is START_STICKY: if the system kills the service it recreates it and calls
        // onStartCommand again, which reconnects.
        return 1;
    }

    /**
     * Hands out ChatControlStub so a bound client can set chatId and chatVisible.
     */
    private final IMMessageTransfer.Stub binder = new ChatControlStub(this);

    @Override
    public IBinder onBind(Intent intent) {
        Logger.logTag("IMChatService", "---onBind----");
        // Binding also starts a connection attempt, so a client that only binds still gets
        // messages.
        initChat();
        return binder;
    }

    private void initChat() {
        Logger.logTag("IMChatService", "---initChat----");
        // Without a network it returns before connecting; no retry is scheduled here.
        if (!DeviceUtil.isNetworkConnected(context)) {
            ImLogger.log("IMChatService2", "DeviceTool.isNetworkConnected");
            return;
        }
        // This check only logs; the task is started either way.
        if (context == null || packetListener == null || chatFilter == null) {
            Logger.logTag("IMChatService", "params is null!!!");
            ImLogger.log("IMChatService2", "params is null!!!");
        }
        new Thread(new ConnectTask(this)).start();
    }

    /**
     * Both avatar failure types, 4 and 7, show a notification with id 8003 and add one to the
     * stored head photo failure count; type 7 then calls notifyHeadRejected, while type 4 marks
     * that the avatar must be changed and hands routing to ProfileGuardUtil.
     */
    private void handleHeadFailed(Message msg, int type) {
        String notificationMsg = context.getString(R.string.notification_tips_headfailded);
        ChatUtil.showNotification(context, notificationMsg, 8003);
        // Read-increment-write through preferences, e.g. a stored count of 2 becomes 3.
        int photoFailedCount = AppPreferences.getInstance(this.context).getHeadPhotoCount();
        AppPreferences.getInstance(this.context).setHeadPhotoCount(photoFailedCount + 1);
        if (type == 7) {
            ChatUtil.notifyHeadRejected(context);
        } else {
            AppPreferences.getInstance(this.context).setMustChangeHead(true);
            ProfileGuardUtil.checkForegroundAndRoute(context);
        }

    }

    private void handleAvatarApproved(Message msg) {
        // Clears the must-change flag that a type 4 failure sets, and resets
        // BaseApplication.loginInProgress.
        BaseApplication.loginInProgress = false;
        AppPreferences.getInstance(this.context).setMustChangeHead(false);
    }

    private void showPhotoRejected() {
        ChatUtil.showTextNotification(context, "您有照片审核不通过。");
    }

    /**
     * Entry point for every chat message from ChatPacketListener; messages without a body are
     * dropped before any state changes.
     */
    final void dealWithMessage(Message msg) {
        Logger.logTag("dealWithMessage", "msg from= " + msg.getFrom());
        if (msg.getBody() == null) {
            return;
        }
        Logger.logTag("dealWithMessage", "msg = " + msg.getBody().toString());

        if (currentMessage != null) {
            currentMessage = null;
        }
        if (lastMessage != null) {
            lastMessage = null;
        }
        lastMessage = msg;

        // split[0] is the sender's part before '@', e.g. "1234@host/res" gives "1234"; type 0
        // messages are filed under it.
        String split[] = msg.getFrom().split("@");

        // The body is parsed into IMMsgContent, whose type picks the branch below and whose user
        // info describes the sender for stored types.
        IMMsgContent mc = new IMMsgContent(msg.getBody());
        int currentType = mc.getType();
        Logger.logTag("IMChatService", "currentType：" + currentType);

        IMUserInfo i = mc.getUserInfo();

        // Only types 0, 3, 50 and 51 break out to be stored; every other type, including voice (1)
        // and image (2), returns here without storing.
        switch (currentType) {
            case 0:
                Logger.logTag("IMChatService", "接收到了两人互发的消息");
                // 存消息发送者表，这里是接收的消息，所以用消息发送者的userId建立表
                insertMsgSenderTable(BaseApplication.getUserInfo().getUserId(), split[0], i.getNickName(),
                        i.getHeadUrl(),
                        i.getGender(),
                        "msgtable_" + split[0]);
                break;
            case 1:// 语音消息
                Logger.logTag("IMChatService", "接收到了语音的消息");
                return;
            case 2:// 图片消息
                Logger.logTag("IMChatService", "接收到了图片的消息");
                return;
            case 3:
                // Type 3, like 50 and 51, names its table after the user id in the message content
                // rather than the sender address.
                insertMsgSenderTable(BaseApplication.getUserInfo().getUserId(), i.getUserId(), i.getNickName(),
                        i.getHeadUrl(), i.getGender(), "msgtable_" + i.getUserId());
                break;
            case 4:
                Logger.logTag("IMChatService", "接收到了头像审核失败的消息");
                handleHeadFailed(msg, 4);
                return;
            case 5:
                Logger.logTag("IMChatService", "接收到了头像审核成功的消息");
                handleAvatarApproved(msg);
                return;
            case 6:
                Logger.logTag("IMChatService", "接收到了生活照审核失败的消息");
                showPhotoRejected();
                return;
            case 7:
                Logger.logTag("IMChatService", "接收到了头像审核失败的消息");
                handleHeadFailed(msg, 7);
                return;
            case 8: // 名字审核通过
                Logger.logTag("IMChatService", "接收到了姓名审核通过的消息");
                ProfileGuardUtil.clearNameFailedFlag(this.context);
                return;
            case 9: // 名字审核失败
                Logger.logTag("IMChatService", "接收到了姓名审核失败的消息");
                ProfileGuardUtil.notifyNameFailed(this.context);
                return;
            case 20:
                Logger.logTag("IMChatService", "接收到被某某用户屏蔽的消息，刷新好友列表");
                String mContactId = mc.getContactId();
                ProfileGuardUtil.sendNotification(context, mContactId);
                return;
            case 50:
                // 服务器推送的文本信息
                Logger.logTag("IMChatService", "收到官方(系统)文本消息");
                insertMsgSenderTable(BaseApplication.getUserInfo().getUserId(), i.getUserId(), i.getNickName(),
                        i.getHeadUrl(), i.getGender(), "msgtable_" + i.getUserId());
                break;
            case 51:
                // 服务器推送的活动信息
                Logger.logTag("IMChatService", "收到官方(系统)活动消息");
                insertMsgSenderTable(BaseApplication.getUserInfo().getUserId(), i.getUserId(), i.getNickName(),
                        i.getHeadUrl(), i.getGender(), "msgtable_" + i.getUserId());
                break;
            default:
                return;
        }

        Logger.logTag("IMChatService", "------------2-------------------");

        currentMessage = new IMMessage();

        // Server pushed types 50 and 51 are stored with message type 500, all others with 1.
        if (currentType == 50 || currentType == 51) {
            currentMessage.setMsgType(500);
        } else {
            currentMessage.setMsgType(1);
        }

        currentMessage.setContent(mc);
        currentMessage.setMsgTime(AppUtils.now());
        currentMessage.setFrom(msg.getFrom());

        String tableName;

        Logger.logTag("IMChatService", "------------4-------------------");

        // Table name matches the one given to insertMsgSenderTable in the switch, e.g. type 3 from
        // content user id 77 goes to "msgtable_77".
        if (mc.getType() == 3 || currentType == 50 || currentType == 51) {
            tableName = "msgtable_" + i.getUserId();
            Logger.logTag("IMChatService", "------------5-------------------");
        } else {
            tableName = "msgtable_" + split[0];
            Logger.logTag("IMChatService", "------------6-------------------");
            Logger.logTag("IMChatService", "------------9-------------------" + "tableName: " + tableName + " mMsg :"
                    + currentMessage.getContent());
        }

        try {
            // The insert runs through InsertMsgToDbTask; its listeners decide what happens after
            // the row is written.
            new InsertMsgToDbTask(getBaseContext(), insertPreListener, insertResultListener,
                    RequestCodes.codeTwelve).submitInsert(tableName, currentMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs after every stored message, even when submitting the insert failed, with the
        // content type and listeners that ignore the result.
        new ClearNotificationTask(context, reportPreListener, reportResultListener,
                RequestCodes.codeThirteen).submitClear(mc.getType());

    }

    /**
     * Accepts every incoming transfer and saves it under an IM folder named after the current
     * chatId, using external storage when mounted and the app's data folder otherwise.
     */
    void receiveFile(FileTransferRequest rq) {

        String mimeType = rq.getMimeType();
        String fileName = rq.getFileName();
        String desc = rq.getDescription();

        if (mimeType == null) {
            FileTransferLogger.log(mimeType);
        } else {
            FileTransferLogger.log(desc);
        }

        // Accepted before the target path is built, so the transfer object exists even if setting
        // up the folder fails.
        IncomingFileTransfer mIncomingTransfer = rq.accept();

        File root = null;

        try {

            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) // 有sdCard
            {
                root = new File(Environment.getExternalStorageDirectory(), context.getPackageName() + "/IM/" + this.chatId);
                if (!root.exists()) {
                    root.mkdirs();
                }
            } else // 没有sdCard，文件存在/data/data/packagename
            {
                root = new File("/data/data/" + context.getPackageName() + "/IM/" + this.chatId);
                if (!root.exists()) {
                    root.mkdirs();
                }
            }

            // 只取文件名本身，防止对方传来的路径跳出目录
            File out = new File(root.getAbsolutePath() + "/"
                    + (fileName == null ? null : new File(fileName).getName()));
            Logger.logTag("IMChatService", "file recieve filePath = " + out.getAbsolutePath());

            // Errors from folder setup or the receive call are printed and swallowed; the code
            // below runs regardless.
            mIncomingTransfer.recieveFile(out);

        } catch (XMPPException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (currentMessage != null) {
            currentMessage = null;
        }
        // A fresh message of type 1 is prepared before FileReceiveTask is handed the transfer and
        // request on a new thread.
        currentMessage = new IMMessage();
        currentMessage.setMsgType(1);
        currentMessage.setMsgTime(AppUtils.now());

        new Thread(new FileReceiveTask(this, mIncomingTransfer, rq)).start();
    }

    /**
     * 存消息发送者表
     */
    private void insertMsgSenderTable(String msgReceiverId, String userId, String nickName,
                                      String headUrl, int gender, String msgTableId) {

        Logger.logTag("IMChatService", "insertMsgSenderTable--调用需要检查是否重复的方法！111111");
        // msgReceiverId is always the current user's id in dealWithMessage's calls; msgTableId is
        // "msgtable_" plus the sender or content user id.
        MessageDao.insertMsgSender(msgReceiverId, userId, nickName, headUrl,
                gender, msgTableId);
    }
}
