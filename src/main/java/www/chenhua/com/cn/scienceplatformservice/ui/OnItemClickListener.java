/*
 * Callback for a click on a view at a given list position.
 */
package www.chenhua.com.cn.scienceplatformservice.ui;

import android.view.View;

public interface OnItemClickListener {
    void OnItemClickListener(View v, int position);
}
