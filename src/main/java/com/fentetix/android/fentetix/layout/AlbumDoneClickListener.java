/*
 * Finishes the album picker on a tap and returns the layout's selected paths to the calling
 * activity as its result.
 */
package com.fentetix.android.fentetix.layout;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class AlbumDoneClickListener implements View.OnClickListener
{
	final AlbumLayout layout;

	AlbumDoneClickListener(AlbumLayout albumLayout)
	{
		layout = albumLayout;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// The caller reads the list under the key dataList, and the result code -1 is
		// Activity.RESULT_OK.
		bundle.putStringArrayList("dataList", layout.selectedPaths);
		intent.putExtras(bundle);
		((Activity)layout.context).setResult(-1, intent);
		((Activity)layout.context).finish();
	}
}
