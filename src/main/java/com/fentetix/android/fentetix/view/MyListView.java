package com.fentetix.android.fentetix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 列表：滚动到顶部时请求刷新（加载更早的内容），刷新完成后才会再次请求
 */
public class MyListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	private OnRefreshListener refreshListener;
	private boolean refreshing = false;
	private boolean atTop = false;

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}

	public void setonRefreshListener(OnRefreshListener listener) {
		this.refreshListener = listener;
	}

	public void onRefreshComplete() {
		refreshing = false;
	}

	public void onLoadMoreComplete() {
		refreshing = false;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		atTop = firstVisibleItem == 0 && totalItemCount > visibleItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && atTop && !refreshing && refreshListener != null) {
			refreshing = true;
			refreshListener.onRefresh();
		}
	}
}
