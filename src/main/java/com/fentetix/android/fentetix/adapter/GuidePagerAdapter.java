/*
 * Supplies a ViewPager with four fixed pages. Each page is a viewpager_item layout whose ImageView
 * shows one helper drawable and whose spinner is hidden. Bitmaps are decoded lazily in
 * instantiateItem and kept in an array indexed by page position, so a page that is destroyed and
 * recreated reuses its decoded bitmap. recycleBitmaps frees them all and drops the array, so it
 * belongs at the end of the pager's life. saveState returns null, so no page state is kept across
 * instance saves.
 */
package com.fentetix.android.fentetix.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.util.Logger;

public class GuidePagerAdapter extends PagerAdapter {
	private Context context;
	/**
	 * Parallel to imageIds: slot i caches the decoded bitmap for page i and stays null until that
	 * page is first shown.
	 */
	private Bitmap[] bitmaps;
	private LayoutInflater inflater;
	private final int[] imageIds = new int[] {
			R.drawable.helper_1, 
			R.drawable.helper_2, 
			R.drawable.helper_3,
			R.drawable.helper_4
	};
	
	public GuidePagerAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		bitmaps = new Bitmap[imageIds.length];
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// The object returned by instantiateItem is the page's root view, so an identity
		// comparison is enough.
		return arg0==arg1;
	}

	/**
	 * Removes only the view. The decoded bitmap stays in bitmaps for reuse when the page comes
	 * back.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public int getCount() {
		return imageIds.length;
	}

	@Override
	public Object instantiateItem(ViewGroup view, final int position) {
		View imageLayout = inflater.inflate(R.layout.viewpager_item, view, false);
		ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
		final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.progressbar);
		// The decode below runs synchronously inside this call, so the spinner has no loading
		// phase to show.
		spinner.setVisibility(ProgressBar.GONE);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		
		if(bitmaps[position]==null) {
			bitmaps[position] = loadBitmap(imageIds[position]);
		}
		imageView.setImageBitmap(bitmaps[position]);
		
		((ViewPager) view).addView(imageLayout, 0);
		return imageLayout;
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
		
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View arg0) {
		
	}
	
	private Bitmap loadBitmap(int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap bp = null;
        try {
            // Uses default options. On an exception the method returns null, the page shows no
            // image, and the next instantiateItem for that position tries to decode again because
            // its slot is still null.
            bp = BitmapFactory.decodeResource(context.getResources(), resId, options);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bp;
    }
	
	public void recycleBitmaps() {
		Logger.logTag("MemoryCache", "recycleBitmaps");
		for(Bitmap bitmap:bitmaps) {
			// Slots that were never decoded, or are already recycled, are skipped, so pages the
			// user never reached cost nothing here.
			if(bitmap!=null && !bitmap.isRecycled()) {
				Logger.logTag("MemoryCache", "recycleBitmaps OK");
				bitmap.recycle();
			}
		}
		bitmaps = null;
	}

}
