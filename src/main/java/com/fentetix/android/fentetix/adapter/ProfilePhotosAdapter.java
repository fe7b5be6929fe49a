/*
 * Shows a profile's photos as square grid cells sized to fit four across. It can add a trailing
 * "add" tile and, in edit mode, a delete icon on each photo. The add tile is a null element kept
 * at the end of the caller's photos list while showAddButton is set and fewer than four photos
 * exist. The constructor appends it, and notifyDataSetChanged removes and re-appends it so that
 * photoCount stays the real photo count. Callers that change the list must go through
 * notifyDataSetChanged and should expect that null entry in the list they passed in.
 */
package com.fentetix.android.fentetix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.app.ImageSizeConfig;
import com.fentetix.android.fentetix.data.PhotoSet;
import com.fentetix.android.fentetix.view.AppUtils;

import java.util.List;

public class ProfilePhotosAdapter extends BaseAdapter {

	private List photos;
	private int photoCount;
	private LayoutInflater inflater;
	private boolean showAddButton;
	DisplayImageOptions options;
	private boolean editMode = false;
	Context context;

	public ProfilePhotosAdapter(Context context, List photos, boolean showAddButton) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.showAddButton=showAddButton;
		this.photos = photos;
		// Counted before the null tile is appended, so photoCount excludes it.
		this.photoCount = photos.size();
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.photo_default)
				.showImageForEmptyUri(R.drawable.photo_default)
				.showImageOnFail(R.drawable.photo_failed)
				.cacheOnDisk(true)
				.build();
		// a trailing null entry stands for the "add photo" tile
		if(showAddButton) {
			if(photoCount<4) {
				photos.add(null);
			}
		}
	}

	@Override
	public int getCount() {
		return photos.size();
	}

	@Override
	public Object getItem(int position) {
		return photos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if(convertView == null){
			convertView = inflater.inflate(R.layout.profile_photos_item, null);
		}
		int paddingLeft = AppUtils.dipToPx(context, 16);
		int spacing = AppUtils.dipToPx(context,8);
		// Four cells fit across the configured width after 16dp of padding on each side and three
		// 8dp gaps. For example, a maxImageWidth of 1080 at 2x density gives (1080-64-48)/4 = 242
		// px per side.
		int width = (ImageSizeConfig.maxImageWidth-paddingLeft*2-3*spacing)/4;
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(width, width);
		convertView.setLayoutParams(params);
		ImageView image = (ImageView)convertView.findViewById(R.id.image);
		ImageView delIcon = (ImageView)convertView.findViewById(R.id.icon_del);
		ImageView addIcon = (ImageView)convertView.findViewById(R.id.item_add);
		
		// Only the last position is the add tile, and only under the same condition that appended
		// the trailing null.
		if(showAddButton && photoCount<4 && position==photos.size()-1) {
			image.setVisibility(View.INVISIBLE);
			addIcon.setVisibility(View.VISIBLE);
			delIcon.setVisibility(View.GONE);
		}else {
			PhotoSet data = (PhotoSet)photos.get(position);
			image.setVisibility(View.VISIBLE);
			if(editMode) {
				delIcon.setVisibility(View.VISIBLE);
			}else {	
				delIcon.setVisibility(View.GONE);
			}
			addIcon.setVisibility(View.GONE);
			String path = data.getUrlForSize(PhotoSet.SIZE_LARGE);
			// Cleared first so a recycled cell does not show the previous photo while the new one
			// loads.
			image.setImageBitmap(null);
			if(path!=null && !path.startsWith("http")){
				path = "file://" + path;
			}
			ImageLoader.getInstance().displayImage(path, image, options, new ProfilePhotoLoadListener(this));
		}
		return convertView;
	}
	
	@Override
	public void notifyDataSetChanged() {
		// remove(null) drops only the first null, so at most one add tile is expected. The count
		// is then taken again and the tile re-appended, which keeps it last after photos are added
		// or removed.
		if(photos.contains(null)) photos.remove(null);
		photoCount = photos.size();
		if(showAddButton && photoCount<4) {
			photos.add(null);
		}
		super.notifyDataSetChanged();
	}
	
	public void setEditMode(boolean editMode) {
		// Goes through notifyDataSetChanged so that every cell redraws with or without its delete
		// icon.
		this.editMode = editMode;
		notifyDataSetChanged();
	}
	
	public boolean isEditMode() {
		return editMode;
	}

}
