/*
 * Builds the small dot views of a page indicator. initDots sizes the dot array to the page count,
 * and createDot is then called once per position to fill it, with only position 0 starting with
 * the selected background. wrapWithPadding puts any view inside a new LinearLayout with 5 px of
 * horizontal padding.
 */
package com.fentetix.android.fentetix.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fentetix.android.fentetix.R;

import java.util.ArrayList;

public class DotIndicator {
	private ArrayList items = null;
	private Context context = null;
	private ImageView[] dotoImageViews = null;
	private ImageView dotoImage = null;
	private int selectedIndex = 0;
	
	public DotIndicator(Context context) {
		this.context = context;
		this.items = new ArrayList();
	}
	
	public View wrapWithPadding(View view, int margin, int space) {
		    LinearLayout linearLayout = new LinearLayout(context);
		    LinearLayout.LayoutParams lp1 = 
		    	new LinearLayout.LayoutParams(
		    		LinearLayout.LayoutParams.WRAP_CONTENT,
		    		LinearLayout.LayoutParams.WRAP_CONTENT,1);
		    linearLayout.setPadding(5,0,5,0);
		    linearLayout.addView(view,lp1);
			return linearLayout;
	}
	
	public void initDots(int pageSize){
		// Must run before createDot, or dotoImageViews is null. Each later position must be below
		// pageSize.
		dotoImageViews=new ImageView[pageSize];
	}
	
	public ImageView createDot(int position){
		dotoImage=new ImageView(context);
		// The size is 10 by 10 raw pixels and is not scaled by density.
		dotoImage.setLayoutParams(new ViewGroup.LayoutParams(10,10));
		dotoImage.setScaleType(ImageView.ScaleType.FIT_XY);
		
		dotoImageViews[position] = dotoImage;        
        if (position== 0) {//默认选中第一张图片
        	dotoImageViews[position].setBackgroundResource(R.drawable.dot_selected);
        } else {
        	dotoImageViews[position].setBackgroundResource(R.drawable.dot_none);
        }
        return dotoImageViews[position];
	}
	public void setSelectedIndex(int index){
		selectedIndex=index;
	}
}
