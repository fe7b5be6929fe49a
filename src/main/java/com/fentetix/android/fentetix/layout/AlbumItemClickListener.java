/*
 * Click handler bound to one album item key: a click removes that key from the layout's selection,
 * then tells the layout's adapter to redraw.
 */
package com.fentetix.android.fentetix.layout;

import android.view.View;

class AlbumItemClickListener implements View.OnClickListener {
  final AlbumLayout layout;
  private final String key;

  AlbumItemClickListener(AlbumLayout albumLayout, String key) {
    layout = albumLayout;
    this.key = key;
  }

  @Override
  public void onClick(View view) {
    layout.removeSelected(key);
    layout.adapter.notifyDataSetChanged();
  }
}
