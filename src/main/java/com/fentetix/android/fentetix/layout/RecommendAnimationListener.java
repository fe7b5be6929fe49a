/*
 * Finishes a card swipe when the slide animation ends. It reads the first cached RecommendData and
 * sends the nope or like action for it. It then hides the front card, puts it back at downPosition
 * and advances the card index. slideOutAnimation gives action 0 and card index 1; slideInAnimation
 * gives action 1 and card index 0. Any other animation only clears the heads and the animation.
 */
package com.fentetix.android.fentetix.layout;

import android.view.animation.Animation;

import com.fentetix.android.fentetix.app.BaseApplication;
import com.fentetix.android.fentetix.data.RecommendData;
import com.fentetix.android.fentetix.util.Logger;

class RecommendAnimationListener implements android.view.animation.Animation.AnimationListener {
    final RecommendLayout layout;

    RecommendAnimationListener(RecommendLayout recommendlayout) {
        layout = recommendlayout;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Logger.logTag("RecommendLayout", "-----onAnimationEnd-----");
        layout.postClearHeads();
        // Read before the animation is matched, so cachedItems must hold at least one entry. A
        // null entry only skips the request and is logged.
        RecommendData recommenddata = (RecommendData) BaseApplication.cachedItems.get(0);
        if (animation.equals(layout.slideOutAnimation)) {
            if (recommenddata != null)
                layout.requestLikeAction(0, recommenddata);
            else
                Logger.logTag("RecommendLayout", "-----mAnimationNope--data--null-----");
            // Hidden with INVISIBLE (4) and snapped back to its recorded screen box, so the front
            // view is in place for the next card.
            layout.firstHeadView.setVisibility(4);
            layout.firstHeadView.layout(layout.downPosition[0], layout.downPosition[1], layout.downPosition[0] + layout.firstHeadView.getWidth(), layout.downPosition[1] + layout.firstHeadView.getHeight());
            layout.postCardIndex(1);
        } else if (animation.equals(layout.slideInAnimation)) {
            if (recommenddata != null)
                layout.requestLikeAction(1, recommenddata);
            else
                Logger.logTag("RecommendLayout", "-----mAnimationLike--data--null-----");
            layout.firstHeadView.setVisibility(4);
            layout.firstHeadView.layout(layout.downPosition[0], layout.downPosition[1], layout.downPosition[0] + layout.firstHeadView.getWidth(), layout.downPosition[1] + layout.firstHeadView.getHeight());
            layout.postCardIndex(0);
        }
        // Runs for every animation, so the finished transform never sticks to the view.
        layout.firstHeadView.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
