package com.fentetix.android.fentetix.activity.imageloader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.util.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.Stack;
import java.util.WeakHashMap;

/**
 * Manager all the images Support memory cache and disk cache
 */
public class ImageLoader {

	/**
	 * Created lazily on the first call; later calls ignore their context, so DiskCache keeps the
	 * first caller's.
	 */
	private static ImageLoader instance = null;
	MemoryCache memoryCache;
	/**
	 * Holds the latest URL requested per view; the loader thread checks it so a reused view never
	 * shows an older request's image. Weak keys let released views drop out.
	 */
	private Map viewUrls = Collections.synchronizedMap(new WeakHashMap());
	PhotoQueue photoQueue; // Queue that will hold photos to download
	PhotosLoader photosLoaderThread; // Thread used to download photos
	DiskCache diskCache;
	final int placeholderResId = R.drawable.photo_failed;
	private int imageWidth;
	private int imageHeight;

	/**
	 * Get the single ImageLoader instance.
	 * 
	 * @param context
	 * @return
	 */
	public static ImageLoader getInstance(Context context) {
		if (null == instance) {
			instance = new ImageLoader(context);
		}
		return instance;
	}

	/**
	 * Private constructor
	 * 
	 * @param context
	 */
	private ImageLoader(Context context) {
		// Make background thread low priority, to avoid affecting UI performance
		photoQueue = new PhotoQueue();
		photosLoaderThread = new PhotosLoader();
		photosLoaderThread.setPriority(Thread.NORM_PRIORITY - 1);

		memoryCache = new MemoryCache();
		diskCache = new DiskCache(context);
		// Default decode size until displayImageOptions sets one.
		imageWidth = 100;
		imageHeight = 100;
	}

	/**
	 * 加载图片
	 * 
	 * @param url
	 * @param placeholderResId
	 * @param activity
	 * @param imageView
	 */
	public void displayImage(String url, Activity activity, ImageView imageView, int placeholderResId, int imageWidth, int imageHeight) {
		displayImageOptions(url, activity, imageView, placeholderResId, imageWidth, imageHeight, false);
	}

	/**
	 * 加载图片
	 * 
	 * @param url
	 * @param placeholderResId
	 * @param activity
	 * @param imageView
	 */
	public void displayImageOptions(String url, Activity activity, ImageView imageView, int placeholderResId, int imageWidth, int imageHeight, boolean round) {
		// Null or empty URL: the placeholder goes in as background, not image, and nothing is
		// queued.
		if (url == null || url.length() == 0) {
			viewUrls.remove(imageView);
			imageView.setImageDrawable(null);
			imageView.setBackgroundResource(placeholderResId);
			return;
		}

		// Kept on the loader, not the task: the background thread reads these when it decodes and
		// builds cache keys, so they apply to whatever it runs next.
		this.imageWidth = imageWidth;
		this.imageHeight = imageHeight;
		// Recorded before any load so the loader thread can tell whether this view still wants
		// this URL.
		viewUrls.put(imageView, url);
		// Key for a.jpg at 120x80 is a.jpg_120x80, so one URL at different sizes caches
		// separately.
		Bitmap bitmap = memoryCache.get(buildCacheKey(url, imageWidth, imageHeight));
		if (null != bitmap && !bitmap.isRecycled()) {
			Logger.logTag("Lazy", "从内存缓存中取出图片");
			imageView.setImageBitmap(round ? checkBitmap(bitmap) : bitmap);
		} else {
			queuePhoto(url, activity, imageView, null, round);
			if (null != imageView) {
				imageView.setImageResource(placeholderResId);
			}
		}
	}

	/**
	 * 创建缓存图片的key
	 * 
	 * @param url
	 *            图片地址
	 * @param width
	 *            宽度
	 * @param height
	 *            高度
	 * @return 缓存使用的key
	 */
	private String buildCacheKey(String url, int width, int height) {
		// Returns null for a null or empty URL.
		String mKey = null;
		if (null != url && url.length() != 0) {
			mKey = new StringBuilder(url).append("_").append(width).append("x").append(height).toString();
		}
		return mKey;
	}

