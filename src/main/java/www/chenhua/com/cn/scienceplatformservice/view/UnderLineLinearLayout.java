/*
 * A vertical LinearLayout that widens its left padding by 32 dp. In that gutter it draws a grey
 * line joining one dot per child, each 12 dp below the child's top, with the first dot larger and
 * red.
 */
package www.chenhua.com.cn.scienceplatformservice.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A vertical LinearLayout that draws a timeline beside its children: a line through one dot per
 * child, the first (latest) dot red.
 */
public class UnderLineLinearLayout extends LinearLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public UnderLineLinearLayout(Context context) {
        this(context, null);
    }

    public UnderLineLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // ViewGroups skip onDraw by default; without this call the timeline would never be drawn.
        setWillNotDraw(false);
        density = getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(density);
        setPadding(getPaddingLeft() + (int) (32 * density), getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        // Example with density 2 and no padding of its own: x = 64 − 32 = 32 px, dots sit 24 px
        // below each top, and the radii are 10 and 8 px.
        float x = getPaddingLeft() - 16 * density;
        float offset = 12 * density;
        paint.setColor(Color.LTGRAY);
        // The line is drawn before the dots, so the dots sit on top of it.
        canvas.drawLine(x, getChildAt(0).getTop() + offset, x, getChildAt(count - 1).getTop() + offset, paint);
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            paint.setColor(i == 0 ? Color.RED : Color.LTGRAY);
            canvas.drawCircle(x, child.getTop() + offset, (i == 0 ? 5 : 4) * density, paint);
        }
    }
}
