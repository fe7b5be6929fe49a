/*
 * Binds chat messages to list rows. getView picks a row layout by message type (outgoing text,
 * incoming text, blacklist notice or activity push), fills a holder, then sets the time, content
 * and head image by content type. Clicks go to small listener classes that read the adapter's
 * package-visible fields: messages, context, handler and userId. Delete and resend are posted to
 * the handler from setHandler, as what 2 with the position and what 3 with the message. recycle
 * clears these references, so the adapter must not be used after it.
 */
package com.fentetix.android.fentetix.im.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.activity.JoinActivity;
import com.fentetix.android.fentetix.app.BaseApplication;
import com.fentetix.android.fentetix.im.data.IMMessage;
import com.fentetix.android.fentetix.im.data.MessageContent;
import com.fentetix.android.fentetix.im.dao.MessageDao;
import com.fentetix.android.fentetix.im.utils.ConnectionManager;
import com.fentetix.android.fentetix.util.IntentUtils;
import com.fentetix.android.fentetix.util.Logger;
import com.fentetix.android.fentetix.view.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class ChatMsgViewAdapter extends BaseAdapter {
	private String TAG="IMChatMsgViewAdapter";
    /**
     * One instance serves every row; it finds its message through the Integer position tag that
     * getView sets on the content view.
     */
    private View.OnClickListener textClickListener = new ChatTextClickListener(this);
    /**
     * One instance serves every row but is attached only to the failed-send icon, whose tag is
     * that row's IMMessage.
     */
    private View.OnClickListener resendClickListener = new HeadClickListener(this);
    DisplayImageOptions femaleHeadOptions; 
	DisplayImageOptions maleHeadOptions; 
	DisplayImageOptions imageOptions;
	 /**
	  * When null, delete and resend clicks post nothing.
	  */
	 Handler handler;
	 /**
	  * Holds IMMessage entries, and getView casts each one. Its indexes are the row positions that
	  * the listeners use.
	  */
	 List messages;
	 /**
	  * Passed to MessageDao.deleteMessage, along with the message id, when a row is deleted.
	  */
	 String userId;
	
    /**
     * A null list is ignored and the old list stays. The adapter keeps a copy without the
     * content-type-3 entries, so the caller's list keeps them for the first-show panel. The
     * constructor does not filter.
     */
    public  void setMessages(List messages){
    	if(messages!=null){
    		this.messages=null;
    		this.messages=new ArrayList(messages);
    		// After a removal the next entry shifts into index i, so i steps back to test it
    		// again. Example: types [0,3,3,1]: at i=1 the first 3 is removed, i goes to 0 then 1,
    		// the second 3 is now at index 1 and is removed, leaving [0,1].
    		for (int i = 0; i < this.messages.size(); i++) {
				IMMessage mess=(IMMessage)this.messages.get(i);
				if(mess.getContent().getType()==3){
					this.messages.remove(i);
					i--;
				}
			}
    	}
    }
    public  void setUserId(String userId){
    	this.userId=userId;
    }
    public void setHandler(Handler handler){
    	this.handler=handler;
    }
	Context context;

	private LayoutInflater inflater;

	public ChatMsgViewAdapter(Context context, List messages) {
		// RGB_565 uses two bytes per pixel instead of four, which halves bitmap memory but drops
		// alpha; images are cached in memory and on disk.
		femaleHeadOptions=new DisplayImageOptions.Builder()
	    .showImageOnLoading(R.drawable.head_default_female)
	    .showImageForEmptyUri(R.drawable.head_default_female)
	    .showImageOnFail(R.drawable.photo_failed)
	    .cacheInMemory(true)
	    .bitmapConfig(Bitmap.Config.RGB_565)
	    .cacheOnDisk(true)
	    .build();
		maleHeadOptions=new DisplayImageOptions.Builder()
	    .showImageOnLoading(R.drawable.head_default_man)
	    .showImageForEmptyUri(R.drawable.head_default_man)
	    .showImageOnFail(R.drawable.photo_failed)
	    .bitmapConfig(Bitmap.Config.RGB_565)
	    .cacheInMemory(true)
	    .cacheOnDisk(true)
	    .build();
		
		imageOptions=new DisplayImageOptions.Builder()
	    .showImageOnLoading(R.drawable.icon_activity_default)
	    .showImageForEmptyUri(R.drawable.icon_activity_default)
	    .showImageOnFail(R.drawable.icon_activity_default)
	    .bitmapConfig(Bitmap.Config.RGB_565)
	    .cacheInMemory(true)
	    .cacheOnDisk(true)
	    .build();
	    
		this.context = context;
		this.messages=messages;
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return messages.size();
	}

	public Object getItem(int position) {
		return messages.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Each call inflates a new row and holder and ignores convertView, so nothing set on an
	 * earlier row carries over. Type 0 also shows send state, type 101 exposes the block link, and
	 * type 500 exposes the official views.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		IMMessage entity = (IMMessage)messages.get(position);
		int kMsgType = entity.getMsgType();
		ChatViewHolder holder = new ChatViewHolder();
		switch (kMsgType) {
		case 0: // 文本消息
			view = inflater.inflate(R.layout.chatting_item_msg_text_right, null);

			holder.notSendView = (ImageView) view.findViewById(R.id.tv_not_send);
			holder.progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
		
			// Send state 0 hides both the spinner and the failed icon, 2 shows only the spinner,
			// and 1 shows only the failed icon with the resend listener. Other values leave the
			// layout defaults.
			if (entity.getSendState() == 0) {
				holder.notSendView.setVisibility(View.GONE);
				holder.progressBar.setVisibility(View.GONE);
			} else if (entity.getSendState() == 2) {
				holder.notSendView.setVisibility(View.GONE);
				holder.progressBar.setVisibility(View.VISIBLE);
			}else if (entity.getSendState() == 1) { //发送不成功
				holder.progressBar.setVisibility(View.GONE);
				// The shared resend listener learns which message failed only from this tag.
				holder.notSendView.setTag(entity);
				holder.notSendView.setVisibility(View.VISIBLE);
				holder.notSendView.setOnClickListener(resendClickListener);
			}
			break;
		case 1: // 文本消息
			view = inflater.inflate(R.layout.chatting_item_msg_text_left, null);
			break;
		case 101: //黑名单提示
			view = inflater.inflate(R.layout.chatting_item_msg_text_block, null);
			holder.blockView = (TextView) view.findViewById(R.id.block);
			break;
			
		case 500 : //活动推送
			view = inflater.inflate(R.layout.chatting_item_msg_offical, null);
			holder.officialTitleView = (TextView) view.findViewById(R.id.tv_msgTitle);
			holder.officialTimeView = (TextView) view.findViewById(R.id.tv_time);
			holder.officialContentView = (TextView) view.findViewById(R.id.tv_chatcontent_official);
			holder.officialImageView = (ImageView) view.findViewById(R.id.iv_msgImg);
			holder.reportLayout = (LinearLayout) view.findViewById(R.id.layout_msgreport);
			
			break;
		default:
			break;
		}
		if(view==null){
			return view;
		}
		holder.sendTimeView = (TextView) view.findViewById(R.id.tv_sendtime);
		holder.contentView = (TextView) view.findViewById(R.id.tv_chatcontent);
		holder.headView = (ImageView) view.findViewById(R.id.iv_userhead);
		holder.viewType = kMsgType;

		holder.headView.setOnClickListener(new ProfileClickListener(this,entity));
		// The position indexes messages, the same list this adapter displays, so
		// ChatTextClickListener gets the tapped row's message.
		holder.contentView.setTag(position);                                         
		holder.contentView.setOnClickListener(textClickListener);
		view.setTag(holder);

		// 显示消息的发送时间
		if (entity.getShowTime() == 0) {
			holder.sendTimeView.setVisibility(View.GONE);
		} else {
			holder.sendTimeView.setVisibility(View.VISIBLE);
			holder.sendTimeView.setText(AppUtils.formatMessageTime(Long.toString(entity.getMsgTime()),this.context));
		}

		// Content type 1 shows no text, only the voice icon on the right. Type 0 shows the text
		// and clears any icon. Types 2 and 3 set nothing.
		if (entity.getContent().getType() == 1) {
			holder.contentView.setText("");
			holder.contentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.chatto_voice_playing, 0);
		} else if (entity.getContent().getType() == 0) {
			String sText=entity.getContent().getContent();
			holder.contentView.setText(sText);
			holder.contentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		} else if (entity.getContent().getType() == 2||entity.getContent().getType() == 3) {
			
		} else if (entity.getContent().getType() == 50 ||
					entity.getContent().getType() == 59) {
			// Each "@@@" becomes a line break, so "a@@@b" shows as two lines; the official views
			// are hidden and only this text shows.
			String text=entity.getContent().getContent().replaceAll("@@@","\n");
			holder.contentView.setText(text);
			holder.contentView.setVisibility(View.VISIBLE);
			holder.officialTitleView.setVisibility(View.GONE);
			holder.officialTimeView.setVisibility(View.GONE);
			holder.officialContentView.setVisibility(View.GONE);
			holder.officialImageView.setVisibility(View.GONE);
			holder.reportLayout.setVisibility(View.GONE);
		} else if (entity.getContent().getType()==51){
			holder.contentView.setVisibility(View.GONE);
			
			// Type 51 parses the content string into a title, time, body, image URL and activity
			// URL; each empty part hides its view.
			MessageContent content = new MessageContent(entity.getContent().getContent());
			if( TextUtils.isEmpty(content.getTitle())){
				holder.officialTitleView.setVisibility(View.GONE);
			} else {
				holder.officialTitleView.setVisibility(View.VISIBLE);
				holder.officialTitleView.setText( content.getTitle() );
			}
			
			if( TextUtils.isEmpty(content.getTime())){
				holder.officialTimeView.setVisibility(View.GONE);
			} else {
				holder.officialTimeView.setVisibility(View.VISIBLE);
				holder.officialTimeView.setText( content.getTime() );
			}
			if( TextUtils.isEmpty(content.getBody())){
				holder.officialContentView.setVisibility(View.GONE);
			} else {
				holder.officialContentView.setVisibility(View.VISIBLE);
				holder.officialContentView.setText( content.getBody() );
			}
			if( TextUtils.isEmpty(content.getImageUrl())){
				holder.officialImageView.setVisibility(View.GONE);
			} else {
				holder.officialImageView.setVisibility(View.VISIBLE);
				String url=content.getImageUrl();
				ImageLoader.getInstance().displayImage(url, holder.officialImageView,imageOptions);
				// The image is clickable only when there is also an activity URL to open.
				if(!TextUtils.isEmpty(content.getActivityUrl())){
					holder.officialImageView.setOnClickListener(new ImageClickListener(this,content));
				}
			}
			
			// The report layout is shown exactly when an activity URL exists, and it opens that
			// URL.
			if(TextUtils.isEmpty(content.getActivityUrl())){
				holder.reportLayout.setVisibility(View.GONE);
			}else {
				holder.reportLayout.setVisibility(View.VISIBLE);
				holder.reportLayout.setOnClickListener(new ReportClickListener(this,content));
			}
		}
		
		// 头像显示
		if (kMsgType == 0) {
			// Outgoing rows show the current user's own head photo. With no head photo the URI is
			// null, and the image loader shows the empty-URI placeholder.
			String uri=BaseApplication.getUserInfo().getHeadPhoto() == null ? null : BaseApplication.getUserInfo().getHeadPhoto().getOriginalUrl();
			loadHead(entity, holder.headView,uri);
		} else if (kMsgType ==  1||kMsgType ==500 ) {
			// With no sender id there is no URL to look up, so the gender's default drawable is
			// set directly.
			if (entity.getContent().getUserInfo().getUserId() == null) {
				holder.headView.setImageResource(AppUtils.getDefaultHeadRes(String.valueOf(entity.getContent().getUserInfo().getGender())));
			} else {
				// When offline, the head lookup and load are skipped and the row keeps its
				// layout's head image.
				if(!ConnectionManager.isConnected()){
					return view;
				}
				String uri=MessageDao.getHeadUrl(entity.getContent().getUserInfo().getUserId());
				Logger.logTag(TAG, "chatuser head url:"+uri);
				loadHead(entity, holder.headView,uri);
			}
		}else if(kMsgType ==101){
			//黑名单文字点击弹窗
			holder.blockView.setOnClickListener(new BlockClickListener(this,entity));
		}
		return view;
	}

	/**
	 * The gender's default resource is used only to choose options: a female default gives the
	 * female placeholders, and anything else gives the male ones.
	 */
	private void loadHead(IMMessage entity,ImageView headView,String uri){
		if(R.drawable.head_default_female ==  AppUtils.getDefaultHeadRes(String.valueOf(entity.getContent().getUserInfo().getGender())) ){
			ImageLoader.getInstance().displayImage(uri,headView,femaleHeadOptions);
		}else{
			ImageLoader.getInstance().displayImage(uri,headView,maleHeadOptions);
		}
	}
	/**
	 * The list is cleared in place before the field is nulled, so a caller that passed this same
	 * list to the constructor sees it emptied.
	 */
	public void recycle() {
		context = null;
		inflater = null;
		if (messages != null) {
			messages.clear();
			messages = null;
		}
		handler = null;
		context = null;
		userId = null;
		femaleHeadOptions=null;
		maleHeadOptions=null;
		textClickListener=null;
		resendClickListener=null;
	}

	/**
	 * Holds the views found in one row, and getView stores it as the row's tag. Fields that a row
	 * type does not use stay null.
	 */
	static class ChatViewHolder {
		public TextView sendTimeView;
		public TextView contentView;
		public ImageView headView;
		public ImageView notSendView;
		public ProgressBar progressBar;
		public TextView blockView;
		public TextView officialTitleView;
		public TextView officialTimeView;
		public TextView officialContentView;
		public ImageView officialImageView;
		public LinearLayout reportLayout;
		public int viewType;

		public ChatViewHolder() {
			viewType = -1;
		}
	}
	
	/**
	 * Used by both the image and the report listener. The URL goes to JoinActivity in a Bundle
	 * under "activityUrl", started from the application's base context rather than the adapter's,
	 * which recycle may have cleared.
	 */
	final void openActivityUrl(String activityUrl){
		Logger.logTag(TAG, "activityUrl:"+activityUrl);
		Bundle bundle=new Bundle();
		bundle.putString("activityUrl",activityUrl);
		IntentUtils.startActivityInNewTask(BaseApplication.getInstance().getBaseContext(),JoinActivity.class, bundle);
	}
}
