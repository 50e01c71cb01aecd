package app.table;

import androidx.recyclerview.widget.RecyclerView;

import com.evrencoskun.tableview.TableView;
import com.evrencoskun.tableview.listener.ITableViewListener;
import com.evrencoskun.tableview.sort.ISortableModel;

/**
 * Passes a tap on a table's cell to the screen, with the id of the cell's column header, the row
 * and the column. Without a screen listener taps do nothing.
 */
public class TableViewListener implements ITableViewListener {

    public interface OnCellClickListener {
        void onCellClicked(String columnId, int row, int column);
    }

    private final TableView tableView;
    private final OnCellClickListener listener;

    public TableViewListener(TableView tableView) {
        this(tableView, null);
    }

    public TableViewListener(TableView tableView, OnCellClickListener listener) {
        this.tableView = tableView;
        this.listener = listener;
    }

    @Override
    public void onCellClicked(RecyclerView.ViewHolder cellView, int column, int row) {
        if (listener == null) {
            return;
        }
        Object header = tableView.getAdapter() == null ? null : tableView.getAdapter().getColumnHeaderItem(column);
        String columnId = header instanceof ISortableModel ? ((ISortableModel) header).getId() : null;
        listener.onCellClicked(columnId, row, column);
    }
}
