// Stand-in for XRecyclerView (com.jcodecraeer.xrecyclerview): a RecyclerView with header views, a
// load-more footer, pull-down refresh and load-more on reaching the end of the list.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cundong.recyclerview.HeaderAndFooterRecyclerViewAdapter;

public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {

        void onRefresh();

        void onLoadMore();
    }

    private final HeaderAndFooterRecyclerViewAdapter wrapAdapter = new HeaderAndFooterRecyclerViewAdapter();
    private final TextView loadingText;
    private View footView;
    /**
     * onSetNoMore is never called in this stub, which has no setNoMore as XRecyclerView does.
     */
    private CustomFooterViewCallBack footCallBack;
    private LoadingListener loadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The default footer: a line of text shown while more is loading, of no height otherwise.
        LinearLayout footer = new LinearLayout(context);
        footer.setGravity(Gravity.CENTER);
        loadingText = new TextView(context);
        loadingText.setText("正在加载...");
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        loadingText.setPadding(0, padding, 0, padding);
        loadingText.setVisibility(GONE);
        footer.addView(loadingText);
        footView = footer;
        updateFooter();
    }

    /** The adapter shows after the header views; the app's adapter keeps its own positions. */
    @Override
    public void setAdapter(Adapter adapter) {
        wrapAdapter.setAdapter(adapter);
        super.setAdapter(wrapAdapter);
    }

    /** The adapter given to setAdapter, not its wrapper. */
    @Override
    public Adapter getAdapter() {
        return wrapAdapter.getInnerAdapter();
    }

    public void addHeaderView(View view) {
        wrapAdapter.addHeaderView(view);
    }

    public void setFootView(View view, CustomFooterViewCallBack callBack) {
        footView = view;
        footCallBack = callBack;
        updateFooter();
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    /** The footer is in the list only while loading more is enabled. */
    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        updateFooter();
    }

    public void refreshComplete() {
        refreshing = false;
    }

    public void loadMoreComplete() {
        loadingMore = false;
        if (footCallBack != null) {
            footCallBack.onLoadMoreComplete(footView);
        } else {
            loadingText.setVisibility(GONE);
        }
    }

    private void updateFooter() {
        wrapAdapter.setFooterView(loadingMoreEnabled ? footView : null);
    }

    /** A downward drag of 60dp or more that ends with the list at its top refreshes it. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP && pullRefreshEnabled && !refreshing
                && loadingListener != null && !canScrollVertically(-1)
                && e.getY() - downY >= 60 * getResources().getDisplayMetrics().density) {
            // No header is drawn or pulled in this stub, unlike XRecyclerView, whose arrow header
            // follows the finger and starts the refresh once pulled past its height.
            refreshing = true;
            loadingListener.onRefresh();
        }
        return super.dispatchTouchEvent(e);
    }

    /** When a scroll stops with the last item before the footer in view, more is loaded (not while refreshing). */
    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || loadingListener == null || !loadingMoreEnabled || loadingMore || refreshing
                || lastVisiblePosition() < wrapAdapter.getItemCount() - 2) {
            return;
        }
        loadingMore = true;
        if (footCallBack != null) {
            footCallBack.onLoadingMore(footView);
        } else {
            loadingText.setVisibility(VISIBLE);
        }
        loadingListener.onLoadMore();
    }

    private int lastVisiblePosition() {
        LayoutManager layout = getLayoutManager();
        if (layout instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layout).findLastVisibleItemPosition();
        }
        int last = NO_POSITION;
        if (layout instanceof StaggeredGridLayoutManager) {
            for (int position : ((StaggeredGridLayoutManager) layout).findLastVisibleItemPositions(null)) {
                last = Math.max(last, position);
            }
        }
        return last;
    }
}
