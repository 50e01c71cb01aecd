/*
 * Shows a bottom sheet where the user edits three transport fields of an invoice passed in as a
 * JSON string, and hands the edited invoice to a listener. newInstance stores the string under the
 * "item" argument. onViewCreated binds the views, parses that argument into invoice, wires the
 * done and cancel buttons and then fills the fields. Done copies each field's text back into the
 * invoice, calls the listener if one is set and closes the sheet, while cancel only closes it.
 * setListener has to be called before done is tapped, or the edits go nowhere.
 */
package com.telsavik.oneplace.ui.fragments.invoices;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telsavik.oneplace.R;
import com.telsavik.oneplace.data.model.invoice.Invoice;
import com.telsavik.oneplace.utils.FormatUtils;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class AddTransportFragment extends BottomSheetDialogFragment {


    @BindView(R.id.tracking_number)
    AppCompatEditText trackingNumber;

    @BindView(R.id.transport_number)
    AppCompatEditText transportNumber;

    @BindView(R.id.eway_bill_no)
    AppCompatEditText ewayBillNO;

    @BindView(R.id.cancel)
    AppCompatImageButton cancelButton;
    @BindView(R.id.done)
    AppCompatImageButton doneButton;

    Invoice invoice;


    InvoiceSaveListener listener;


    /**
     * With a bundle but no "item" string, a blank Invoice is used; with no bundle at all, invoice
     * keeps its current value.
     */
    private void loadInvoice() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            String invoiceString = arguments.getString("item");
            if (invoiceString != null) {
                invoice = FormatUtils.fromJson(invoiceString, Invoice.class);
            } else {
                invoice = new Invoice();
            }
        }
    }

    /**
     * The null check covers the case where loadInvoice found no arguments and left invoice unset.
     */
    private void populateFields() {
        if (invoice != null) {
            trackingNumber.setText(invoice.getTrackingNumber());
            transportNumber.setText(invoice.getTransportNumber());
            ewayBillNO.setText(invoice.getEwayBillNo());
        }
    }

    public static AddTransportFragment newInstance(String item) {
        AddTransportFragment fragment = new AddTransportFragment();
        Bundle bundle = new Bundle();
        bundle.putString("item", item);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Binding has to come first because every later step here reads the bound view fields.
        ButterKnife.bind(this, view);

        loadInvoice();
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same invoice object parsed in loadInvoice is changed in place and then
                // passed to the listener.
                invoice.setTrackingNumber(trackingNumber.getText().toString());
                invoice.setEwayBillNo(ewayBillNO.getText().toString());
                invoice.setTransportNumber(transportNumber.getText().toString());
                if (listener != null)
                    listener.onSave(invoice);
                dismiss();

            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // This runs after loadInvoice so the fields show the parsed values rather than staying
        // empty.
        populateFields();
    }

    public void setListener(InvoiceSaveListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_transport, null);
    }

    interface InvoiceSaveListener {
        void onSave(Invoice invoice);
    }
}
