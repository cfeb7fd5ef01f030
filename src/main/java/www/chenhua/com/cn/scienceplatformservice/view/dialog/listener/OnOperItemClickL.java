/*
 * Item-click callback carrying AdapterView's usual parent, clicked view, position and row id.
 */
package www.chenhua.com.cn.scienceplatformservice.view.dialog.listener;

import android.view.View;
import android.widget.AdapterView;

public interface OnOperItemClickL {
    void onOperItemClick(AdapterView<?> parent, View view, int position, long id);
}
