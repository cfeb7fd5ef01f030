/*
 * Builds each fragment's view as a frame holding a TitleBar above a content area, with the bar's
 * left control hidden, and then fills the area with the subclass layout. findViewInThisFunction
 * receives that inflated subclass root, not the frame, so subclasses bind their own views there.
 */
package www.chenhua.com.cn.scienceplatformservice.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import www.chenhua.com.cn.scienceplatformservice.R;
import www.chenhua.com.cn.scienceplatformservice.ui.common.BaseAppFragment;
import www.chenhua.com.cn.scienceplatformservice.view.TitleBar;

/**
 * A fragment in the title-bar frame of TitleBarActivity. The title bar exists before
 * setLayoutResource() is called, so a subclass may hide it there; the subclass layout is then
 * put in the frame and handed to findViewInThisFunction().
 */
public abstract class TitleBarFragment extends BaseAppFragment {
    /**
     * Assigned in onCreateView; calling setTitleBarVisibility before that throws a
     * NullPointerException.
     */
    private TitleBar mTitleBar;

    public abstract int setLayoutResource();

    public abstract void findViewInThisFunction(View rootView);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View frame = inflater.inflate(R.layout.title_bar_content, container, false);
        mTitleBar = frame.findViewById(R.id.title_bar);
        mTitleBar.setLeftVisibility(View.GONE);
        LinearLayout content = frame.findViewById(R.id.title_bar_content);
        // Inflated with the content area as parent only to get layout params and not attached, so
        // the addView below attaches it exactly once at full size.
        View root = inflater.inflate(setLayoutResource(), content, false);
        content.addView(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        findViewInThisFunction(root);
        return frame;
    }

    public void setTitleBarVisibility(int visibility) {
        mTitleBar.setVisibility(visibility);
    }
}
