package com.fentetix.android.fentetix.layout;

import android.graphics.Bitmap;
import android.view.View;

import com.umeng.a.a_2;

/**
 * All four callbacks report the same event name with the string argument. Only a(String, View)
 * goes to a_2.a; the rest go to a_2.b.
 */
class RecommendImageLoadingListener implements com.b.a.b.a.c {
    final RecommendLayout layout;

    RecommendImageLoadingListener(RecommendLayout recommendlayout) {
        layout = recommendlayout;
    }

    @Override
    public void b(String s, View view) {
        a_2.b(layout.context, "e_recommend_image_loading", s);
    }

    @Override
    public void a(String s, View view, Bitmap bitmap) {
        a_2.b(layout.context, "e_recommend_image_loading", s);
    }

    @Override
    public void a(String s, View view, com.b.a.b.a.a_2 failreason) {
        a_2.b(layout.context, "e_recommend_image_loading", s);
    }

    @Override
    public void a(String s, View view) {
        // The only callback routed to a_2.a.
        a_2.a(layout.context, "e_recommend_image_loading", s);
    }
}
