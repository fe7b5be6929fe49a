/*
 * Binds a list of HobbyData entries to profile_sharefriends_item rows, each showing a rounded
 * avatar loaded through ImageLoader and a name. getView reuses recycled rows through a
 * FriendViewHolder stored in the view tag, so the two findViewById lookups happen once per
 * inflated row. The list is held by reference and set by the constructor or setFriends. release()
 * clears that list and nulls every field, so it must come after the list view stops asking for
 * rows.
 */
package com.fentetix.android.fentetix.adapter;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.data.HobbyData;

import java.util.ArrayList;

/**
 * 显示分享好友列表的ListView的Adapter
 * 
 */
public class FriendListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Holds raw objects. getView casts each one to HobbyData, so any other element type fails with
     * a ClassCastException when its row is bound.
     */
    ArrayList friends=new ArrayList();
    DisplayImageOptions imageOptions;
    public FriendListAdapter(Context context,ArrayList friends) {
        this.context = context;
        this.friends = friends;
        inflater = LayoutInflater.from(this.context);
        // One option set is shared by every row. head_default shows while loading or for an empty
        // uri, RoundedBitmapDisplayer(100) rounds the corners, and results are cached in memory
        // and on disk, so rebinding a row on scroll does not fetch the image again.
        imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.head_default)
				.showImageForEmptyUri(R.drawable.head_default)
				.displayer(new RoundedBitmapDisplayer(100))
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
    }
    
    public void release() {
    	inflater = null;
    	imageOptions = null;
    	// This clears the list object itself, so a caller still holding it, such as a list
    	// obtained from getFriends, sees it emptied too.
    	friends.clear();
    	friends = null;
    	context = null;
    }

    public void setFriends(final ArrayList friends) {
        // Stores the reference without copying or notifying. The caller must call
        // notifyDataSetChanged for the list to redraw.
        this.friends = friends;
    }
    
    public ArrayList getFriends(){
    	return friends;
    }
    
    @Override
    public int getCount() {
        return this.friends.size();
    }

    @Override
    public Object getItem(int pos) {
        return this.friends.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
    	FriendViewHolder holder = null;
        if (convertView == null) {
        	holder = new FriendViewHolder();
            convertView = inflater.inflate(R.layout.profile_sharefriends_item, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.friend_avatar);
            holder.nameText = (TextView) convertView.findViewById(R.id.friend_name);
            convertView.setTag(holder);
        }else{
        	holder = (FriendViewHolder) convertView.getTag();
        }
        HobbyData info = (HobbyData)friends.get(pos);
        // The avatar uri is whatever info.getType() returns.
        ImageLoader.getInstance().displayImage(info.getType(),holder.avatar, imageOptions);
        holder.nameText.setText(info.getName());
        return convertView;
    }

    static class FriendViewHolder {
        public ImageView avatar;
        public TextView nameText;
    }

    
}
