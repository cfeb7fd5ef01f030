/*
 * Measures and places TextView labels left to right, starting a new row when a label would pass
 * the right padding, with the same gap between labels and between rows. setLabels rebuilds the
 * children, and onMeasure and onLayout run the same wrapping walk, so the rows that are laid out
 * fit the height that was measured. onClick and setLabelSelect report selection changes to the
 * select listener, while clearAllSelect reports nothing.
 */
package www.chenhua.com.cn.scienceplatformservice.ui.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Lays out one TextView per label in rows that wrap. A label's selection is its View selected
 * state; a tap toggles it and reports the change and the click.
 */
public class LabelsView extends ViewGroup implements View.OnClickListener {
    /**
     * Gap in pixels between labels on a row and between rows; it is fixed at construction.
     */
    private final int space;
    /**
     * Drawable for both new and existing labels; 0 means the default light grey rounded shape.
     */
    private int backgroundRes;
    private OnLabelClickListener clickListener;
    private OnLabelSelectChangeListener selectListener;

    public interface OnLabelClickListener {
        void onLabelClick(View label, String labelText, int position);
    }

    public interface OnLabelSelectChangeListener {
        void onLabelSelectChange(View label, String labelText, boolean isSelect, int position);
    }

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        space = dp(10);
    }

    /**
     * Rounds to the nearest pixel: 5 dp at density 1.5 is 7.5, plus 0.5 is 8.0, which truncates to
     * 8.
     */
    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setLabels(List<String> labels) {
        // Old labels go first, so calling this again replaces the whole set, and every new label
        // starts unselected.
        removeAllViews();
        for (String text : labels) {
            TextView label = new TextView(getContext());
            label.setText(text);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            label.setTextColor(Color.DKGRAY);
            label.setPadding(dp(12), dp(5), dp(12), dp(5));
            applyBackground(label);
            label.setOnClickListener(this);
            addView(label);
        }
    }

    public void setLabelBackgroundResource(@DrawableRes int res) {
        backgroundRes = res;
        // The new background is applied to the labels already shown as well as to those added
        // later by setLabels.
        for (int i = 0; i < getChildCount(); i++) {
            applyBackground(getChildAt(i));
        }
    }

    private void applyBackground(View label) {
        if (backgroundRes != 0) {
            label.setBackgroundResource(backgroundRes);
        } else {
            // Each label gets its own drawable, so changing one label's shape never changes
            // another's.
            GradientDrawable shape = new GradientDrawable();
            shape.setCornerRadius(dp(4));
            shape.setColor(0xFFF2F2F2);
            label.setBackground(shape);
        }
    }

    /** Sets a label's selection, reporting it when it changes. */
    public void setLabelSelect(TextView label, boolean select) {
        if (label.isSelected() != select) {
            label.setSelected(select);
            // Unlike onClick, this never calls the click listener.
            if (selectListener != null) {
                selectListener.onLabelSelectChange(label, label.getText().toString(), select, indexOfChild(label));
            }
        }
    }

    /** Unselects every label without reporting it. */
    public void clearAllSelect() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(false);
        }
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        clickListener = listener;
    }

    public void setOnLabelSelectChangeListener(OnLabelSelectChangeListener listener) {
        selectListener = listener;
    }

    @Override
    public void onClick(View v) {
        // A tap flips the state, so a second tap on the same label unselects it. The select
        // listener hears first, then the click listener, both with the label's index among the
        // children.
        boolean select = !v.isSelected();
        v.setSelected(select);
        // The cast holds because setLabels adds only TextViews.
        String text = ((TextView) v).getText().toString();
        int position = indexOfChild(v);
        if (selectListener != null) {
            selectListener.onLabelSelectChange(v, text, select, position);
        }
        if (clickListener != null) {
            clickListener.onLabelClick(v, text, position);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With no width limit a row never wraps, so all labels sit on one row.
        int maxRight = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : widthSize - getPaddingRight();
        // Each label may be at most the inner width, so a longer label wraps its own text instead
        // of running past the edge.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(Math.max(0, maxRight - getPaddingLeft()), MeasureSpec.AT_MOST);
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // The x > left padding test keeps the first label of a row on that row even when it
            // alone is too wide, so no row is ever empty. With no padding, an inner width of 300,
            // labels 120 and 200 wide and a gap of 10, the second label would end at 330, which is
            // past 300, so it starts row two.
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + space;
                lineHeight = 0;
            }
            x += child.getMeasuredWidth();
            // usedWidth is taken before the gap is added, so the gap after a row's last label is
            // not counted.
            usedWidth = Math.max(usedWidth, x);
            x += space;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // The last row's height is added here because the loop adds a row's height only when the
        // next row starts; with no labels the height is just the vertical padding.
        int height = y + lineHeight + getPaddingBottom();
        // resolveSize keeps the wanted size under an AT_MOST limit and takes the given size under
        // EXACTLY.
        setMeasuredDimension(resolveSize(usedWidth + getPaddingRight(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The bounds are relative to this view, so the right limit is its width minus the right
        // padding.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            // This wrap test must stay the same as the one in onMeasure, or the measured height
            // will not match the rows placed here.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + space;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + child.getMeasuredHeight());
            x += w + space;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }
}
