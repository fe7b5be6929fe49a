/*
 * Presents a grid of local image paths with a toggle in each cell and reports toggles to an
 * OnSelectListener. getView marks a toggle checked when its path is in selectedItems. The adapter
 * is each toggle's click listener and finds the clicked item by the position stored in the
 * toggle's tag. selectedItems is never changed here, so the listener must update it and refresh
 * the grid for checked states to survive rebinding.
 */
package com.fentetix.android.fentetix.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.fentetix.android.fentetix.R;

import java.util.ArrayList;

public class SelectImageAdapter extends BaseAdapter implements View.OnClickListener{

	private Context context;
	private ArrayList items;
	private ArrayList selectedItems;
	private DisplayMetrics metrics;
	DisplayImageOptions imageOptions;
	
	public SelectImageAdapter(Context context, ArrayList items, ArrayList selectedItems) {
		this.context = context;
		this.items = items;
		this.selectedItems =selectedItems;
		// The context must be an Activity, or the cast on the next line throws ClassCastException.
		metrics=new DisplayMetrics();
		((Activity)this.context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.photo_default).showImageForEmptyUri(R.drawable.photo_default).cacheInMemory(true).cacheOnDisk(true)
				.build();
		
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SelectViewHolder holder = null;
		if(convertView==null) {
			holder = new SelectViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.select_imageview, parent,false);
			holder.image = (ImageView) convertView.findViewById(R.id.image_view);
			holder.checkBox = (ToggleButton) convertView.findViewById(R.id.toggle_button);
			convertView.setTag(holder);
		}else {
			holder = (SelectViewHolder) convertView.getTag();
		}
		// Any path containing "default" shows ic_launcher instead of loading a file. That includes
		// this fallback, used when the position is past the end of items.
		String url = "camera_default";
		if(items!=null && items.size()>position) {
			url = (String) items.get(position);
		}
		if(url.contains("default")) {
			holder.image.setImageResource(R.drawable.ic_launcher);
		}else {
			ImageLoader.getInstance().displayImage("file://" + url, holder.image,imageOptions);
		}
		
		// The position tag is how onClick finds the item. It is rewritten on every bind because a
		// recycled cell's toggle moves to a new position.
		holder.checkBox.setTag(position);
		holder.checkBox.setOnClickListener(this);
		// Set on every bind so that a recycled toggle does not keep the previous cell's state.
		if(isSelected(url)) {
			holder.checkBox.setChecked(true);
		}else {
			holder.checkBox.setChecked(false);
		}
		return convertView;
	}

	private boolean isSelected(String selectedItem) {
		boolean isSelected = false;
		// Compares with equals, so a match needs the exact same path string.
		for(int i=0; i<selectedItems.size(); i++) {
			if(((String)selectedItems.get(i)).equals(selectedItem)) {
				isSelected = true;
				break;
			}
		}
		return isSelected;
	}
	
	private class SelectViewHolder {
		public ToggleButton checkBox;
		public ImageView image;
	}

	@Override
	public void onClick(View v) {
		
		if(v instanceof ToggleButton) {
			ToggleButton btn = (ToggleButton)v;
			// By the time onClick runs, the ToggleButton has already flipped, so isChecked()
			// reports the new state.
			int index = (Integer) btn.getTag();
			// No callback fires when no listener is set or the stored index is past the end of
			// items.
			if(items!=null && selectListener!=null && (index<items.size()) ) {
				selectListener.onSelectChanged(btn, index, (String)(items.get(index)), btn.isChecked());
			}
		}
	}
	
	private OnSelectListener selectListener;
	
	public void setOnSelectListener(OnSelectListener listener) {
		selectListener = listener;
	}

	public interface OnSelectListener {
		public void onSelectChanged(ToggleButton btn, int position, String item, boolean isChecked);
	}
	
	
}
