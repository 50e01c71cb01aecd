package app.table;

import app.tableadapter.BaseTableAdapter;

/**
 * The table adapter of the app's tables; its items are set from the TableData with setAllItems.
 */
public class InvoiceTableAdapter extends BaseTableAdapter {

    private final TableData tableData;

    public InvoiceTableAdapter(TableData tableData) {
        this.tableData = tableData;
    }
}
