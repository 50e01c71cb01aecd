/*
 * Stand-in for the TableView library (com.evrencoskun.tableview), which no registry here serves: the members
 * the app calls, written from its callers.
 */
package com.evrencoskun.tableview.adapter.recyclerview.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The view of one header or cell of a table. */
public class AbstractViewHolder extends RecyclerView.ViewHolder {
    public AbstractViewHolder(View itemView) {
        super(itemView);
    }
}
