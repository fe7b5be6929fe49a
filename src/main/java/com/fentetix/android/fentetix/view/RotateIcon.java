/*
 * ImageView that shows icon_loading and loads the rote animation in both constructors;
 * startRotation runs that animation and stopRotation clears it.
 */
package com.fentetix.android.fentetix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.fentetix.android.fentetix.R;

public class RotateIcon extends ImageView {
	Animation animation;

	public RotateIcon(Context context) {
		super(context);
		showLoadingIcon();
		initAnimation();
	}

	public RotateIcon(Context context, AttributeSet attrs) {
		super(context, attrs);
		showLoadingIcon();
		initAnimation();
	}

	public void startRotation() {
		startAnimation(animation);
	}

	public void stopRotation() {
		clearAnimation();
	}

	public void showLoadingIcon() {
		setImageResource(R.drawable.icon_loading);
	}

	public void initAnimation() {
		// Loaded once per instance, so startRotation needs no reload; calling initAnimation again
		// replaces the stored animation.
		animation = AnimationUtils.loadAnimation(getContext(), R.anim.rote);
	}

}
