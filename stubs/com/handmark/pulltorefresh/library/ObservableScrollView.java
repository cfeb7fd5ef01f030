// Stand-in for ObservableScrollView of the customised PullToRefresh library: the ScrollView inside a
// PullToRefreshScrollView, passing its scroll changes on to it.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {
    PullToRefreshScrollView owner;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (owner != null) {
            owner.reportScroll(x, y, oldx, oldy);
        }
    }
}
