/*
 * Shows a table of bond-product rows for one bond product, in one of two layouts chosen by the
 * "type" argument: "packed" lists packaging ids with quantity, and any other value lists material
 * ids with net quantity. newInstance stores four strings in an arguments Bundle, and onViewCreated
 * reads them back before calling loadData, so type and bondProduct are set before the request
 * starts. loadData picks the matching ApiClient request, and its observer either shows a
 * connection-error message or hands a non-empty list to showTable. showTable builds the cells and
 * a click listener that opens a detail bottom sheet for the tapped row's id.
 */
package com.telsavik.oneplace.ui.fragments.reports.bondstock.packed;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.telsavik.oneplace.R;
import com.telsavik.oneplace.adapters.c.TableAdapter;
import com.telsavik.oneplace.adapters.c.TableData;
import com.telsavik.oneplace.adapters.c.TableViewListener;
import com.telsavik.oneplace.d.e.ApiClient;
import com.telsavik.oneplace.d.e.ApiError;
import com.telsavik.oneplace.d.e.VerifiedObserver;
import com.telsavik.oneplace.data.model.reports.bondproduct.BondProduct;
import com.telsavik.oneplace.data.model.table.Cell;
import com.telsavik.oneplace.data.model.table.ColumnHeader;
import com.telsavik.oneplace.ui.fragments.production.MaterialFullDetailBottomsheetFragment;
import com.telsavik.oneplace.ui.fragments.reports.BaseReportFragment;
import com.evrencoskun.tableview.TableView;
import com.google.android.material.snackbar.Snackbar;

import e.a.h_2;

import java.util.ArrayList;
import java.util.List;

public class BondProductStep3Fragment extends BaseReportFragment {


    @BindView(R.id.tableView)
    TableView tableView;
    /**
     * Bond product key, read from "bond_product" and sent as the first argument of whichever
     * request loadData makes.
     */
    String bondProduct;
    /**
     * Chooses both the request and the table layout; it is compared with "packed" ignoring case,
     * so "PACKED" also selects the packing layout.
     */
    String type;

    /**
     * Copies "type" and "bond_product" from the Bundle returned by l() into the fields that
     * loadData, showTable and the click handler read.
     */
    private void readArguments() {
        Bundle args = l();
        if (args != null) {
            args.getString("title");
            args.getString("product_type");
            type = args.getString("type");
            bondProduct = args.getString("bond_product");
        }

    }

    protected void loadData() {
        // The loading state set here is cleared in both observer callbacks, whether the request
        // fails or succeeds.
        setLoading(true, tableView);
        h_2<List<BondProduct>> single;
        // Both requests yield a List of BondProduct, so the one observer below serves either
        // layout.
        if (type.equalsIgnoreCase("packed")) {
            single = ApiClient.getInstance(n()).getPackedBondProducts(bondProduct, null);
        } else {
            single = ApiClient.getInstance(n()).getBondProductMaterials(bondProduct, null);
        }
        VerifiedObserver<List<BondProduct>> observer = new VerifiedObserver<List<BondProduct>>() {

            @Override
            public void onErrorVerified(Throwable throwable, ApiError apiError) {
                setLoading(false, tableView);
                // On failure no table is built; only the connection-error string is shown,
                // anchored on the table view.
                Snackbar.a(tableView, BondProductStep3Fragment.this.a(R.string.connect_error_msg), -1).j();
            }

            @Override
            public void onNextVerified(List<BondProduct> list) {
                setLoading(false, tableView);
                // When showNoRecordIfEmpty returns true, the method stops here, so showTable is
                // reached only when that check passes.
                if (showNoRecordIfEmpty(list)) {
                    return;
                }
                showTable(list);

            }
        };
        single.b(e.a.y.a_2.a()).a(e.a.r.b.a_2.a()).c(observer);
        // The observer is also handed to the fragment's compositeDisposable, cast to the type that
        // call accepts.
        compositeDisposable.c((e.a.s.b_2) observer);


    }

    /**
     * Builds one row of four cells per BondProduct, in list order, and then attaches the adapter,
     * the click listener and the items to tableView in that sequence.
     */
    private void showTable(List<BondProduct> list) {
        List<List<Cell>> cellList = new ArrayList<>();
        String unit = "";
        // The unit comes from the first item only and is used for the whole quantity column; for
        // example, a unit of "kg" gives a header of the quantity string followed by "(kg)".
        if (list != null && list.size() > 0) {
            unit = list.get(0).getUnit();
        }
        ColumnHeader[] headers;
        if (type.equalsIgnoreCase("packed")) {
            headers = new ColumnHeader[]{
                    new ColumnHeader("2", a(R.string.packaging_id)),
                    new ColumnHeader("3", a(R.string.input_bond_product)),
                    new ColumnHeader("3", a(R.string.bond_name)),
                    new ColumnHeader("4", n().getString(R.string.qty) + "(" + unit + ")")
            };

            // The row index is the id of every cell in that row, so all four cells of the third
            // row carry the id "2".
            int id = 0;
            for (BondProduct o : list
            ) {
                List<Cell> row = new ArrayList<>();
                row.add(new Cell("" + id, o.getPackingId()));
                row.add(new Cell("" + id, o.getBondProduct()));
                row.add(new Cell("" + id, o.getBondName()));
                row.add(new Cell("" + id, o.getQty()));
                cellList.add(row);
                id++;
            }
        } else {
            headers = new ColumnHeader[]{
                    new ColumnHeader("2", a(R.string.material_id)),
                    new ColumnHeader("3", a(R.string.input_bond_product)),
                    new ColumnHeader("3", a(R.string.bond_name)),
                    new ColumnHeader("4", n().getString(R.string.net_qty) + "(" + unit + ")")
            };
            int id = 0;
            for (BondProduct o : list
            ) {
                List<Cell> row = new ArrayList<>();
                row.add(new Cell("" + id, o.getMaterialId()));
                row.add(new Cell("" + id, o.getBondProduct()));
                row.add(new Cell("" + id, o.getBondName()));
                row.add(new Cell("" + id, o.getNetQty()));
                cellList.add(row);
                id++;
            }
        }
        TableData tableData = new TableData(headers, cellList);
        TableAdapter adapter = new TableAdapter(tableData);
        tableView.setAdapter(adapter);
        TableViewListener listener = new TableViewListener(tableView, new TableViewListener.CellClickCallback() {
            @Override
            public void onCellClicked(String clickType, int row, int column) {
                // The first column holds the packing or material id of the row
                String idStr = (String) ((Cell) adapter.getCell(0, row)).getData();

                // Because the id always comes from column 0, tapping any cell of a row opens the
                // same detail, labelled "Packing" or "Material" to match the layout.
                MaterialFullDetailBottomsheetFragment.newInstance(type.equalsIgnoreCase("packed") ? "Packing" : "Material", idStr).a(g().j(), MaterialFullDetailBottomsheetFragment.class.getName());
            }
        });
        tableView.setTableViewListener(listener);
        // Items are set only after the adapter and the listener are attached to tableView.
        adapter.setAllItems(tableData.getColumnHeaders(), tableData.getRowHeaders(), tableData.getCells());

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        readArguments();
        loadData();

    }

    /**
     * Puts the four strings under the keys readArguments reads, so a fragment built here has its
     * type and bond product ready when its view is created.
     */
    public static BondProductStep3Fragment newInstance(String type, String productType, String bondProduct, String title) {
        BondProductStep3Fragment fragment = new BondProductStep3Fragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("product_type", productType);
        args.putString("bond_product", bondProduct);
        args.putString("type", type);
        fragment.m(args);
        return fragment;
    }
}
