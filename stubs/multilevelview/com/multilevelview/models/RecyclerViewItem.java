/*
 * Stand-in for the MultiLevelRecyclerView library (com.multilevelview), which no registry here serves: the
 * members the app calls, written from its callers.
 */
package com.multilevelview.models;

import java.util.ArrayList;
import java.util.List;

/** An item of a tree list: its level (0 at the top), its children and whether they are shown. */
public class RecyclerViewItem {

    private final int level;
    private final List<RecyclerViewItem> children = new ArrayList<>();
    private boolean expanded;

    public RecyclerViewItem(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    public List<? extends RecyclerViewItem> getChildren() {
        return children;
    }

    public void addChildren(List<? extends RecyclerViewItem> items) {
        children.addAll(items);
    }

    public boolean hasChildren() {
        return !getChildren().isEmpty();
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
