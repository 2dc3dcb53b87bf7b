/*
 * Children are appended with addAdapter and never removed. Positions are resolved on every call by
 * walking the children's current counts, so only the view-type table is kept between calls. That
 * table grows lazily in getItemViewType, which RecyclerView calls for a position before it asks
 * onCreateViewHolder for that type. Each child gets its own observer that shifts the child's local
 * notifications by the summed counts of the children before it.
 */
package com.belbeza.exercises.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the items of several adapters one after another in one RecyclerView. Each global
 * position is mapped to a child adapter and a position inside it; each child's view types get
 * their own global view types, and a child's change notifications are passed on at its offset.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class CombinedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // List order is display order, and a child's index here is the key stored in the view-type
    // table.
    private final List<RecyclerView.Adapter> adapters = new ArrayList<>();
    // Global view type = index in this list; each entry is {child index, child view type}.
    private final List<int[]> viewTypes = new ArrayList<>();

    public CombinedAdapter() {
    }

    public void addAdapter(final RecyclerView.Adapter adapter) {
        adapters.add(adapter);
        // The observer captures this child, so every callback can compute the child's offset at
        // the moment it fires.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // A whole-data change in one child cannot be localised, so the entire combined
                // list is refreshed.
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(offsetOf(adapter) + positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(offsetOf(adapter) + positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(offsetOf(adapter) + positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(offsetOf(adapter) + positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A range move is sent as itemCount single moves. For example, at offset 5, moving
                // 2 items from 0 to 3 sends 5→8 and 6→9.
                int offset = offsetOf(adapter);
                for (int i = 0; i < itemCount; i++) {
                    notifyItemMoved(offset + fromPosition + i, offset + toPosition + i);
                }
            }
        });
        // Refreshes so the new child's items appear after the existing ones.
        notifyDataSetChanged();
    }

    /** Number of items before the given child's first item. */
    private int offsetOf(RecyclerView.Adapter adapter) {
        // Sums the counts of the children listed before the given one; for a child not in the list
        // it returns the total. With counts 3 and 4, the second child's offset is 3.
        int offset = 0;
        for (RecyclerView.Adapter a : adapters) {
            if (a == adapter) {
                break;
            }
            offset += a.getItemCount();
        }
        return offset;
    }

    /** Returns {child index, local position} for a global position. */
    private int[] locate(int position) {
        // With counts 3 and 4, position 5 is at least 3, so it drops to 2. 2 is below 4, so {1, 2}
        // is returned. A child with count 0 never matches and is skipped.
        for (int i = 0; i < adapters.size(); i++) {
            int count = adapters.get(i).getItemCount();
            if (position < count) {
                return new int[]{i, position};
            }
            position -= count;
        }
        // The message shows the position left after every child's count was subtracted, not the
        // position passed in.
        throw new IndexOutOfBoundsException("position " + position + " past the last item");
    }

    @Override
    public int getItemViewType(int position) {
        int[] at = locate(position);
        int childType = adapters.get(at[0]).getItemViewType(at[1]);
        // A linear search finds an existing {child, local type} pair, and a new pair is appended.
        // Global types therefore stay stable and differ across children even when their local
        // types match. If both children use local type 0, child 0 gets global 0 and child 1 gets
        // global 1.
        for (int t = 0; t < viewTypes.size(); t++) {
            if (viewTypes.get(t)[0] == at[0] && viewTypes.get(t)[1] == childType) {
                return t;
            }
        }
        viewTypes.add(new int[]{at[0], childType});
        return viewTypes.size() - 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reads the entry added by getItemViewType and gives the child its own local type back.
        int[] type = viewTypes.get(viewType);
        return adapters.get(type[0]).onCreateViewHolder(parent, type[1]);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] at = locate(position);
        // The child binds at its local position, so it never sees global positions.
        adapters.get(at[0]).onBindViewHolder(holder, at[1]);
    }

    @Override
    public int getItemCount() {
        // Recomputed from the children on every call, so it always reflects their current sizes.
        int count = 0;
        for (RecyclerView.Adapter a : adapters) {
            count += a.getItemCount();
        }
        return count;
    }
}
