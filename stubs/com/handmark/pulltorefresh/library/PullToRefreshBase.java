// Stand-in for PullToRefreshBase of the (customised) handmark PullToRefresh library: a vertical container
// around a scrollable view; pulled down at its top or up at its end, it shows a line of text and, once
// released far enough, calls the refresh listener until onRefreshComplete().
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener2<V extends View> {

        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final TextView header;
    private final TextView footer;
    private final T refreshableView;
    private final int textHeight;
    private final int touchSlop;
    private final boolean built;
    private OnRefreshListener2<T> listener;
    private boolean refreshing;
    private float downY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        textHeight = (int) (50 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = addText(context);
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        footer = addText(context);
        // Header and footer sit outside the visible area until a pull scrolls them in.
        setPadding(0, -textHeight, 0, -textHeight);
        resetTexts();
        built = true;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    private TextView addText(Context context) {
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, textHeight));
        return text;
    }

    /** Children given in the layout go into the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (built) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    public void onRefreshComplete() {
        refreshing = false;
        // The view jumps back at once here, unlike handmark's PullToRefreshBase, which scrolls
        // back smoothly.
        scrollTo(0, 0);
        resetTexts();
    }

    private void resetTexts() {
        header.setText("下拉刷新");
        footer.setText("上拉加载");
    }

    /** A pull by offset (negative: down) is possible while the refreshable view is at that end. */
    private boolean canPull(int offset) {
        // Both ends can always be pulled in this stub, unlike handmark's PullToRefreshBase, which
        // allows only the ends named by its Mode, set with setMode or the ptrMode attribute.
        return !refreshableView.canScrollVertically(offset < 0 ? -1 : 1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing) {
            float dy = downY - e.getY();
            return Math.abs(dy) > touchSlop && canPull((int) dy);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (refreshing) {
            return false;
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                int offset = (int) ((downY - e.getY()) / 2);
                scrollTo(0, canPull(offset) ? offset : 0);
                header.setText(getScrollY() <= -textHeight ? "松开刷新" : "下拉刷新");
                footer.setText(getScrollY() >= textHeight ? "松开加载" : "上拉加载");
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                break;
        }
        return true;
    }

    private void release() {
        if (getScrollY() <= -textHeight) {
            refreshing = true;
            scrollTo(0, -textHeight);
            header.setText("正在刷新...");
            if (listener != null) {
                listener.onPullDownToRefresh(this);
            }
        } else if (getScrollY() >= textHeight) {
            refreshing = true;
            scrollTo(0, textHeight);
            footer.setText("正在加载...");
            if (listener != null) {
                listener.onPullUpToRefresh(this);
            }
        } else {
            scrollTo(0, 0);
        }
    }
}
