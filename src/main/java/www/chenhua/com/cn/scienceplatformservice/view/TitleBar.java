/*
 * Builds a horizontal title bar entirely in code from four pieces added left to right: a left
 * part, a title that takes all spare width, a standalone icon and a right part. Each side part
 * holds an icon and a text view that start hidden, and the setters fill one in and make it
 * visible. setTextAndIcon instead folds the drawable into the text view and hides the separate
 * icon. Click listeners and visibility apply to a whole part, so its icon and text share one
 * action.
 */
package www.chenhua.com.cn.scienceplatformservice.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import www.chenhua.com.cn.scienceplatformservice.R;

/**
 * The screens' title bar: a left part (back icon and/or text), the title, and on the right an extra
 * icon ("right first") beside a right part (icon and/or text).
 */
public class TitleBar extends LinearLayout {
    /**
     * The two side containers; their listeners and visibility cover both the icon and the text
     * inside.
     */
    private final LinearLayout left, right;
    private final ImageView ivLeft, ivRight, ivRightFirst;
    private final TextView tvLeft, tvRight, tvTitle;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        // Sets a minimum height of 48 dp, converted to pixels for the current screen density.
        setMinimumHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics()));
        left = part(R.id.title_bar_left);
        ivLeft = icon(left);
        tvLeft = text(left);
        tvTitle = new TextView(context);
        tvTitle.setId(R.id.title_bar_title);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setTextSize(18);
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setSingleLine();
        // Width 0 with weight 1 gives the title all the width the other pieces leave, while those
        // stay at their content width.
        addView(tvTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        // Added straight to the bar, between the title and the right part, so it has its own
        // listener and visibility separate from the right part.
        ivRightFirst = icon(this);
        ivRightFirst.setId(R.id.title_bar_right_first);
        right = part(R.id.title_bar_right);
        ivRight = icon(right);
        tvRight = text(right);
    }

    /**
     * Creates a side container that fills the bar's height and appends it to the bar. Padding 24
     * and minimum width 120 are raw pixels, not dp.
     */
    private LinearLayout part(int id) {
        LinearLayout part = new LinearLayout(getContext());
        part.setId(id);
        part.setGravity(Gravity.CENTER_VERTICAL);
        part.setPadding(24, 0, 24, 0);
        part.setMinimumWidth(120);
        addView(part, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        return part;
    }

    /**
     * Appends a hidden 24 dp square image view to the given parent.
     */
    private ImageView icon(LinearLayout parent) {
        ImageView iv = new ImageView(getContext());
        iv.setVisibility(GONE);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        parent.addView(iv, new LayoutParams(size, size));
        return iv;
    }

    private TextView text(LinearLayout parent) {
        TextView tv = new TextView(getContext());
        tv.setTextColor(Color.DKGRAY);
        tv.setVisibility(GONE);
        parent.addView(tv);
        return tv;
    }

    /**
     * Sets only the image; the part's text view is left as it was, so the icon and the text can
     * both be visible.
     */
    private void setIcon(ImageView iv, int drawable) {
        iv.setImageResource(drawable);
        iv.setVisibility(VISIBLE);
    }

    private void setText(TextView tv, String text) {
        tv.setText(text);
        tv.setVisibility(VISIBLE);
    }

    /**
     * Puts the drawable at its own size at the start of the text, or at the end when iconAtLeft is
     * false. It also hides the part's separate icon, so only one copy shows.
     */
    private void setTextAndIcon(TextView tv, ImageView iv, String text, int drawable, boolean iconAtLeft) {
        iv.setVisibility(GONE);
        Drawable icon = ContextCompat.getDrawable(getContext(), drawable);
        tv.setCompoundDrawablesWithIntrinsicBounds(iconAtLeft ? icon : null, null, iconAtLeft ? null : icon, null);
        setText(tv, text);
    }

    public void setLeftDrawable(int drawable) {
        setIcon(ivLeft, drawable);
    }

    public void setLeftText(String text) {
        setText(tvLeft, text);
    }

    public void setLeftTextAndIcon(String text, int drawable, boolean iconAtLeft) {
        setTextAndIcon(tvLeft, ivLeft, text, drawable, iconAtLeft);
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE and applies it to the whole left part.
     */
    public void setLeftVisibility(int visibility) {
        left.setVisibility(visibility);
    }

    public void setTitleBarLeftClick(OnClickListener listener) {
        left.setOnClickListener(listener);
    }

    public void setTitleBarText(String title) {
        tvTitle.setText(title);
    }

    public void setTitleBarTitleClick(OnClickListener listener) {
        tvTitle.setOnClickListener(listener);
    }

    public void setTitleBarColor(int color) {
        setBackgroundColor(color);
    }

    public void setRightDrawable(int drawable) {
        setIcon(ivRight, drawable);
    }

    public void setRightText(String text) {
        setText(tvRight, text);
    }

    public void setRightTextAndIcon(String text, int drawable, boolean iconAtLeft) {
        setTextAndIcon(tvRight, ivRight, text, drawable, iconAtLeft);
    }

    /** Whether the right text can be used: greyed out and not clickable when false. */
    public void setRightTextIsCheked(boolean checked) {
        // Only the text is recoloured; an icon in the right part keeps its look.
        right.setEnabled(checked);
        tvRight.setTextColor(checked ? Color.DKGRAY : Color.LTGRAY);
    }

    public void setRightVisibility(int visibility) {
        right.setVisibility(visibility);
    }

    public void setTitleBarRightClick(OnClickListener listener) {
        right.setOnClickListener(listener);
    }

    /**
     * Exposes the right icon itself, for callers that need more than setRightDrawable.
     */
    public ImageView getIvRight() {
        return ivRight;
    }

    public void setRightFirstDrawable(int drawable) {
        setIcon(ivRightFirst, drawable);
    }

    /**
     * The right-first icon has no container, so this changes the icon alone.
     */
    public void setRightFirstVisibility(int visibility) {
        ivRightFirst.setVisibility(visibility);
    }

    public void setTitleBarRightFirstClick(OnClickListener listener) {
        ivRightFirst.setOnClickListener(listener);
    }
}
