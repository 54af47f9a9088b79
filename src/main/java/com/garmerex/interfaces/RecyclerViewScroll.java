/*
 * Passes the visible item range and the adapter's item count to one listener on every scroll
 * event, so the listener can decide when to load the next page.
 */
package com.garmerex.interfaces;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

// Hands the listener the visible range and the item count after each scroll (for paging).
public class RecyclerViewScroll extends RecyclerView.OnScrollListener {

	public interface RecyclerViewScrollListener {
		void onScrolled(int firstItem, int lastItem, int totalItem);
	}

	private RecyclerViewScrollListener listener;
	private LinearLayoutManager layoutManager;

	public RecyclerViewScroll(RecyclerViewScrollListener listener, LinearLayoutManager layoutManager) {
		this.listener = listener;
		this.layoutManager = layoutManager;
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		super.onScrolled(recyclerView, dx, dy);
		// The positions are -1 when nothing is visible, and RecyclerView also calls this with dx
		// and dy of 0 after a layout pass.
		listener.onScrolled(layoutManager.findFirstVisibleItemPosition(),
				layoutManager.findLastVisibleItemPosition(), layoutManager.getItemCount());
	}
}
