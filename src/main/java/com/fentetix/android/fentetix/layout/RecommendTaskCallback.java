/*
 * Handles the server reply to a like or nope action. Every reply goes to the base handler first,
 * is logged, and frees both buttons. A code of 1 with both a non-null message and RecommendData is
 * handled as a match. The buttons are locked again, and the other user is stored as a message
 * sender. A system message is written to that user's message table and chat listeners are told.
 * Finally MatchActivity starts with the data.
 */
package com.fentetix.android.fentetix.layout;

import android.content.Intent;

import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.activity.MatchActivity;
import com.fentetix.android.fentetix.app.BaseApplication;
import com.fentetix.android.fentetix.data.PhotoSet;
import com.fentetix.android.fentetix.data.RecommendData;
import com.fentetix.android.fentetix.im.data.IMMessage;
import com.fentetix.android.fentetix.im.data.IMMsgContent;
import com.fentetix.android.fentetix.im.data.IMUserInfo;
import com.fentetix.android.fentetix.im.dao.MessageDao;
import com.fentetix.android.fentetix.im.utils.ChatUtil;
import com.fentetix.android.fentetix.layoutframe.BaseTaskLayout;
import com.fentetix.android.fentetix.response.TaskResult;
import com.fentetix.android.fentetix.util.Logger;
import com.fentetix.android.fentetix.view.AppUtils;

class RecommendTaskCallback
        extends com.fentetix.android.fentetix.layoutframe.BaseTaskLayout.TaskCallbackHandler {
    final RecommendLayout layout;

    RecommendTaskCallback(RecommendLayout recommendlayout, BaseTaskLayout basetasklayout) {
        // Qualified superclass constructor call: TaskCallbackHandler is an inner class, so it
        // needs the enclosing BaseTaskLayout instance passed this way.
        basetasklayout.super();
        layout = recommendlayout;
    }

    @Override
    public void onResult(TaskResult taskresult) {
        super.onResult(taskresult);
        Logger.logTag("RecommendLayout", (new StringBuilder("result.getCode() = ")).append(taskresult.getResultCode()).toString());
        // Re-enabled before the code is checked, so failed or empty replies also unlock the
        // buttons.
        layout.likeButton.setClickable(true);
        layout.nopeButton.setClickable(true);
        if (taskresult.getResultCode() == 1) {
            String s = taskresult.getMessage();
            Logger.logTag("RecommendLayout", (new StringBuilder("\u8FD4\u56DE\u914D\u5BF9\u65F6\u95F4 = ")).append(s).toString());
            RecommendData recommenddata = (RecommendData) taskresult.getData();
            // The photo set may be null. The avatar passed to insertMsgSender and IMUserInfo is
            // then null as well.
            PhotoSet photoset = recommenddata != null ? recommenddata.getHeadPhoto() : null;
            if (photoset != null)
                Logger.logTag("RecommendLayout", (new StringBuilder("\u63A8\u8350\u5217\u8868\uFF08\u4E2D\u56FE\uFF09 \u56DE\u6536path ")).append(photoset.getUrlForSize(RecommendLayout.imagePathKey)).toString());
            if (s != null && recommenddata != null) {
                // Locked again only on the match path, because MatchActivity is about to open.
                layout.likeButton.setClickable(false);
                layout.nopeButton.setClickable(false);
                // The table name is the prefix plus the other user's id; id 42 gives
                // "msgtable_42". The same name is used for insertMsgSender and insertMessage, so
                // sender and message land together.
                String s1 = (new StringBuilder("msgtable_")).append(recommenddata.getUserId()).toString();
                layout.insertMsgSender(BaseApplication.userId, recommenddata.getUserId(), recommenddata.getRealName(), photoset != null ? photoset.getOriginalUrl() : null, recommenddata.getGender(), s1);
                IMMsgContent immsgcontent = new IMMsgContent();
                immsgcontent.setType(3);
                // AppUtils.now() is called separately here and for msgTime, so the two stamps can
                // differ slightly.
                immsgcontent.setTime(String.valueOf(AppUtils.now()));
                // The text is the R.string.with resource, then the real name, then the
                // R.string.macth resource.
                immsgcontent.setContent((new StringBuilder(String.valueOf(layout.recommendContext.getResources().getString(R.string.with)))).append(recommenddata.getRealName()).append(layout.recommendContext.getResources().getString(R.string.macth)).toString());
                IMUserInfo imuserinfo = new IMUserInfo();
                imuserinfo.setAvatar(photoset != null ? photoset.getOriginalUrl() : null);
                imuserinfo.setNickname(recommenddata.getRealName());
                imuserinfo.setGender(recommenddata.getGender());
                imuserinfo.setUserId(recommenddata.getUserId());
                immsgcontent.setUserInfo(imuserinfo);
                IMMessage immessage = new IMMessage();
                immessage.setMsgType(1);
                immessage.setContent(immsgcontent);
                immessage.setUserId(recommenddata.getUserId());
                immessage.setMsgTime(AppUtils.now());
                MessageDao.insertMessage(s1, immessage);
                // Called after the insert, so listeners see the new message.
                ChatUtil.notifyMessageChanged(layout.recommendContext);
                Intent intent = new Intent();
                intent.setClass(layout.recommendContext, MatchActivity.class);
                // Passing RecommendData through putExtra requires it to be Parcelable or
                // Serializable.
                intent.putExtra("recommenddata", recommenddata);
                layout.recommendContext.startActivity(intent);
            }
        }
    }
}
