/*
 * Head image click handler on the recommendation screen; it logs each click and opens the detailed
 * profile only while the layout's busy flag is false.
 */
package com.fentetix.android.fentetix.layout;

import android.view.View;

import com.fentetix.android.fentetix.util.Logger;

class RecommendHeadClickListener implements View.OnClickListener {
  final RecommendLayout layout;

  RecommendHeadClickListener(RecommendLayout recommendLayout) {
    layout = recommendLayout;
  }

  @Override
  public void onClick(View view) {
    Logger.logTag("RecommendLayout", "----mHeadImageClickListener-----");
    if (!layout.busy)
      layout.openProfileMore();
  }
}
