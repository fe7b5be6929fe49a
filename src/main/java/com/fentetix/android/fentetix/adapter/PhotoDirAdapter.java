/*
 * Lists photo albums as ImageBucket items, each row showing a thumbnail loaded through
 * ImageLoader, the bucket name and its image count. Rows are reused when the list passes one back.
 * There is no holder, so the three child views are looked up again on every bind.
 */
package com.fentetix.android.fentetix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.media.ImageBucket;

import java.util.List;

public class PhotoDirAdapter extends BaseAdapter{
	private Context context;
	private List dirs;
	private LayoutInflater inflater;
	DisplayImageOptions options;
	
	public PhotoDirAdapter(Context context, List dirs) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.dirs = dirs;
		// photo_default covers both the loading state and an empty thumbnail path. Loaded
		// thumbnails are cached in memory and on disk.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.photo_default)
				.showImageForEmptyUri(R.drawable.photo_default)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
	}

	@Override
	public int getCount() {
		return this.dirs.size();
	}

	@Override
	public Object getItem(int position) {
		return this.dirs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = inflater.inflate(R.layout.system_photo_dir_item, null);
		}
		
		ImageView image = (ImageView)convertView.findViewById(R.id.img_thumbnail);
		TextView name = (TextView)convertView.findViewById(R.id.tv_dir);
		TextView count = (TextView)convertView.findViewById(R.id.tv_count);
		ImageLoader.getInstance().displayImage(((ImageBucket)dirs.get(position)).getThumbPath(), image, options);
		String dirName = ((ImageBucket)dirs.get(position)).getBucketName();
		name.setText(dirName);
		// The count is turned into text by concatenation so that setText receives a String.
		// Passing the int directly would be read as a string resource id.
		String num = ((ImageBucket)dirs.get(position)).getCount()+"";
		count.setText(num);
		return convertView;
	}

}
