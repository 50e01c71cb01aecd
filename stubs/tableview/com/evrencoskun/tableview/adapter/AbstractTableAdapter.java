/*
 * Stand-in for the TableView library (com.evrencoskun.tableview), which no registry here serves: the members
 * the app calls, written from its callers.
 */
package com.evrencoskun.tableview.adapter;

import android.view.ViewGroup;

import com.evrencoskun.tableview.TableView;
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a table's column headers, row headers and cells (a list of rows, each a list of cells),
 * and makes the header and cell views its TableView shows.
 */
public abstract class AbstractTableAdapter<CH, RH, C> {

    private List<CH> columnHeaderItems = new ArrayList<>();
    private List<RH> rowHeaderItems = new ArrayList<>();
    private List<List<C>> cellItems = new ArrayList<>();
    private TableView tableView;

    public void setTableView(TableView tableView) {
        this.tableView = tableView;
    }

    public TableView getTableView() {
        return tableView;
    }

    /** Missing lists count as empty. */
    public void setAllItems(List<CH> columnHeaderItems, List<RH> rowHeaderItems, List<List<C>> cellItems) {
        this.columnHeaderItems = columnHeaderItems != null ? columnHeaderItems : new ArrayList<CH>();
        this.rowHeaderItems = rowHeaderItems != null ? rowHeaderItems : new ArrayList<RH>();
        this.cellItems = cellItems != null ? cellItems : new ArrayList<List<C>>();
        if (tableView != null) {
            tableView.notifyDataChanged();
        }
    }

    public List<CH> getColumnHeaderItems() {
        return columnHeaderItems;
    }

    public List<RH> getRowHeaderItems() {
        return rowHeaderItems;
    }

    public List<List<C>> getCellItems() {
        return cellItems;
    }

    public CH getColumnHeaderItem(int column) {
        return column < columnHeaderItems.size() ? columnHeaderItems.get(column) : null;
    }

    public C getCellItem(int column, int row) {
        return cellItems.get(row).get(column);
    }

    public List<C> getCellRowItems(int row) {
        return cellItems.get(row);
    }

    public List<C> getCellColumnItems(int column) {
        List<C> cells = new ArrayList<>();
        for (List<C> row : cellItems) {
            cells.add(row.get(column));
        }
        return cells;
    }

    public abstract AbstractViewHolder onCreateColumnHeaderViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindColumnHeaderViewHolder(AbstractViewHolder holder, CH columnHeaderItem, int column);

    public abstract AbstractViewHolder onCreateCellViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindCellViewHolder(AbstractViewHolder holder, C cellItem, int column, int row);
}
