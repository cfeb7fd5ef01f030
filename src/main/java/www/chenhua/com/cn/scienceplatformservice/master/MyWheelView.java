/*
 * A plain View with the two constructors Android needs: one for code and one for inflation from
 * XML with attributes.
 */
package www.chenhua.com.cn.scienceplatformservice.master;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The wheel the wheel listeners report on.
 */
public class MyWheelView extends View {

    public MyWheelView(Context context) {
        super(context);
    }

    public MyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
