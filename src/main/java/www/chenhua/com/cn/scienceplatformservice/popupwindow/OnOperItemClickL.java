/*
 * Callback for an item click in an AdapterView, given its position and id.
 */
package www.chenhua.com.cn.scienceplatformservice.popupwindow;

import android.view.View;
import android.widget.AdapterView;

public interface OnOperItemClickL {
    void onOperItemClick(AdapterView<?> parent, View view, int position, long id);
}
