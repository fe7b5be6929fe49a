package com.fentetix.android.fentetix.layout;

import android.graphics.Bitmap;
import android.view.View;

import com.umeng.a.a_2;

class RecommendImageListener implements com.b.a.b.a.c {
  final RecommendLayout layout;

  RecommendImageListener(RecommendLayout recommendLayout) {
    layout = recommendLayout;
  }

  @Override
  public void a(String imageUri, View view) {
    a_2.a(layout.context, "e_recommend_image_loading", imageUri);
  }

  @Override
  public void a(String imageUri, View view, com.b.a.b.a.a_2 failReason) {
    a_2.b(layout.context, "e_recommend_image_loading", imageUri);
  }

  @Override
  public void a(String imageUri, View view, Bitmap bitmap) {
    a_2.b(layout.context, "e_recommend_image_loading", imageUri);
  }

  @Override
  public void b(String imageUri, View view) {
    a_2.b(layout.context, "e_recommend_image_loading", imageUri);
  }
}
