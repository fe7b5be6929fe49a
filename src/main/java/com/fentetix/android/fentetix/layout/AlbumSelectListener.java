/*
 * Keeps an album picker's selection in step with its thumbnail toggles, capped at
 * AlbumLayout.maxCount. AlbumLayout.selectedPaths, its path-to-ImageView map imageViews and the
 * strip selectedImageLayout change together. A newly checked path inflates a thumbnail into the
 * strip, loads the image into it at 200x200 with a placeholder, and gives it an
 * AlbumDeleteClickListener. Unchecking a path, or any change made at the cap, goes through
 * AlbumLayout.removeSelected.
 */
package com.fentetix.android.fentetix.layout;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.activity.imageloader.ImageLoader;
import com.fentetix.android.fentetix.adapter.SelectImageAdapter;
import com.fentetix.android.fentetix.util.ToastUtils;

class AlbumSelectListener implements SelectImageAdapter.OnSelectListener {
    final AlbumLayout layout;

    AlbumSelectListener(AlbumLayout albumlayout) {
        layout = albumlayout;
    }

    @Override
    public void onSelectChanged(final ToggleButton toggleButton, final int i, final String path, final boolean toggle) {
        // At or above the cap, every change (a deselect too) unchecks the button and calls
        // removeSelected. The limit toast, which shows maxCount, appears only when removeSelected
        // returns false. Example: maxCount 9 with 9 chosen and a tap on a new image shows the
        // toast.
        if (layout.selectedPaths.size() >= layout.maxCount) {
            toggleButton.setChecked(false);
            if (!layout.removeSelected(path)) {
                ToastUtils.showToast(layout.albumContext, (new StringBuilder("\u6B64\u6B21\u53EA\u80FD\u9009\u62E9")).append(layout.maxCount).append("\u5F20\u56FE\u7247").toString());
            }
        } else if (toggle) {
            // Keyed on path, so a second check of an already chosen image adds no second thumbnail
            // or list entry.
            if (!layout.imageViews.containsKey(path)) {
                final ImageView iv = (ImageView) LayoutInflater.from(layout.albumContext).inflate(R.layout.choose_imageview, layout.selectedImageLayout, false);
                layout.selectedImageLayout.addView(iv);
                // The scroll runnable runs 100 ms after the thumbnail is added to the strip.
                iv.postDelayed(new AlbumScrollRunnable(this), 100L);
                layout.imageViews.put(path, iv);
                layout.selectedPaths.add(path);
                ImageLoader.getInstance(layout.albumContext).displayImage(path, (Activity) layout.albumContext, iv, R.drawable.photo_default, 200, 200);
                iv.setOnClickListener(new AlbumDeleteClickListener(this, toggleButton, path));
                // Called after selectedPaths grows, so the confirm button gets the new count (for
                // example 3 of 9).
                layout.updateConfirmButton(layout.selectedPaths.size(), layout.maxCount);
            }
        } else {
            layout.removeSelected(path);
        }
    }
}
