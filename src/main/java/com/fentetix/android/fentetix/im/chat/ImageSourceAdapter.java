/*
 * Fills a grid with image-source choices from TypeSelectorItem entries and turns a tap into a
 * gallery pick or a camera capture. Each cell's listener holds its item and calls openGallery or
 * openCamera. These cast the context to an Activity, so the adapter must be built with one.
 * Results come back to that Activity with request code 0 for the gallery and 1 for the camera.
 */
package com.fentetix.android.fentetix.im.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.im.data.TypeSelectorItem;

import java.util.List;

public class ImageSourceAdapter extends BaseAdapter {

	  private Context context;
	  private List items;

	  public ImageSourceAdapter(Context context, List items) {
	    this.context = context;
	    this.items = items;
	  }

	  /**
	   * Clears the item list in place; the context is cleared only when the list was not already
	   * null.
	   */
	  public void recycle() {
	    if(items != null) {
	      items.clear();
	      items = null;
	      context = null;
	    }
	  }

	  public int getCount() {
	    return items.size();
	  }

	  public Object getItem(int position) {
	    return items.get(position);
	  }

	  public long getItemId(int position) {
	    return position;
	  }

	  public View getView(int position, View convertView, ViewGroup parent) {
	    GridViewHolder holder;
	    TypeSelectorItem item = (TypeSelectorItem) items.get(position);
	    
	    // Rows are reused: a new row gets a holder stored as its tag, and a recycled row reads
	    // that holder back.
	    if(convertView == null) {
	      holder = new GridViewHolder();
	      convertView = LayoutInflater.from(context).inflate(R.layout.grid_item, null);
	      holder.icon = (ImageView)convertView.findViewById(R.id.grid_image);
	      holder.label = (TextView)convertView.findViewById(R.id.grid_text);
	      convertView.setTag(holder);
	    } else {
	      holder = (GridViewHolder) convertView.getTag();
	    }

	    holder.icon.setBackgroundResource(item.getIconRes());
	    holder.label.setText(item.getLabel());
	    
	    // The listener is replaced on every bind, so a recycled row acts on its current item.
	    convertView.setOnClickListener(new ImageSourceClickListener(this,item));
	    
	    return convertView;
	  }
	  public class GridViewHolder {
	    ImageView icon;
	    TextView label;
	  }
	  
	  
	  final void openGallery(){
		    Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
		    photoPickerIntent.addCategory(Intent.CATEGORY_OPENABLE);
		    photoPickerIntent.setType("image/*");
		    ((Activity)context).startActivityForResult(photoPickerIntent, 0);
	  }
	  final void openCamera(){
		  Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		  ((Activity)context).startActivityForResult(intent, 1);
	  }

}
