// Stand-in for the Bigkoo AlertView library: an action sheet laid over the activity's content,
// listing the items above a cancel entry. A tap dismisses it and reports the item's position.
package com.bigkoo.alertview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AlertView {

    /** Only the action sheet is offered: the items at the bottom of the screen. */
    public enum Style {
        ActionSheet
    }

    private final ViewGroup root;
    private final FrameLayout overlay;
    private final OnItemClickListener listener;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener listener) {
        this.listener = listener;
        root = (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        overlay = new FrameLayout(context);
        overlay.setBackgroundColor(0x60000000);
        overlay.setClickable(true);
        LinearLayout sheet = new LinearLayout(context);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackgroundColor(Color.WHITE);
        overlay.addView(sheet, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        if (title != null) sheet.addView(row(context, title, Color.GRAY));
        if (msg != null) sheet.addView(row(context, msg, Color.GRAY));
        List<String> items = new ArrayList<>();
        if (destructive != null) items.addAll(Arrays.asList(destructive));
        int destructiveCount = items.size();
        if (others != null) items.addAll(Arrays.asList(others));
        for (int i = 0; i < items.size(); i++) {
            addItem(sheet, items.get(i), i < destructiveCount ? Color.RED : Color.BLACK, i);
        }
        if (cancel != null) addItem(sheet, cancel, Color.BLACK, -1);
    }

    private static TextView row(Context context, String text, int color) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setTextColor(color);
        row.setGravity(Gravity.CENTER);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int pad = Math.round(14 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        return row;
    }

    private void addItem(LinearLayout sheet, String text, int color, final int position) {
        TextView row = row(sheet.getContext(), text, color);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onItemClick(AlertView.this, position);
            }
        });
        sheet.addView(row);
    }

    public void show() {
        // The sheet appears at once here, with no animation, unlike Bigkoo's AlertView, which
        // slides it in.
        root.addView(overlay, new FrameLayout.LayoutParams(-1, -1));
    }

    public boolean isShowing() {
        return overlay.getParent() != null;
    }

    public void dismiss() {
        root.removeView(overlay);
    }
}
