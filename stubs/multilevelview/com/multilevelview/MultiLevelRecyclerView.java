/*
 * Stand-in for the MultiLevelRecyclerView library (com.multilevelview), which no registry here serves: the
 * members the app calls, written from its callers.
 */
package com.multilevelview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.multilevelview.models.RecyclerViewItem;

import java.util.List;

/**
 * A list of a tree (its adapter a MultiLevelAdapter): expanding an item shows its children below
 * it, collapsing hides them and their own children. In accordion mode expanding an item
 * collapses its expanded siblings.
 */
public class MultiLevelRecyclerView extends RecyclerView {

    private boolean accordion;

    public MultiLevelRecyclerView(Context context) {
        super(context);
    }

    public MultiLevelRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiLevelRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAccordion(boolean accordion) {
        this.accordion = accordion;
    }

    private List<RecyclerViewItem> items() {
        return ((MultiLevelAdapter) getAdapter()).getItems();
    }

    /** Expands every item on one of the given levels, top to bottom, so nested levels open too. */
    public void expandLevels(int... levels) {
        List<RecyclerViewItem> items = items();
        for (int i = 0; i < items.size(); i++) {
            RecyclerViewItem item = items.get(i);
            for (int level : levels) {
                if (item.getLevel() == level && !item.isExpanded()) {
                    expand(i);
                    break;
                }
            }
        }
    }

    /** Expands the item at the position, or collapses it if it is expanded. */
    public void toggleItemsGroup(int position) {
        RecyclerViewItem item = items().get(position);
        if (item.isExpanded()) {
            collapse(position);
            return;
        }
        if (accordion) {
            List<RecyclerViewItem> items = items();
            for (int i = 0; i < items.size(); i++) {
                RecyclerViewItem other = items.get(i);
                if (other != item && other.getLevel() == item.getLevel() && other.isExpanded()) {
                    collapse(i);
                }
            }
        }
        expand(items().indexOf(item));
    }

    private void expand(int position) {
        RecyclerViewItem item = items().get(position);
        item.setExpanded(true);
        if (!item.hasChildren()) {
            return;
        }
        items().addAll(position + 1, item.getChildren());
        getAdapter().notifyItemRangeInserted(position + 1, item.getChildren().size());
    }

    private void collapse(int position) {
        List<RecyclerViewItem> items = items();
        RecyclerViewItem item = items.get(position);
        item.setExpanded(false);
        int count = 0;
        while (position + 1 < items.size() && items.get(position + 1).getLevel() > item.getLevel()) {
            items.remove(position + 1).setExpanded(false);
            count++;
        }
        getAdapter().notifyItemRangeRemoved(position + 1, count);
    }
}
