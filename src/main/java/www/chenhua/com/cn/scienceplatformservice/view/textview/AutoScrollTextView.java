/*
 * Cycles a TextSwitcher through a list of strings. setTextList shows the first string at once.
 * While started, a main-thread handler moves to the next string every 3 s, sliding the old text up
 * and out and the new one up from below. The runnable reposts itself, so only stopAutoScroll ends
 * the cycle. Taps report the current position to the listener.
 */
package www.chenhua.com.cn.scienceplatformservice.view.textview;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The home news ticker: rolls upward through its texts, one every few seconds while started.
 * A tap reports the index of the text shown.
 */
public class AutoScrollTextView extends TextSwitcher implements View.OnClickListener {
    private static final long INTERVAL = 3000;
    private List<String> textList = new ArrayList<>();
    private int index;
    private OnItemClickListener listener;
    /**
     * Bound to the main looper, so the runnable's setText always runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (!textList.isEmpty()) {
                // Wraps to the start: with three texts, index 2 moves to 0.
                index = (index + 1) % textList.size();
                setText(textList.get(index));
            }
            // Reposted even while the list is empty, so a later setTextList resumes rolling
            // without a new start call.
            handler.postDelayed(this, INTERVAL);
        }
    };

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public AutoScrollTextView(Context context) {
        this(context, null);
    }

    public AutoScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The switcher asks this factory for its two alternating TextViews: single line, cut with
        // an ellipsis at the end, 14 sp.
        setFactory(new ViewFactory() {
            @Override
            public View makeView() {
                TextView tv = new TextView(getContext());
                tv.setSingleLine();
                tv.setEllipsize(TextUtils.TruncateAt.END);
                tv.setGravity(Gravity.CENTER_VERTICAL);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv.setTextColor(Color.DKGRAY);
                tv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                return tv;
            }
        });
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
        setOnClickListener(this);
    }

    /**
     * Moves vertically by a fraction of the parent's height over 500 ms. A move from 1 to 0 enters
     * from one full height below.
     */
    private static Animation slide(float from, float to) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, from, Animation.RELATIVE_TO_PARENT, to);
        animation.setDuration(500);
        return animation;
    }

    public void setTextList(ArrayList<String> list) {
        textList = list;
        index = 0;
        // setCurrentText changes the text without the slide animations. The list must not be null.
        setCurrentText(list.isEmpty() ? "" : list.get(0));
    }

    public void startAutoScroll() {
        // Removing the runnable first keeps repeated starts from running two chains at once.
        handler.removeCallbacks(next);
        handler.postDelayed(next, INTERVAL);
    }

    public void stopAutoScroll() {
        handler.removeCallbacks(next);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Ignores taps when no listener is set or the list is empty, since index 0 is then not
        // below size 0.
        if (listener != null && index < textList.size()) {
            listener.onItemClick(index);
        }
    }
}
