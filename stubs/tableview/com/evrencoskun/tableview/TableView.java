/*
 * Stand-in for the TableView library (com.evrencoskun.tableview), which no registry here serves: the members
 * the app calls, written from its callers.
 */
package com.evrencoskun.tableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrencoskun.tableview.adapter.AbstractTableAdapter;
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;
import com.evrencoskun.tableview.listener.ITableViewListener;

import java.util.List;

/**
 * A table: a row of column headers over a list of rows, the columns sharing the width equally.
 * The adapter makes and fills the header and cell views; a tap on a cell goes to the listener
 * with the cell's column and row.
 */
public class TableView extends LinearLayout {

    private final LinearLayout columnHeaders;
    private final RecyclerView cellRows;
    private AbstractTableAdapter adapter;
    private ITableViewListener listener;

    public TableView(Context context) {
        this(context, null);
    }

    public TableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        columnHeaders = new LinearLayout(context);
        columnHeaders.setOrientation(HORIZONTAL);
        addView(columnHeaders, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        cellRows = new RecyclerView(context);
        cellRows.setLayoutManager(new LinearLayoutManager(context));
        cellRows.setAdapter(new RowAdapter());
        addView(cellRows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setAdapter(AbstractTableAdapter adapter) {
        this.adapter = adapter;
        adapter.setTableView(this);
        notifyDataChanged();
    }

    public AbstractTableAdapter getAdapter() {
        return adapter;
    }

    public void setTableViewListener(ITableViewListener listener) {
        this.listener = listener;
    }

    public ITableViewListener getTableViewListener() {
        return listener;
    }

    public RecyclerView getCellRecyclerView() {
        return cellRows;
    }

    /** Lays out the adapter's items again; the adapter calls it when its items change. */
    @SuppressWarnings("unchecked")
    public void notifyDataChanged() {
        columnHeaders.removeAllViews();
        // Row header items are never read or drawn in this stub, unlike the library, which shows
        // them as a column beside the cells.
        List headers = adapter == null ? null : adapter.getColumnHeaderItems();
        if (headers != null) {
            for (int column = 0; column < headers.size(); column++) {
                AbstractViewHolder holder = adapter.onCreateColumnHeaderViewHolder(columnHeaders, 0);
                adapter.onBindColumnHeaderViewHolder(holder, headers.get(column), column);
                // Header views get no click listener here, so the listener's onColumnHeaderClicked
                // never fires, unlike the library, which reports header taps.
                columnHeaders.addView(holder.itemView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            }
        }
        columnHeaders.setVisibility(columnHeaders.getChildCount() > 0 ? VISIBLE : GONE);
        cellRows.getAdapter().notifyDataSetChanged();
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        RowHolder(View itemView) {
            super(itemView);
        }
    }

    /** One list item per table row, holding that row's cell views side by side. */
    class RowAdapter extends RecyclerView.Adapter<RowHolder> {
        @Override
        public int getItemCount() {
            return adapter == null ? 0 : adapter.getCellItems().size();
        }

        @NonNull
        @Override
        public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setOrientation(HORIZONTAL);
            row.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            return new RowHolder(row);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(@NonNull RowHolder rowHolder, final int row) {
            LinearLayout rowView = (LinearLayout) rowHolder.itemView;
            rowView.removeAllViews();
            List cells = (List) adapter.getCellItems().get(row);
            for (int i = 0; i < cells.size(); i++) {
                final int column = i;
                final AbstractViewHolder holder = adapter.onCreateCellViewHolder(rowView, 0);
                adapter.onBindCellViewHolder(holder, cells.get(column), column, row);
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onCellClicked(holder, column, row);
                        }
                    }
                });
                // Each cell takes an equal share of the row's width in this stub, whereas the
                // library sizes columns to their content and lets the table scroll sideways.
                rowView.addView(holder.itemView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            }
        }
    }
}
