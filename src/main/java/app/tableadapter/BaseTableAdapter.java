/*
 * Builds TableView header and cell views as plain TextViews made in code, and shows each item's
 * data as text. Column headers and cells differ only in their background drawable.
 */
package app.tableadapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrencoskun.tableview.adapter.AbstractTableAdapter;
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;
import com.telsavik.oneplace.data.model.table.Cell;
import com.telsavik.oneplace.data.model.table.ColumnHeader;
import com.telsavik.oneplace.data.model.table.RowHeader;

import res.ColorIds;
import res.DialogResourceIds;

/**
 * Shows each header and cell as a text with its table background, the way ViewUtils.fillTable
 * draws its cells. A null value shows as an empty cell.
 */
public abstract class BaseTableAdapter extends AbstractTableAdapter<ColumnHeader, RowHeader, Cell> {

    @Override
    public AbstractViewHolder onCreateColumnHeaderViewHolder(ViewGroup parent, int viewType) {
        // bindText casts itemView to TextView, so every holder must wrap the view createCell
        // returns.
        return new AbstractViewHolder(createCell(parent.getContext(), true));
    }

    @Override
    public void onBindColumnHeaderViewHolder(AbstractViewHolder holder, ColumnHeader columnHeaderItem, int column) {
        bindText(holder, columnHeaderItem);
    }

    @Override
    public AbstractViewHolder onCreateCellViewHolder(ViewGroup parent, int viewType) {
        return new AbstractViewHolder(createCell(parent.getContext(), false));
    }

    @Override
    public void onBindCellViewHolder(AbstractViewHolder holder, Cell cellItem, int column, int row) {
        bindText(holder, cellItem);
    }

    private void bindText(AbstractViewHolder holder, Cell cell) {
        // A null cell and null data both give an empty string; any other value goes through
        // String.valueOf, so Integer 12 shows as "12".
        Object data = cell == null ? null : cell.getData();
        ((TextView) holder.itemView).setText(data == null ? "" : String.valueOf(data));
    }

    private TextView createCell(Context context, boolean isHeader) {
        TextView cell = new TextView(context);
        // Text too long for the cell keeps its start and end and is cut in the middle.
        cell.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        cell.setBackground(context.getResources().getDrawable(isHeader ? DialogResourceIds.headerCellBackground : DialogResourceIds.cellBackground));
        cell.setTextColor(context.getResources().getColor(ColorIds.tableText));
        // setPadding takes pixels, so this gap shrinks on denser screens.
        cell.setPadding(5, 5, 5, 5);
        return cell;
    }
}
