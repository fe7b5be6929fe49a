/*
 * Lists the device's image buckets in a ListView through PhotoDirAdapter, and item clicks go to
 * DirItemClickListener. When the activity started with request code 11 returns RESULT_OK, its data
 * is passed on as this activity's own result.
 */
package com.fentetix.android.fentetix.layout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.adapter.PhotoDirAdapter;
import com.fentetix.android.fentetix.layoutframe.BaseTaskLayout;
import com.fentetix.android.fentetix.media.ImageBucketHelper;
import com.fentetix.android.fentetix.view.MyTopView;

import java.util.ArrayList;
import java.util.List;

public class DirLayout extends BaseTaskLayout {

	private ListView listView;
	private PhotoDirAdapter dirAdapter;
	/**
	 * Raw list from ImageBucketHelper; a null result is replaced by an empty list so the adapter
	 * always receives a list.
	 */
	List dirList;
    
	Context layoutContext;
	
	/**
	 * intent请求码
	 */
    private final int requestCode = 11;
    
    /**
     * 相册选取的最大照片数，默认4张
     */
    int maxChooseCount = 4;
	
	public DirLayout(Context context) {
		super(context);
		layoutContext = context;
		LayoutInflater.from(context).inflate(R.layout.system_photo_dir,this);
		this.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		// Loads the list immediately after inflation.
		this.onResume();
	}
	
	public DirLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		layoutContext = context;
		LayoutInflater.from(context).inflate(R.layout.system_photo_dir,this);
		this.onResume();
	}

	public void setMaxChooseCount(int count){
		maxChooseCount = count;
	}
	
	@Override
	public void initTopView(MyTopView topView) {
		topView.setTopTitle(context.getResources().getString(R.string.title_choose));
		topView.setLeftBtnIcon(R.drawable.icon_back);
		topView.setRightBtnStatus(View.GONE);
		topView.setTopLeftClickListener(new DirBackClickListener(this));
	}
	
	@Override
	public void onResume() {
		// Reloads the buckets and builds a new adapter on each call, so the list reflects the
		// current media.
		listView = (ListView) findViewById(R.id.listview_dir);
		dirList=ImageBucketHelper.listBuckets(layoutContext);
		if(dirList==null){
			dirList = new ArrayList ();
		}
		
		dirAdapter = new PhotoDirAdapter(context, dirList);
		listView.setAdapter(dirAdapter);
		listView.setOnItemClickListener(new DirItemClickListener(this));
	}
	
	@Override
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
    	// Returns true only when the result was forwarded.
    	boolean dataIntentIllegal = false;
		if(requestCode == this.requestCode && resultCode == Activity.RESULT_OK){
			((Activity) layoutContext).setResult(Activity.RESULT_OK, data);
			dataIntentIllegal = true;
		}
		return dataIntentIllegal;
	}
}
