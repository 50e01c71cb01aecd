/*
 * Stand-in for the MultiLevelRecyclerView library (com.multilevelview), which no registry here serves: the
 * members the app calls, written from its callers.
 */
package com.multilevelview;

import androidx.recyclerview.widget.RecyclerView;

import com.multilevelview.models.RecyclerViewItem;

import java.util.ArrayList;
import java.util.List;

/** Adapter of a MultiLevelRecyclerView: the items shown, in order, children below their parent. */
public abstract class MultiLevelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<RecyclerViewItem> items;

    public MultiLevelAdapter(List<? extends RecyclerViewItem> items) {
        this.items = new ArrayList<RecyclerViewItem>(items);
    }

    public List<RecyclerViewItem> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