	/**
	 * queue photo to download from url
	 * 
	 * @param url
	 * @param activity
	 * @param imageView
	 * @param progressBar
	 */
	private void queuePhoto(String url, Activity activity, ImageView imageView, ProgressBar progressBar, boolean round) {

		// This ImageView might have been used for other url before. In that case, we can remove the old task from the queue
		photoQueue.removeTasksFor(imageView);

		// create a new task and push it to the stack
		PhotoToLoad p = new PhotoToLoad(url, imageView, progressBar, round);
		// Push and notifyAll under the stack's lock wake the loader thread if it is waiting; as a
		// stack, the newest request loads first.
		synchronized (photoQueue.photoStack) {
			photoQueue.photoStack.push(p);
			photoQueue.photoStack.notifyAll();
		}
		// start thread if it's not started yet
		if (photosLoaderThread.getState() == Thread.State.NEW) {
			photosLoaderThread.start();
		}
	}

	/**
	 * load the bitmap by url, if bitmap in disk, it will be load from disk, if not, it will be download from url. 从磁盘缓存中加载图片，如果没有缓存，则从网络下载
	 * 
	 * @param url
	 * @return
	 */
	private Bitmap loadBitmap(String url) {
		Bitmap bitmap = null;
		// The disk file is keyed by URL alone, so every size shares one download.
		File f = diskCache.getFile(url);
		bitmap = decodeFile(f);
		if (null != bitmap && !bitmap.isRecycled()) {
			Logger.logTag("Lazy", "从本地缓存中取出图片");
		} else {
			if (!url.startsWith("http://")) {
				Logger.logTag("Lazy", "属于本地图片");
				File dir_file = new File(url);
				bitmap = decodeFile(dir_file);
				if (null != bitmap) {
					return bitmap;
				}
			}
			try {
				Logger.logTag("Lazy", "加载网络图片" + url);
				URL imageUrl = new URL(url);
				HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();
				// Connect and read each time out after 30 seconds; any failure returns null, shown
				// later as photo_failed.
				conn.setConnectTimeout(30000);
				conn.setReadTimeout(30000);
				try {
					InputStream is = conn.getInputStream();
					try {
						// The download lands in the disk cache file and is decoded from there, so later
						// loads skip the network.
						OutputStream os = new FileOutputStream(f);
						try {
							StreamUtils.copyStream(is, os);
						} finally {
							os.close();
						}
					} finally {
						is.close();
					}
				} finally {
					conn.disconnect();
				}

				bitmap = decodeFile(f);
			} catch (Exception ex) {
				ex.printStackTrace();
				return null;
			}
		}
		return bitmap;
	}

