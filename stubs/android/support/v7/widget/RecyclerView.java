// Stand-in for the support RecyclerView: a platform ListView that shows a RecyclerView.Adapter's rows
// through a BaseAdapter, with item decorations applied as padding around each row.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ListView {
    private final List<ItemDecoration> decorations = new ArrayList<>();
    private final State state = new State();
    private Bridge bridge;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDivider(null);
    }

    public void setHasFixedSize(boolean fixed) {
    }

    public void setLayoutManager(LinearLayoutManager layout) {
    }

    public void setAdapter(Adapter<?> adapter) {
        if (bridge != null) {
            bridge.adapter.bridge = null;
        }
        bridge = new Bridge(adapter);
        // A null adapter throws NullPointerException here, while RecyclerView accepts null to
        // clear the list.
        adapter.bridge = bridge;
        setAdapter(bridge);
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        if (bridge != null) {
            bridge.notifyDataSetChanged();
        }
    }

    @Override
    protected void layoutChildren() {
        // Rows added without a notification (like a real RecyclerView) show at the next layout.
        if (bridge != null && bridge.count != bridge.getCount()) {
            bridge.notifyDataSetChanged();
        }
        super.layoutChildren();
    }

    private class Bridge extends BaseAdapter {
        final Adapter<ViewHolder> adapter;
        int count;

        @SuppressWarnings("unchecked")
        Bridge(Adapter<?> adapter) {
            this.adapter = (Adapter<ViewHolder>) adapter;
            count = adapter.getItemCount();
        }

        @Override
        public void notifyDataSetChanged() {
            count = getCount();
            super.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return adapter.getItemCount();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FrameLayout row = (FrameLayout) convertView;
            ViewHolder holder;
            if (row == null) {
                row = new FrameLayout(getContext());
                row.setLayoutParams(new AbsListView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // The view type is always 0, as this Adapter has no getItemViewType, whereas
                // RecyclerView passes the type for the row's position.
                holder = adapter.onCreateViewHolder(row, 0);
                row.addView(holder.itemView);
                row.setTag(holder);
            } else {
                holder = (ViewHolder) row.getTag();
            }
            Rect sum = new Rect();
            for (ItemDecoration decoration : decorations) {
                Rect offsets = new Rect();
                // Offsets are asked before onBindViewHolder, so a reused row's view still holds
                // its previous item, whereas RecyclerView asks after binding.
                decoration.getItemOffsets(offsets, holder.itemView, RecyclerView.this, state);
                sum.left += offsets.left;
                sum.top += offsets.top;
                sum.right += offsets.right;
                sum.bottom += offsets.bottom;
            }
            row.setPadding(sum.left, sum.top, sum.right, sum.bottom);
            adapter.onBindViewHolder(holder, position);
            return row;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private BaseAdapter bridge;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        // Data changed.
        public final void notifyDataSetChanged() {
            if (bridge != null) {
                bridge.notifyDataSetChanged();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
        }
    }

    public static class State {
    }
}
