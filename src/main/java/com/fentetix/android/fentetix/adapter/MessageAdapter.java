/*
 * Renders a conversation list in which each MessageItem becomes a chat_message_item row with a
 * nickname, a preview line, a head photo and an unread-count badge. getView inflates a row once
 * and keeps its views in a MessageViewHolder tag. Every bind then resets each view it touches,
 * because a recycled row still carries the previous item's text, colors, images and badge. Whether
 * the chat id passes ProtocolUtils.isBetween1000And2000 decides the nickname color and how some
 * message types are shown. Head photos load through ImageLoader with one of two option sets,
 * chosen by the gender string.
 */
package com.fentetix.android.fentetix.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.readystatesoftware.viewbadger.BadgeView;
import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.data.MessageItem;
import com.fentetix.android.fentetix.im.data.MessageContent;
import com.fentetix.android.fentetix.im.utils.ChatUtil;
import com.fentetix.android.fentetix.util.Logger;
import com.fentetix.android.fentetix.util.ProtocolUtils;
import com.fentetix.android.fentetix.view.AppUtils;

import java.util.List;

public class MessageAdapter extends BaseAdapter{
	private List messages;
	private LayoutInflater inflater = null;
	private Context context;
	/**
	 * Both option sets cache in memory and on disk and show photo_failed on error. They differ
	 * only in the loading placeholder.
	 */
	DisplayImageOptions femaleOptions;
	DisplayImageOptions maleOptions;
	
	public MessageAdapter(Activity context, List messages, ListView listView) {
		this.messages = messages;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		femaleOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.showImageOnLoading(R.drawable.head_default_female)
		.showImageOnFail(R.drawable.photo_failed)
		.build();
		
		maleOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.showImageOnLoading(R.drawable.head_default_man)
		.showImageOnFail(R.drawable.photo_failed)
		.build();
	}
	
	public void setMessages(List messages) {
		// Replaces the reference without copying. Callers need notifyDataSetChanged afterwards for
		// the list to redraw.
		this.messages = null;
		this.messages = messages;
	}

	@Override
	public int getCount() {
		return this.messages.size();
	}

	@Override
	public Object getItem(int position) {
		return this.messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	 private DisplayImageOptions pickOptions(String gender) {
	      // Only the exact string "2" selects femaleOptions. Null or any other value, including
	      // "2" with surrounding spaces, selects maleOptions.
	      return "2".equals(gender) ? femaleOptions : maleOptions;
	  }
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageViewHolder holder = null;
		if(convertView==null) {
			convertView = inflater.inflate(R.layout.chat_message_item, null);
			holder = new MessageViewHolder();
			holder.nicknameView = (TextView)convertView.findViewById(R.id.tv_nickname);
			holder.headLayout = (RelativeLayout)convertView.findViewById(R.id.img_headphoto_layout);
			holder.headImage = (ImageView)convertView.findViewById(R.id.img_headphoto);
			holder.contentView = (TextView)convertView.findViewById(R.id.tv_msg);
			holder.tipImage = (ImageView)convertView.findViewById(R.id.img_msgtip);
			
			// The badge is created once per inflated row and anchored to headLayout. Later binds
			// only change its text and call show() or hide().
			holder.unreadBadge = new BadgeView(context, holder.headLayout);
			holder.unreadBadge.setBackgroundResource(R.drawable.icon_msg_unread);
			holder.unreadBadge.setTextAppearance(context, R.style.unread_text_style);
			holder.unreadBadge.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			holder.unreadBadge.setGravity(Gravity.CENTER);
			holder.unreadBadge.setBadgeMargin(0);
			convertView.setTag(holder);
		} else {
			holder = (MessageViewHolder) convertView.getTag();
		}
		
		MessageItem itemData = (MessageItem)messages.get(position);
		boolean isSystemMsg = ProtocolUtils.isBetween1000And2000(itemData.getChatId());
		if(isSystemMsg) {
			// Both branches set a color, because a reused row may still carry the other one.
			holder.nicknameView.setTextColor(context.getResources().getColor(R.color.low_orange));
		}else {
			holder.nicknameView.setTextColor(context.getResources().getColor(R.color.chat_msg_list_nickname_color));
		}
		holder.nicknameView.setText("");
		holder.nicknameView.setText(itemData.getNickname());
		// Type 3 shows the R.string.macth text followed by the formatted time. getTime() must
		// parse as a long, or Long.valueOf throws NumberFormatException. For a chat that passes
		// the range check, the text is then blanked.
		if(itemData.getType()==3) {
			String timeTip = "";
			long timestamp = Long.valueOf(itemData.getTime());
			timeTip = AppUtils.formatMessageTime(String.valueOf(timestamp), context);
			String tip = context.getResources().getString(R.string.macth);
			holder.contentView.setText(new StringBuilder(tip).append(timeTip).toString());
			if(isSystemMsg) holder.contentView.setText("");
		}else if(isSystemMsg && itemData.getType()==51) {
			MessageContent content = new MessageContent(itemData.getContent());
			String msg = content.getText();
			if(!TextUtils.isEmpty(msg)) {
				holder.contentView.setText(msg);
			}else {
				holder.contentView.setText("");
			}
		}else if(isSystemMsg && itemData.getType()==50) {
			// Strips every "@@@" marker from the content. replaceAll takes a regex, but this
			// pattern has no special characters.
			holder.contentView.setText(itemData.getContent().replaceAll("@@@", ""));
		}else {
			holder.contentView.setText(itemData.getContent());
		}
		
		String gender = itemData.getGender();
		Logger.logTag("MessageAdapter", "gender = "+gender);
		int defaultHeadRes = AppUtils.getDefaultHeadRes(gender);
		String url = itemData.getHeadUrl();
		Logger.logTag("MessageAdapter", "headUrl == "+url);
		// With no usable url, ImageLoader is skipped. The image and background are cleared first
		// so a recycled row does not keep the previous avatar, and then the default head for the
		// gender is set as the background.
		if(url==null || url.trim().equals("")){
			holder.headImage.setBackgroundDrawable(null);
			holder.headImage.setImageBitmap(null);
			holder.headImage.setBackgroundResource(defaultHeadRes);
		}else {
			ImageLoader.getInstance().displayImage(url, holder.headImage, pickOptions(gender));
		}
		
		Logger.logTag("MessageAdapter", "item.getUnreadMsgCount() == "+itemData.getUnreadMsgCount());
		// In this method tipImage is always cleared and never given an image.
		holder.tipImage.setBackgroundDrawable(null);
		holder.tipImage.setImageBitmap(null);
		// Only a positive count sets the badge text and calls show(). Zero or a negative count calls
		// hide().
		if(itemData.getUnreadMsgCount()>0) {
			holder.unreadBadge.setText(itemData.getUnreadMsgCount()+"");
			holder.unreadBadge.show();
		}else {
			holder.unreadBadge.hide();
		}
		
		return convertView;
	}
	class MessageViewHolder {
		RelativeLayout headLayout = null;
		ImageView headImage = null;
		ImageView tipImage = null;
		TextView nicknameView = null;
		TextView contentView = null;
		BadgeView unreadBadge;
	}

}
