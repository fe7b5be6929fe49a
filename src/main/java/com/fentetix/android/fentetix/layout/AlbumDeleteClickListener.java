/*
 * Handles a tap on a selected album image's delete control by unchecking its toggle and removing
 * its path from the album selection.
 */
package com.fentetix.android.fentetix.layout;

import android.view.View;
import android.widget.ToggleButton;

class AlbumDeleteClickListener implements View.OnClickListener
{
	final AlbumSelectListener holder;
	private final ToggleButton toggleButton;
	private final String path;

	AlbumDeleteClickListener(AlbumSelectListener listener, ToggleButton togglebutton, String s)
	{
		holder = listener;
		toggleButton = togglebutton;
		path = s;
	}

	@Override
	public void onClick(View v)
	{
		// The toggle is unchecked before the path leaves the selection.
		toggleButton.setChecked(false);
		holder.layout.removeSelected(path);
	}
}
