/*
 * Reuses the feedback screen unchanged and sets its own title after super.onCreate, so it replaces
 * the one the parent sets.
 */
package www.chenhua.com.cn.scienceplatformservice.ui.mine;

import android.os.Bundle;

/**
 * 投诉: the feedback form and endpoint under its own title.
 */
public class ComplaintActivity extends FeedBackActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarText("投诉");
    }
}
