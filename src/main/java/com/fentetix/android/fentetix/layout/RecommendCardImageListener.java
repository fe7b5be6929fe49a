package com.fentetix.android.fentetix.layout;

import com.nostra13.universalimageloader.core.assist.FailReason;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import android.graphics.Bitmap;
import android.view.View;

import com.umeng.a.MobclickAgent;

/**
 * All four callbacks report the same event name with the string argument. Only onLoadingStarted
 * goes to MobclickAgent.onEventBegin; the rest go to MobclickAgent.onEventEnd.
 */
class RecommendCardImageListener implements ImageLoadingListener {
    final RecommendLayout layout;

    RecommendCardImageListener(RecommendLayout recommendlayout) {
        layout = recommendlayout;
    }

    @Override
    public void onLoadingCancelled(String s, View view) {
        MobclickAgent.onEventEnd(layout.context, "e_recommend_image_loading", s);
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        MobclickAgent.onEventEnd(layout.context, "e_recommend_image_loading", s);
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failreason) {
        MobclickAgent.onEventEnd(layout.context, "e_recommend_image_loading", s);
    }

    @Override
    public void onLoadingStarted(String s, View view) {
        // The only callback routed to MobclickAgent.onEventBegin.
        MobclickAgent.onEventBegin(layout.context, "e_recommend_image_loading", s);
    }
}
