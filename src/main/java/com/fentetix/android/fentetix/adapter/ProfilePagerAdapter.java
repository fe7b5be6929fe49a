/*
 * Pages through a profile's PhotoSet list in a ViewPager, with one viewpager_item per photo whose
 * spinner is driven by a load listener. instantiateItem turns each photo's url into an ImageLoader
 * uri, then picks the option set and listener from the default head resource. Page 0 uses the
 * gender-specific default and later pages use photo_default2. release evicts each photo's uri from
 * ImageLoader's memory cache, then clears the list and drops its references, so it must come after
 * the pager stops asking for pages.
 */
package com.fentetix.android.fentetix.adapter;

import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.data.PhotoSet;
import com.fentetix.android.fentetix.layout.ProfileMoreLayout;
import com.fentetix.android.fentetix.util.Logger;
import com.fentetix.android.fentetix.view.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class ProfilePagerAdapter extends PagerAdapter {
	private ArrayList photos = null;
	private LayoutInflater inflater;
	/**
	 * Stored as an int and turned into a string only when passed to AppUtils.getDefaultHeadRes.
	 */
	private int gender;
	DisplayImageOptions femaleOptions;
	DisplayImageOptions maleOptions;
	Context context;

	public ProfilePagerAdapter(Context context, ArrayList photos,int gender) {
		this.context = context;
		this.photos = photos;
		inflater = LayoutInflater.from(context);
		this.gender = gender;
		// Neither option set enables cacheInMemory. Images are cached on disk, and photo_failed is
		// shown on error.
		femaleOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.head_default_female)
				.showImageForEmptyUri(R.drawable.head_default_female)
				.showImageOnFail(R.drawable.photo_failed)
				.cacheOnDisk(true)
				.build();
		
		maleOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.head_default_man)
		.showImageForEmptyUri(R.drawable.head_default_man)
		.showImageOnFail(R.drawable.photo_failed)
		.cacheOnDisk(true)
		.build();
	}
	
	/**
	 * photos must be non-null on entry. Each photo's uri is passed with
	 * ImageLoader.getInstance().getMemoryCache() to MemoryCacheUtils.removeFromCache, then the shared list is cleared and dropped.
	 */
	public void release() {
		inflater = null;
		
		Iterator it = photos.iterator();
		while(it.hasNext()) {
			PhotoSet data = (PhotoSet)it.next();
			// The uri is built exactly as in instantiateItem, so removeFromCache gets the same key that was
			// loaded.
			String path = data.getUrlForSize(ProfileMoreLayout.defaultType);
			if(path!=null && !path.startsWith("http")){
				path = "file://"+path;
			}
			MemoryCacheUtils.removeFromCache(path, ImageLoader.getInstance().getMemoryCache());
		}
		
		if(photos!=null){
			// This also clears the caller's list object, since the adapter holds it by reference.
			photos.clear();
			photos=null;
		}
		femaleOptions = null;
		maleOptions = null;
		context = null;
	}

	public void setPhotos(ArrayList photos) {
		this.photos = photos;
	}
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public void finishUpdate(View arg0) {
	}

	@Override
	public int getCount() {
		return photos.size();
	}

	@Override
	public Object instantiateItem(ViewGroup view, final int position) {
		View imageLayout = inflater.inflate(R.layout.viewpager_item, view, false);
		ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
		final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.progressbar);
		spinner.setVisibility(View.VISIBLE);
		// photo_default2 is the default for every page after the first. It differs from
		// head_default_female, so those pages always take the maleOptions branch.
		int id_default = R.drawable.photo_default2;
		if(position==0) {
			Logger.logTag("ViewPagerAdapter", "gender="+gender);
			id_default = AppUtils.getDefaultHeadRes(""+gender);
		}
		String url = ((PhotoSet)photos.get(position)).getUrlForSize(ProfileMoreLayout.defaultType);
		if(url!=null && !url.startsWith("http")){
			url = "file://"+url;
		}
		// Female options with PreviewLoadListener are used only when getDefaultHeadRes returned
		// head_default_female for page 0. Every other case uses maleOptions with
		// PreviewLoadingListener, and the two listeners do the same work.
		if(R.drawable.head_default_female==id_default) {
			ImageLoader.getInstance().displayImage(url, imageView, femaleOptions, new PreviewLoadListener(this,spinner));
		}else {
			ImageLoader.getInstance().displayImage(url, imageView, maleOptions, new PreviewLoadingListener(this,spinner));
		}
		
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
}
