/*
 * Lists the line items of one invoice being edited, holding packing details and consumable details
 * together in one untyped list. The list passed to the constructor is used directly: addItem,
 * removeItem and clearItems change it and then refresh the whole view. updateItem finds entries by
 * key and replaces them: packing id for packing details, name plus category for consumables.
 * onBindViewHolder turns each kind into name, description, quantity and amount text, and sends
 * delete, edit and row taps to a DetailClickListener.
 */
package app.invoice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.telsavik.oneplace.data.model.invoice.InvoiceConsumableDetail;
import com.telsavik.oneplace.data.model.invoice.InvoicePackingDetail;

import java.util.List;

import app.listener.ItemActionListener;
import res.StringRes;
import app.util2.Formatters;
import app.viewbinding.DetailItemBinding;

public class InvoiceDetailAdapter extends RecyclerView.Adapter {
    DetailClickListener listener;
    /**
     * Not copied, so the caller and this adapter see each other's changes.
     */
    List items;
    /**
     * Set here, but onCreateViewHolder inflates from the parent's context instead.
     */
    protected LayoutInflater inflater;

    public InvoiceDetailAdapter(Context context, List items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public void addItem(Object detail) {
        items.add(detail);
        // Refreshes every row, not only the new one.
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // Removes by index; an index out of range throws IndexOutOfBoundsException.
        items.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Each element is cast to the class of the incoming detail, so the list must hold only that
     * kind when this is called; otherwise the cast throws ClassCastException. Every matching entry
     * is replaced, not only the first, and only the changed row is refreshed.
     */
    public void updateItem(Object detail) {
        if (detail instanceof InvoicePackingDetail) {
            InvoicePackingDetail updateDetail = (InvoicePackingDetail) detail;
            for (int i = 0; i < items.size(); i++) {
                InvoicePackingDetail invoicePackingDetail = (InvoicePackingDetail) items.get(i);
                // Packing entries match on packing id, compared with equals.
                if (updateDetail.getPacking().getPackingId().equals(invoicePackingDetail.getPacking().getPackingId())) {
                    items.set(i, updateDetail);
                    notifyItemChanged(i);
                }
            }
        } else if (detail instanceof InvoiceConsumableDetail){
            InvoiceConsumableDetail consumableDetail = (InvoiceConsumableDetail) detail;
            for (int i = 0; i < items.size(); i++){
                InvoiceConsumableDetail invoiceConsumableDetail = (InvoiceConsumableDetail) items.get(i);
                // Consumables match only when both name and category are equal.
                if (consumableDetail.getConsumableItem().getName().equals(invoiceConsumableDetail.getConsumableItem().getName())
                && consumableDetail.getConsumableItem().getCategory().equals(invoiceConsumableDetail.getConsumableItem().getCategory())) {
                    items.set(i, consumableDetail);
                    notifyItemChanged(i);
                }
            }
        }
    }

    public void setListener(DetailClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final DetailHolder detailHolder = (DetailHolder) holder;
        Object dt = items.get(position);

        final Object item = items.get(position);

        // dt and item are the same element; the type test chooses which layout of text to fill.
        if (item instanceof InvoicePackingDetail){
            InvoicePackingDetail detail = (InvoicePackingDetail) dt;

            detailHolder.binding.nameText.setText(detail.getPacking().getProductName() +
                    " (" + detail.getPacking().getPackingId() +")");
            detailHolder.binding.descriptionText.setText(detail.getPacking().getProductDesc() +
                    " (" + detail.getPacking().getBondName() +")" );
            // Quantity text is built from parts. Quantity 5, unit "kg" and unit price 20 give "5
            // kg X <currency> 20", with the numbers as formatAmount renders them. When only the
            // price is positive, the text starts with " X ".
            String quantity = "";
            if (Formatters.isPositive(detail.getPacking().getQty()))
                quantity = Formatters.formatAmount(detail.getPacking().getQty()) + " " + detail.getPacking().getUnit();
            if (Formatters.isPositive(detail.getUnitPrice()))
                quantity = quantity + " X " + holder.itemView.getContext().getResources().getString(StringRes.currency) + " " +
                        Formatters.formatAmount(detail.getUnitPrice());
            detailHolder.binding.quantityText.setText(quantity);
            // A net amount that is not positive leaves the amount blank instead of showing a zero.
            if (Formatters.isPositive(detail.getNetAmount()))
                detailHolder.binding.amountText.setText(holder.itemView.getContext().getString(StringRes.currency)
                        + " " +
                        Formatters.formatAmount(detail.getNetAmount()));
            else
                detailHolder.binding.amountText.setText("");

        }  else if (item instanceof InvoiceConsumableDetail){
            InvoiceConsumableDetail detail = (InvoiceConsumableDetail)dt;

            detailHolder.binding.nameText.setText(detail.getConsumableItem().getName() +
                    " (" + detail.getConsumableItem().getCategory() +")");
            // Consumables show their specification as the description, with no bracketed suffix.
            detailHolder.binding.descriptionText.setText(detail.getConsumableItem().getSpec());
            String quantity = "";
            if (Formatters.isPositive(detail.getQty()))
                quantity = Formatters.formatAmount(detail.getQty()) + " " + detail.getConsumableItem().getOpeningStockUnit();
            if (Formatters.isPositive(detail.getUnitPrice()))
                quantity = quantity + " X " + holder.itemView.getContext().getResources().getString(StringRes.currency) + " " +
                        Formatters.formatAmount(detail.getUnitPrice());
            detailHolder.binding.quantityText.setText(quantity);
            // Consumables show getAmount, while packing rows use getNetAmount.
            if (Formatters.isPositive(detail.getAmount()))
                detailHolder.binding.amountText.setText(holder.itemView.getContext().getString(StringRes.currency)
                        + " " +
                        Formatters.formatAmount(detail.getAmount()));
            else
                detailHolder.binding.amountText.setText("");
        }

        // Click handlers are reset on every bind and carry the position and item captured here;
        // without a listener, taps do nothing.
        detailHolder.binding.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.delete(position, item);
                }
            }
        });

        detailHolder.binding.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.update(position, item);
                }
            }
        });

        // A tap anywhere on the row calls onItemClick, separate from the edit and delete buttons.
        detailHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position, item);
                }
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DetailHolder(DetailItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    /**
     * Adds a whole-row tap callback to the delete and update callbacks of ItemActionListener.
     */
    public interface DetailClickListener extends ItemActionListener {
        void onItemClick(int position, Object item);
    }

    /**
     * Static because it needs no adapter state, only the binding.
     */
    static class DetailHolder extends RecyclerView.ViewHolder {
        DetailItemBinding binding;

        public DetailHolder(DetailItemBinding binding) {
            super(binding.getRootLayout());
            this.binding = binding;
        }
    }

}
