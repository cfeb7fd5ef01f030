// Stand-in for EndlessRecyclerOnScrollListener of the cundong RecyclerView helpers: a scroll listener
// for a list with a LinearLayoutManager that asks for the next page once a scroll stops at the list's end.
package com.cundong.recyclerview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Only a LinearLayoutManager or a subclass works here, unlike cundong's listener, which
        // also handles StaggeredGridLayoutManager.
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (newState == RecyclerView.SCROLL_STATE_IDLE
                && manager.findLastVisibleItemPosition() >= manager.getItemCount() - 1) {
            onLoadNextPage(recyclerView);
        }
    }

    public abstract void onLoadNextPage(View view);
}
