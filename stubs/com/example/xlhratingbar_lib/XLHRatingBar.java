// Stand-in for the XLHRatingBar library: a row of stars; tapping a star selects it and those
// before it and reports the count.
package com.example.xlhratingbar_lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class XLHRatingBar extends View {

    public interface OnRatingChangeListener {
        void onChange(int countSelected);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private final float starSize;
    private final float gap;
    private int countNum = 5;
    private int countSelected;
    private OnRatingChangeListener listener;

    public XLHRatingBar(Context context) {
        this(context, null);
    }

    public XLHRatingBar(Context context, AttributeSet attrs) {
        // XML attributes such as the star count are not read in this stub, unlike XLHRatingBar,
        // which takes star count, drawables and editability from them.
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        starSize = 28 * density;
        gap = 8 * density;
        // Five-pointed star in a starSize square, points on two circles.
        float c = starSize / 2;
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI * i / 5 - Math.PI / 2;
            float r = i % 2 == 0 ? c : c * 0.4f;
            float x = c + (float) (r * Math.cos(angle));
            float y = c + (float) (r * Math.sin(angle));
            if (i == 0) star.moveTo(x, y); else star.lineTo(x, y);
        }
        star.close();
    }

    public void setCountNum(int countNum) {
        this.countNum = countNum;
        requestLayout();
        invalidate();
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = Math.round(countNum * starSize + Math.max(0, countNum - 1) * gap)
                + getPaddingLeft() + getPaddingRight();
        int height = Math.round(starSize) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < countNum; i++) {
            paint.setColor(i < countSelected ? Color.rgb(0xFF, 0xB4, 0x00) : Color.rgb(0xDD, 0xDD, 0xDD));
            canvas.save();
            canvas.translate(getPaddingLeft() + i * (starSize + gap), getPaddingTop());
            canvas.drawPath(star, paint);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int index = (int) ((event.getX() - getPaddingLeft()) / (starSize + gap));
            countSelected = Math.max(1, Math.min(countNum, index + 1));
            invalidate();
            performClick();
            if (listener != null) listener.onChange(countSelected);
        }
        return true;
    }
}
