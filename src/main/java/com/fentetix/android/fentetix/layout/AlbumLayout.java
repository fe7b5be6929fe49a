/*
 * Lets the user pick images from one directory, up to a maximum count. handleIntent reads dirPath
 * and maxChooseCount from the intent extras and starts AlbumLoadTask. onResume looks up the views,
 * builds a SelectImageAdapter over allImages and selectedPaths, and binds the select and done
 * listeners. selectedPaths is the one selection list shared with the adapter. imageViews maps each
 * selected path to its thumbnail in the horizontal strip, and removeSelected keeps the map, the
 * strip and the list in step before refreshing the confirm button.
 */
package com.fentetix.android.fentetix.layout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.activity.imageloader.ImageLoader;
import com.fentetix.android.fentetix.adapter.SelectImageAdapter;
import com.fentetix.android.fentetix.layoutframe.BaseTaskLayout;
import com.fentetix.android.fentetix.util.Logger;
import com.fentetix.android.fentetix.view.MyTopView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class AlbumLayout extends BaseTaskLayout {

	private GridView gridView;
	SelectImageAdapter adapter;
	private Button okButton;
	LinearLayout selectedImageLayout;
	ArrayList allImages = new ArrayList();
	HorizontalScrollView scrollView;
	ProgressBar progressBar;
	Context albumContext;
	HashMap imageViews = new HashMap();
	ArrayList selectedPaths = new ArrayList();
	String dirPath = null;
	/**
	 * Default limit, used until handleIntent replaces it.
	 */
	int maxCount = 4;

	public AlbumLayout(Context context) {
		super(context);
		albumContext = context;
		LayoutInflater.from(context).inflate(R.layout.album_layout, this);
		onResume();
	}

	public AlbumLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		albumContext = context;
		LayoutInflater.from(context).inflate(R.layout.album_layout, this);
		setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		onResume();
	}

	@Override
	public void initTopView(MyTopView topView) {
		topView.setTopTitle(context.getResources().getString(
				R.string.title_choose));
		topView.setLeftBtnIcon(R.drawable.icon_back);
		topView.setRightBtnStatus(View.GONE);

		topView.setTopLeftClickListener(new AlbumBackClickListener(this));
	}

	public void handleIntent(Intent intent) {
		if (intent == null) {
			return;
		}

		Bundle extras = intent.getExtras();
		if (extras == null) {
			return;
		}

		// Read before loadImages so AlbumLoadTask can use the directory.
		dirPath = extras.getString("dirPath");
		loadImages();
		// Bundle.getInt returns 0 when the key is missing, so an intent without maxChooseCount
		// replaces the default 4 with 0.
		maxCount = extras.getInt("maxChooseCount");
		Logger.logDebug("chooseCount==" + maxCount);
		updateConfirmButton(selectedPaths.size(), maxCount);
	}

	@Override
	public void onResume() {
		// A new list on every resume, passed straight to the adapter, so both work on the same
		// object and earlier selections are dropped.
		selectedPaths = new ArrayList();
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		progressBar.setVisibility(View.GONE);
		gridView = (GridView) findViewById(R.id.myGrid);
		adapter = new SelectImageAdapter(albumContext, allImages, selectedPaths);
		gridView.setAdapter(adapter);
		selectedImageLayout = (LinearLayout) findViewById(R.id.selected_image_layout);
		okButton = (Button) findViewById(R.id.ok_button);
		scrollView = (HorizontalScrollView) findViewById(R.id.scrollview);
		// selectedPaths was just replaced by an empty list, so on this path no thumbnails are
		// added and only the button text is refreshed.
		showSelectedImages();
		bindListeners();
	}

	private void showSelectedImages() {
		if (selectedPaths != null) {
			for (String path : (ArrayList<String>) selectedPaths) {
				ImageView imageView = (ImageView) LayoutInflater.from(albumContext)
						.inflate(R.layout.choose_imageview, selectedImageLayout,
								false);
				selectedImageLayout.addView(imageView);
				// Keyed by path so removeSelected can find the view to take out of the strip.
				imageViews.put(path, imageView);
				ImageLoader.getInstance(albumContext).displayImage(path, (Activity) albumContext, imageView,
						R.drawable.photo_default, 200, 200);
				imageView.setOnClickListener(new AlbumItemClickListener(this,
						path));
			}
			updateConfirmButton(selectedPaths.size(), maxCount);
		}
	}

	private void bindListeners() {
		adapter.setOnSelectListener(new AlbumSelectListener(this));
		okButton.setOnClickListener(new AlbumDoneClickListener(this));
	}

	/**
	 * The button is enabled only for a positive count; for example 2 of 4 shows 完成(2/4) enabled,
	 * while 0 of 4 shows 完成(0/4) disabled.
	 */
	void updateConfirmButton(int selectCount, int maxCount) {
		if (selectCount <= 0) {
			okButton.setEnabled(false);
		} else {
			okButton.setEnabled(true);
		}
		okButton.setText("完成(" + selectCount + "/" + maxCount + ")");
	}

	/**
	 * Returns false and changes nothing when the path has no thumbnail in imageViews; otherwise it
	 * removes the view, the map entry and the list entry, then refreshes the button.
	 */
	boolean removeSelected(String path) {
		boolean result = false;
		if (imageViews.containsKey(path)) {
			selectedImageLayout.removeView((View) imageViews.get(path));
			imageViews.remove(path);
			removeFromList(selectedPaths, path);
			updateConfirmButton(selectedPaths.size(), maxCount);
			result = true;
		}
		return result;
	}

	/**
	 * Removes only the first equal entry. Elements must be non-null Strings, or the cast or the
	 * equals call fails.
	 */
	private void removeFromList(ArrayList list, String path) {
		for (int index = 0; index < list.size(); index++) {
			if (((String) list.get(index)).equals(path)) {
				list.remove(index);
				break;
			}
		}
	}

	private void loadImages() {
		new AlbumLoadTask(this).execute(new Void[0]);
	}

	/**
	 * Looks only at the direct children of filePath and appends those whose path ends in lowercase
	 * .jpg or .png, so a.JPG or b.jpeg is skipped. A null or missing directory, or one where
	 * listFiles returns null, leaves imagePaths unchanged. It fills and returns the list passed
	 * in.
	 */
	ArrayList collectImages(File filePath, ArrayList imagePaths) {
		File[] files = filePath != null && filePath.exists() ? filePath.listFiles() : null;
		if (files != null) {
			for (File file : files) {
				if (file.getPath().endsWith(".jpg")
						|| file.getPath().endsWith(".png")) {
					imagePaths.add(file.getPath());
				}
			}
		}
		return imagePaths;
	}

}
