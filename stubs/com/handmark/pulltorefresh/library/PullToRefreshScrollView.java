// Stand-in for PullToRefreshScrollView of the customised PullToRefresh library: pull-to-refresh around an
// ObservableScrollView holding the layout's content, telling a listener the scroll offset (negative while
// pulled down).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

public class PullToRefreshScrollView extends PullToRefreshBase<ObservableScrollView> {

    public interface ScrollViewListener {

        void onScrollChanged(PullToRefreshScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    private ScrollViewListener scrollViewListener;

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ObservableScrollView createRefreshableView(Context context, AttributeSet attrs) {
        ObservableScrollView scrollView = new ObservableScrollView(context);
        scrollView.owner = this;
        return scrollView;
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        scrollViewListener = listener;
    }

    void reportScroll(int x, int y, int oldx, int oldy) {
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    /** The pull-down offset of this container counts as a negative scroll offset. */
    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (y <= 0 && oldy <= 0) {
            reportScroll(x, y, oldx, oldy);
        }
    }
}
