/*
 * First screen of the bond product report. It loads bond products for one product type, either
 * packed or any other type, and shows one row per category with quantity and product count.
 * a(View, Bundle) reads the arguments set by newInstance and then starts loadData. The observer in
 * loadData fills the table or reports an empty or failed result through the base class helpers.
 * Tapping a row opens BondProductStep2Fragment for the string read from tableAdapter.getCell(0,
 * row) and carries productType forward.
 */
package com.telsavik.oneplace.ui.fragments.reports.bondstock.packed;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.telsavik.oneplace.R;
import com.telsavik.oneplace.adapters.table.TableAdapter;
import com.telsavik.oneplace.adapters.table.TableData;
import com.telsavik.oneplace.adapters.table.TableViewListener;
import com.telsavik.oneplace.network.api.ApiClient;
import com.telsavik.oneplace.network.api.ApiError;
import com.telsavik.oneplace.network.api.VerifiedObserver;
import com.telsavik.oneplace.data.model.reports.bondproduct.BondProduct;
import com.telsavik.oneplace.data.model.table.Cell;
import com.telsavik.oneplace.data.model.table.ColumnHeader;
import com.telsavik.oneplace.ui.activities.FragmentHost;
import com.telsavik.oneplace.ui.fragments.reports.BaseReportFragment;
import com.evrencoskun.tableview.TableView;
import com.google.android.material.snackbar.Snackbar;

import e.a.h_2;

import java.util.ArrayList;
import java.util.List;

public class BondProductStep1Fragment extends BaseReportFragment {

    @BindView(R.id.tableView)
    TableView tableView;
    /**
     * Set from the "type" argument. loadData compares it case-insensitively with "packed".
     */
    String productType;

    private void readArguments() {
        Bundle bundle = l();
        if (bundle != null) {
            bundle.getString("title");
            productType = bundle.getString("type");
        }
    }

    /**
     * Arguments are stored under "title" and "type", and readArguments reads "type" back into
     * productType.
     */
    public static BondProductStep1Fragment newInstance(String type, String title) {
        BondProductStep1Fragment bondProductStep1Fragment = new BondProductStep1Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("type", type);
        bondProductStep1Fragment.m(bundle);
        return bondProductStep1Fragment;
    }

    protected void loadData() {
        // The table is hidden and the loading indicators are shown before the request. Both
        // observer callbacks undo this first.
        setLoading(true, this.tableView);
        // Any other value, such as "Unpacked", selects the unpacked endpoint, while "PACKED" still
        // counts as packed. Both calls pass null for both arguments at this step, whereas the
        // second step passes a product type.
        h_2<List<BondProduct>> request = this.productType.equalsIgnoreCase("packed") ? ApiClient.getInstance(n()).getPackedBondProducts((String) null, (String) null) : ApiClient.getInstance(n()).getUnpackedBondProducts(null, null);
        VerifiedObserver<List<BondProduct>> observer = new VerifiedObserver<List<BondProduct>>() {

            @Override
            public void onErrorVerified(Throwable throwable, ApiError apiError) {
                setLoading(false, tableView);
                Snackbar.a(tableView, BondProductStep1Fragment.this.a(R.string.connect_error_msg), -1).j();
            }

            @Override
            public void onNextVerified(List<BondProduct> list) {
                setLoading(false, tableView);
                // For an empty or null list only the toast is shown and populateTable is skipped.
                if (!showNoRecordIfEmpty(list)) {
                    populateTable(list);
                }
            }
        };
        request.b(e.a.y.a_2.a()).a(e.a.r.b.a_2.a()).c(observer);
        this.compositeDisposable.c((e.a.s.b_2) observer);
    }

    private void populateTable(List<BondProduct> list) {
        List rows = new ArrayList();
        // The first product's unit labels the whole quantity column. For example, a first unit of
        // kg gives the qty text followed by "(kg)". An empty list gives an empty unit.
        String unit = (list == null || list.size() <= 0) ? "" : list.get(0).getUnit();
        ColumnHeader[] headers = {new ColumnHeader("2", "Product Type"), new ColumnHeader("3", n().getString(R.string.qty) + "(" + unit + ")"), new ColumnHeader("5", n().getString(R.string.product_count))};
        int i = 0;
        // Each product becomes one row of category name, quantity and product count. All three
        // cells take the row index as their id, so every cell of the first row uses "0".
        for (BondProduct bondProduct : list) {
            List row = new ArrayList();
            row.add(new Cell("" + i, bondProduct.getCategoryName()));
            row.add(new Cell("" + i, bondProduct.getQty()));
            row.add(new Cell("" + i, bondProduct.getProductCount()));
            rows.add(row);
            i++;
        }
        TableData tableData = new TableData(headers, rows);
        final TableAdapter tableAdapter = new TableAdapter(tableData);
        this.tableView.setAdapter(tableAdapter);
        this.tableView.setTableViewListener(new TableViewListener(this.tableView, new TableViewListener.CellClickCallback() {
            @Override
            public void onCellClicked(String cellId, int row, int column) {
                // This string becomes the next step's product type and title, and also the name
                // passed to openFragment. This fragment's productType goes on as the next step's
                // type.
                String data = (String) ((Cell) tableAdapter.getCell(0, row)).getData();
                ((FragmentHost) g()).openFragment(BondProductStep2Fragment.newInstance(productType, data, data), data);
            }
        }));
        tableAdapter.setItems(tableData.getColumnHeaderList(), tableData.getRowHeaderList(), tableData.getCellList());
    }

    @Override
    public void a(View view, Bundle bundle) {
        super.a(view, bundle);
        // The arguments must be read before loadData, because loadData dereferences productType.
        readArguments();
        loadData();
    }

}
