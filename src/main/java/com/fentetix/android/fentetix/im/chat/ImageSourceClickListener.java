/*
 * Routes a tap on an image-source cell by the item's type: the gallery type opens the picker, the
 * camera type opens capture, and other types do nothing.
 */
package com.fentetix.android.fentetix.im.chat;

import android.view.View;

import com.fentetix.android.fentetix.im.data.TypeSelectorItem;

class ImageSourceClickListener implements View.OnClickListener {
	final ImageSourceAdapter adapter;
    private final TypeSelectorItem item;
	
	ImageSourceClickListener(ImageSourceAdapter adapter,TypeSelectorItem item) {
		this.adapter = adapter;
		this.item=item;
	}
	@Override
	public void onClick(View v) {
		switch (item.getType()) {
		case IMTYPESELECTOR_GALLERY :
			adapter.openGallery();
		    break;
		
		case IMTYPESELECTOR_CAMERA :
			adapter.openCamera();
			break;
		default:
			break;
		}
	}
}
