/*
 * Times each recommendation image load as a MobclickAgent event keyed by image URI: the start
 * callback begins the event, and the failed, complete and cancelled callbacks all end it.
 */
package com.fentetix.android.fentetix.layout;

import com.nostra13.universalimageloader.core.assist.FailReason;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import android.graphics.Bitmap;
import android.view.View;

import com.umeng.a.MobclickAgent;

class RecommendImageListener implements ImageLoadingListener {
  final RecommendLayout layout;

  RecommendImageListener(RecommendLayout recommendLayout) {
    layout = recommendLayout;
  }

  @Override
  public void onLoadingStarted(String imageUri, View view) {
    MobclickAgent.onEventBegin(layout.context, "e_recommend_image_loading", imageUri);
  }

  @Override
  public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    // The failure reason is dropped; a failed load closes the event just as a finished one does,
    // so the recorded timings include failures.
    MobclickAgent.onEventEnd(layout.context, "e_recommend_image_loading", imageUri);
  }

  @Override
  public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
    MobclickAgent.onEventEnd(layout.context, "e_recommend_image_loading", imageUri);
  }

  @Override
  public void onLoadingCancelled(String imageUri, View view) {
    MobclickAgent.onEventEnd(layout.context, "e_recommend_image_loading", imageUri);
  }
}
