// Stand-in for AlertView's item listener.
package com.bigkoo.alertview;

public interface OnItemClickListener {
    /** position counts the destructive items, then the others; the cancel entry reports -1. */
    void onItemClick(Object o, int position);
}
