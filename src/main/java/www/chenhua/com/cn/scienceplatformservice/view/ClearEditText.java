/*
 * An EditText with no added behaviour. The attribute-set constructor lets layout XML inflate it.
 */
package www.chenhua.com.cn.scienceplatformservice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The password input of the login screen.
 */
public class ClearEditText extends EditText {

    public ClearEditText(Context context) {
        super(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
