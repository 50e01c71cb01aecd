package app.table;

import com.telsavik.oneplace.data.model.table.Cell;
import com.telsavik.oneplace.data.model.table.ColumnHeader;
import com.telsavik.oneplace.data.model.table.RowHeader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A table's content: its column headers and its rows of cells. Each row gets a row header
 * numbered from 1.
 */
public class TableData {

    private final List<ColumnHeader> columnHeaders;
    private final List<RowHeader> rowHeaders = new ArrayList<>();
    private final List<List<Cell>> cells = new ArrayList<>();

    /** Null headers or rows count as none. */
    public TableData(ColumnHeader[] columnHeaders, List<? extends List<Cell>> rows) {
        this.columnHeaders = columnHeaders == null ? new ArrayList<ColumnHeader>() : new ArrayList<>(Arrays.asList(columnHeaders));
        if (rows != null) {
            for (List<Cell> row : rows) {
                rowHeaders.add(new RowHeader(String.valueOf(cells.size()), String.valueOf(cells.size() + 1)));
                cells.add(row);
            }
        }
    }

    public List<ColumnHeader> getColumnHeaders() {
        return columnHeaders;
    }

    public List<RowHeader> getRowHeaders() {
        return rowHeaders;
    }

    public List<List<Cell>> getCells() {
        return cells;
    }
}
