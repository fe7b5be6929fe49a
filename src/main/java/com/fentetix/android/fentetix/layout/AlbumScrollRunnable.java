package com.fentetix.android.fentetix.layout;

class AlbumScrollRunnable implements Runnable
{
	final AlbumSelectListener holder;

	AlbumScrollRunnable(AlbumSelectListener listener)
	{
		holder = listener;
	}

	@Override
	public void run()
	{
		// scroll to the end of the selected images strip
		int i = holder.layout.selectedImageLayout.getMeasuredWidth() - holder.layout.scrollView.getWidth();
		if (i > 0)
			holder.layout.scrollView.smoothScrollTo(i, 0);
	}
}
