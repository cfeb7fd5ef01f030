// Stand-in for HeaderAndFooterRecyclerViewAdapter of the cundong RecyclerView helpers: wraps an adapter so
// its header views come first and a footer view last, while the inner adapter keeps its own positions.
package com.cundong.recyclerview;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class HeaderAndFooterRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // Each header or footer view has a view type of its own, so a recycled holder always holds its view.
    private static final int TYPE_EXTRA = Integer.MIN_VALUE;

    private final List<View> extraViews = new ArrayList<>();
    private final List<View> headers = new ArrayList<>();
    private View footer;
    private RecyclerView.Adapter inner;

    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int start, int count) {
            notifyItemRangeChanged(start + headers.size(), count);
        }

        @Override
        public void onItemRangeChanged(int start, int count, Object payload) {
            notifyItemRangeChanged(start + headers.size(), count, payload);
        }

        @Override
        public void onItemRangeInserted(int start, int count) {
            notifyItemRangeInserted(start + headers.size(), count);
        }

        @Override
        public void onItemRangeRemoved(int start, int count) {
            notifyItemRangeRemoved(start + headers.size(), count);
        }

        @Override
        public void onItemRangeMoved(int from, int to, int count) {
            notifyItemMoved(from + headers.size(), to + headers.size());
        }
    };

    public void setAdapter(RecyclerView.Adapter adapter) {
        if (inner != null) {
            inner.unregisterAdapterDataObserver(observer);
        }
        inner = adapter;
        inner.registerAdapterDataObserver(observer);
        notifyDataSetChanged();
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return inner;
    }

    public void addHeaderView(View view) {
        headers.add(view);
        notifyDataSetChanged();
    }

    /** null removes the footer. */
    public void setFooterView(View view) {
        // This stub holds one footer, set here or cleared with null, unlike cundong's adapter,
        // which keeps a list of footers added with addFooterView.
        footer = view;
        notifyDataSetChanged();
    }

    private int innerCount() {
        return inner == null ? 0 : inner.getItemCount();
    }

    private boolean isExtra(int position) {
        return position < headers.size() || position >= headers.size() + innerCount();
    }

    private int typeOf(View view) {
        if (!extraViews.contains(view)) {
            extraViews.add(view);
        }
        return TYPE_EXTRA + extraViews.indexOf(view);
    }

    @Override
    public int getItemCount() {
        return headers.size() + innerCount() + (footer == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return typeOf(headers.get(position));
        }
        if (position < headers.size() + innerCount()) {
            return inner.getItemViewType(position - headers.size());
        }
        return typeOf(footer);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= TYPE_EXTRA + extraViews.size()) {
            return inner.onCreateViewHolder(parent, viewType);
        }
        View view = extraViews.get(viewType - TYPE_EXTRA);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (((RecyclerView) parent).getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager.LayoutParams full = new StaggeredGridLayoutManager.LayoutParams(lp);
            full.setFullSpan(true);
            lp = full;
        }
        view.setLayoutParams(lp);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!isExtra(position)) {
            inner.onBindViewHolder(holder, position - headers.size());
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // This stub sets the span lookup itself, unlike cundong's library, where the app sets a
        // HeaderSpanSizeLookup on the GridLayoutManager so headers and footers span the row.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) recyclerView.getLayoutManager();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isExtra(position) ? grid.getSpanCount() : 1;
                }
            });
        }
    }
}
