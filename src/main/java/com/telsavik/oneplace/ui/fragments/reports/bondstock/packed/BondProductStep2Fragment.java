/*
 * Second screen of the bond product report. For one packed or unpacked type and one product type
 * from the first step, it lists bond products with input product, bond name and quantity. a(View,
 * Bundle) reads the arguments, then loadData picks the packed or unpacked endpoint from type and
 * passes productType as the second argument. The observer clears the loading state and either
 * reports an empty result or fills the table. Tapping a row opens BondProductStep3Fragment,
 * carrying both type values forward.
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

public class BondProductStep2Fragment extends BaseReportFragment {
    @BindView(R.id.tableView)
    TableView tableView;
    /**
     * Read from the "product_type" argument and sent as the second request argument.
     */
    String productType;
    /**
     * Read from the "type" argument; it chooses the packed or unpacked endpoint.
     */
    String type;

    private void readArguments() {
        Bundle bundle = l();
        if (bundle != null) {
            bundle.getString("title");
            productType = bundle.getString("product_type");
            type = bundle.getString("type");
        }
    }

    /**
     * The first parameter is stored as "type" and the second as "product_type". The first step
     * passes its own type first and the tapped row's value second.
     */
    public static BondProductStep2Fragment newInstance(String type, String productType, String title) {
        BondProductStep2Fragment bondProductStep2Fragment = new BondProductStep2Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("product_type", productType);
        bundle.putString("type", type);
        bondProductStep2Fragment.m(bundle);
        return bondProductStep2Fragment;
    }

    protected void loadData() {
        setLoading(true, this.tableView);
        // type decides the endpoint as in the first step, so "PACKED" also matches. productType is
        // passed as the second argument, and null is passed as the first here too.
        h_2<List<BondProduct>> request = this.type.equalsIgnoreCase("packed") ? ApiClient.getInstance(n()).getPackedBondProducts(null, productType) : ApiClient.getInstance(n()).getUnpackedBondProducts(null, productType);
        VerifiedObserver<List<BondProduct>> observer = new VerifiedObserver<List<BondProduct>>() {

            @Override
            public void onErrorVerified(Throwable throwable, ApiError apiError) {
                setLoading(false, tableView);
                Snackbar.a(tableView, BondProductStep2Fragment.this.a(R.string.connect_error_msg), -1).j();
            }

            @Override
            public void onNextVerified(List<BondProduct> list) {
                setLoading(false, tableView);
                // An empty or null result only shows the toast and leaves populateTable uncalled.
                if (!showNoRecordIfEmpty(list)) {
                    populateTable(list);
                }
            }
        };
        request.b(e.a.y.a_2.a()).a(e.a.r.b.a_2.a()).c(observer);
        this.compositeDisposable.c((e.a.s.b_2) observer);
    }

    private void populateTable(List<BondProduct> list) {
        List<List<Cell>> rows = new ArrayList<>();

        String empty = "";
        // The quantity unit again comes from the first product only.
        String unit = (list == null || list.size() <= 0) ? empty : list.get(0).getUnit();
        ColumnHeader[] headers = {new ColumnHeader("2", a(R.string.input_bond_product)), new ColumnHeader("3", a(R.string.bond_name)), new ColumnHeader("4", n().getString(R.string.qty) + "(" + unit + ")")};
        int i = 0;
        for (BondProduct bondProduct : list) {
            List<Cell> row = new ArrayList<>();
            StringBuilder sb = new StringBuilder();
            // Every cell of row i gets the id "" + i. The StringBuilder used for the first cell
            // yields the same string as the concatenations below, for example "2" for the third
            // row.
            int index = i;
            sb.append(empty);
            sb.append(index);
            row.add(new Cell(sb.toString(), bondProduct.getBondProduct()));
            row.add(new Cell(empty + index, bondProduct.getBondName()));
            row.add(new Cell(empty + index, bondProduct.getQty()));
            rows.add(row);
            i++;
        }
        final TableData tableData = new TableData(headers, rows);
        final TableAdapter tableAdapter = new TableAdapter(tableData);
        this.tableView.setAdapter(tableAdapter);
        this.tableView.setTableViewListener(new TableViewListener(this.tableView, new TableViewListener.CellClickCallback() {
            @Override
            public void onCellClicked(String cellId, int row, int column) {
                // The string from getCell(0, row) goes to the next step twice, after type and
                // productType. The same string names the fragment in openFragment.
                String data = (String) ((Cell) tableAdapter.getCell(0, row)).getData();
                ((FragmentHost) g()).openFragment(BondProductStep3Fragment.newInstance(type, productType, data, data), data);
            }
        }));
        tableAdapter.setItems(tableData.getColumnHeaderList(), tableData.getRowHeaderList(), tableData.getCellList());
    }

    @Override
    public void a(View view, Bundle bundle) {
        super.a(view, bundle);
        // This must come before loadData, because loadData dereferences type.
        readArguments();
        loadData();
    }
}