	/**
	 * Decodes bitmap by file for avoiding OOM
	 * 
	 * @param f
	 * @return
	 */
	private Bitmap decodeFile(File f) {
		Bitmap b = null;
		FileInputStream fis = null;
		try {
			// Decode image size
			BitmapFactory.Options o = new BitmapFactory.Options();
			// Returns null, sizes are in the options variable
			o.inJustDecodeBounds = true;

			// A missing file throws FileNotFoundException here and the method returns null, which
			// is how a cache miss shows up.
			fis = new FileInputStream(f);
			BitmapFactory.decodeStream(fis, null, o);
			fis.close();

			// Decode with inSampleSize
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = calculateInSampleSize(o, imageWidth, imageHeight);
			o2.inPreferredConfig = Bitmap.Config.ARGB_8888;

			// Returns bitmap at the requested size
			fis = new FileInputStream(f);
			b = BitmapFactory.decodeStream(fis, null, o2);
		} catch (FileNotFoundException e) {
			// NOP
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (null != fis) {
					fis.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return b;

	}

	private Bitmap checkBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		return bitmap;
	}

	/**
	 * Power-of-two factor, halving while both sides exceed the request. Example: 800x600 raw,
	 * 100x100 requested: 400x300, 200x150, 100x75, so 8. The result can fall below the request; it
	 * is 1 if either side already fits.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		// Raw height and width of image
		int height = options.outHeight;
		int width = options.outWidth;
		int inSampleSize = 1;

		// Halve both dimensions (doubling inSampleSize) while both are still
		// larger than the requested height and width.
		while (height > reqHeight && width > reqWidth) {
			width /= 2;
			height /= 2;
			inSampleSize *= 2;
		}

		return inSampleSize;
	}

	// Task for the queue
	private class PhotoToLoad {
		public String url;
		public ImageView imageView;
		public ProgressBar progressBar;
		public boolean rounded;

		public PhotoToLoad(String u, ImageView i, ProgressBar g, boolean round) {
			url = u;
			imageView = i;
			progressBar = g;
			rounded = round;
		}
	}

	/**
	 * Background thread that loads queued photos
	 */
	class PhotosLoader extends Thread {

		@Override
		public void run() {
			try {
				while (true) {
					// thread waits until there are any images to load in the queue
					synchronized (photoQueue.photoStack) {
						if (photoQueue.photoStack.size() == 0) {
							photoQueue.photoStack.wait();
						}
					}

					PhotoToLoad photoToLoad = null;
					synchronized (photoQueue.photoStack) {
						if (photoQueue.photoStack.size() != 0) {
							photoToLoad = (PhotoToLoad) photoQueue.photoStack.pop();
						}
					}
					if (photoToLoad != null) {

						Bitmap bmp = loadBitmap(photoToLoad.url);
						// Stored even when loading failed; a null bitmap counts as size 0.
						memoryCache.put(buildCacheKey(photoToLoad.url, imageWidth, imageHeight), bmp);
						String tag = (String) viewUrls.get(photoToLoad.imageView);
						// Displayed only if the view still maps to this URL; otherwise the result
						// is only cached.
						if (tag != null && tag.equals(photoToLoad.url)) {
							BitmapDisplayer bd = new BitmapDisplayer(bmp, photoToLoad.imageView, photoToLoad.progressBar, photoToLoad.rounded, photoToLoad.url);
							// The view's context must be an Activity, since the display has to run
							// on its UI thread.
							Activity activity = (Activity) photoToLoad.imageView.getContext();
							activity.runOnUiThread(bd);
						}
					}

					// Interruption ends the loop here, or through the InterruptedException from
					// wait.
					if (Thread.interrupted()) {
						break;
					}
				}
			} catch (InterruptedException e) {
				// allow thread to exit
			}
		}
	}

	/**
	 * stack of photos to load
	 */
	class PhotoQueue {

		private Stack photoStack = new Stack();

		// removes all instances of this ImageView
		public void removeTasksFor(ImageView imageView) {
			int i = 0;
			while (i < photoStack.size()) {
				// The index advances only when nothing is removed, because removal shifts later
				// tasks down.
				if (i < photoStack.size() && ((PhotoToLoad) photoStack.get(i)).imageView == imageView) {
					photoStack.remove(i);
				} else {
					++i;
				}
			}
		}
	}

	/**
	 * Used to display bitmap in the UI thread
	 */
	class BitmapDisplayer implements Runnable {
		Bitmap bitmap;
		ImageView imageView;
		ProgressBar progressBar;
		String url;
		boolean rounded;

		public BitmapDisplayer(Bitmap b, ImageView i, ProgressBar g, boolean round, String urlStr) {
			bitmap = b;
			imageView = i;
			progressBar = g;
			rounded = round;
			url = urlStr;
		}

		@Override
		public void run() {
			// A null or recycled bitmap shows photo_failed; the progress bar is hidden on both
			// paths.
			if (null == bitmap || bitmap.isRecycled()) {
				imageView.setImageResource(R.drawable.photo_failed);
				if (null != progressBar) {
					progressBar.setVisibility(View.GONE);
				}
				return;
			}
			Logger.logTag("Lazy", "显示图片：" + url);
			if (rounded) {
				bitmap = checkBitmap(bitmap);
			}
			imageView.setImageBitmap(bitmap);

			if (null != progressBar) {
				progressBar.setVisibility(View.GONE);
			}
		}
	}
}
