/*
 * When an animation on a view ends, clears it and lays the view back at the horizontal position
 * stored in RecommendLayout.downPosition, keeping the view's current top and bottom.
 */
package com.fentetix.android.fentetix.layout;

import android.view.View;
import android.view.animation.Animation;

class AnimationResetListener implements android.view.animation.Animation.AnimationListener {
    final RecommendLayout layout;
    private final View view;

    AnimationResetListener(RecommendLayout recommendlayout, View view1) {
        layout = recommendlayout;
        view = view1;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.clearAnimation();
        // The right edge adds firstHeadView's width to the stored x, not this view's own width.
        view.layout(layout.downPosition[0], view.getTop(), layout.downPosition[0] + layout.firstHeadView.getWidth(), view.getBottom());
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
