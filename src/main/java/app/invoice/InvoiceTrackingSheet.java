/*
 * Edits an invoice's tracking number, transport number and e-way bill number in a bottom sheet.
 * newInstance stores the invoice as JSON; onViewCreated parses it, fills the three fields and
 * wires the buttons. Saving copies the fields back into the invoice, passes it to the
 * TrackingSaveListener if one is set, and dismisses; the other button only dismisses.
 */
package app.invoice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.util2.Formatters;
import app.viewbinding.EditorBinding;

import com.telsavik.oneplace.data.model.invoice.Invoice;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class InvoiceTrackingSheet extends BottomSheetDialogFragment {

    Invoice invoice;
    EditorBinding binding;
    TrackingSaveListener listener;
    public static InvoiceTrackingSheet newInstance(String item) {
        InvoiceTrackingSheet fragment = new InvoiceTrackingSheet();
        Bundle bundle = new Bundle();
        bundle.putString("item", item);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A missing JSON string yields an empty Invoice so saving has an object to write into; with no
     * arguments at all, invoice stays null.
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String json = bundle.getString("item");
            if (json != null) {
                invoice  = (Invoice) Formatters.fromJson(json, Invoice.class);
            } else {
                invoice = new Invoice();
            }
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        View view;

        binding = EditorBinding.inflate(LayoutInflater.from(getContext()));
        view = binding.getRoot();

        return view;
    }

    private void populateFields() {
        if (invoice != null) {
            binding.secondInput.setText(invoice.getTrackingNumber());
            binding.thirdInput.setText(invoice.getTransportNumber());
            binding.firstInput.setText(invoice.getEwayBillNo());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Parses the arguments here, so the invoice is ready before populateFields runs at the end
        // of this method.
        readArguments();
        binding.secondIconButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invoice.setTrackingNumber(binding.secondInput.getText().toString());
                invoice.setEwayBillNo(binding.firstInput.getText().toString());
                invoice.setTransportNumber(binding.thirdInput.getText().toString());

                if (listener != null) {
                    listener.onSave(invoice);
                }
                dismiss();
            }
        });
        binding.firstIconButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        populateFields();
    }

    public void setListener(TrackingSaveListener listener) {
        this.listener = listener;
    }

    /**
     * Called with the same invoice object, already updated from the three fields.
     */
    interface TrackingSaveListener {

        void onSave(Invoice invoice);
    }
}
