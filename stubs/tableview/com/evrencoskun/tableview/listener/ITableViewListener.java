/*
 * Stand-in for the TableView library (com.evrencoskun.tableview), which no registry here serves: the members
 * the app calls, written from its callers.
 */
package com.evrencoskun.tableview.listener;

import androidx.recyclerview.widget.RecyclerView;

/** Told of a tap on a table's cell, with the cell's column and row. */
public interface ITableViewListener {
    void onCellClicked(RecyclerView.ViewHolder cellView, int column, int row);
}
