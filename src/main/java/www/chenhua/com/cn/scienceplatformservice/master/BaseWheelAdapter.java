/*
 * Fits a list to the MyWheelViewAdapter contract. The count and the bounds-checked lookup read the
 * list, each row is a reused or new TextView filled from the subclass's getItemText, and observers
 * are kept in a DataSetObservable.
 */
package www.chenhua.com.cn.scienceplatformservice.master;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Wheel adapter over a list: each item is a TextView showing getItemText.
 */
public abstract class BaseWheelAdapter<T> implements MyWheelViewAdapter {
    protected final Context context;
    protected final List<T> list;
    /**
     * Holds the observers that the wheel registers and unregisters through this adapter.
     */
    private final DataSetObservable observable = new DataSetObservable();

    public BaseWheelAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    protected abstract CharSequence getItemText(int index);

    /** The item at index, or null when out of range. */
    public T getItemData(int index) {
        return list != null && index >= 0 && index < list.size() ? list.get(index) : null;
    }

    @Override
    public int getItemsCount() {
        // A null list counts as empty, so the wheel shows no items.
        return list == null ? 0 : list.size();
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // Reuses convertView only when it is already a TextView; any other view is replaced by a
        // new TextView.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setText(getItemText(index));
        return view;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        // Empty slots reuse convertView of any type and get no text.
        return convertView != null ? convertView : new TextView(context);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
