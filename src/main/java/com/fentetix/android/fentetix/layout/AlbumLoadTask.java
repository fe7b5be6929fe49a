/*
 * Loads album images off the UI thread. onPreExecute shows the progress bar, doInBackground
 * collects image files under the layout's dirPath into a new list, and onPostExecute replaces
 * allImages with that list and refreshes the adapter.
 */
package com.fentetix.android.fentetix.layout;

import android.app.Activity;
import android.os.AsyncTask;

import java.io.File;
import java.util.ArrayList;

class AlbumLoadTask extends AsyncTask
{
	final AlbumLayout layout;

	AlbumLoadTask(AlbumLayout albumLayout)
	{
		layout = albumLayout;
	}

	@Override
	protected Object doInBackground(Object aobj[])
	{
		return loadAlbumFiles((Void[])aobj);
	}

	@Override
	protected void onPostExecute(Object obj)
	{
		showAlbumFiles((ArrayList)obj);
	}

	@Override
	protected void onPreExecute()
	{
		layout.progressBar.setVisibility(0);
		super.onPreExecute();
	}

	protected ArrayList loadAlbumFiles(Void avoid[])
	{
		ArrayList arraylist = new ArrayList();
		File file = new File(layout.dirPath);
		layout.collectImages(file, arraylist);
		return arraylist;
	}

	protected void showAlbumFiles(ArrayList arraylist)
	{
		// The results are dropped if the activity is finishing. Otherwise 8 hides the progress bar
		// (View.GONE).
		if ((Activity)layout.context != null && !((Activity)layout.context).isFinishing())
		{
			layout.progressBar.setVisibility(8);
			layout.allImages.clear();
			layout.allImages.addAll(arraylist);
			layout.adapter.notifyDataSetChanged();
		}
	}
}
