/*
 * Shows a list of objects as two-button rows, filling the labels only for Entry items: the first
 * EntryItem's account after From, the second's after To, and the first item's credit total as the
 * amount. The list passed to the constructor is kept and changed in place by addItem, clearItems
 * and removeItem, each of which calls notifyDataSetChanged so every row rebinds. Clicks on either
 * button or the row go to an optional ItemClickListener with the bind-time position and the row's
 * object.
 */
package app.invoice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.telsavik.oneplace.data.model.transaction.Entry;
import com.telsavik.oneplace.data.model.transaction.EntryItem;

import java.util.List;

import app.util2.Formatters;
import res.LayoutIds;
import res.StringRes;
import app.viewbinding.TwoButtonRowBinding;
import app.listener.ItemActionListener;

public class ItemAdapter extends RecyclerView.Adapter {

    /**
     * Adds a whole-row click to the inherited delete and edit callbacks.
     */
    public interface ItemClickListener extends ItemActionListener {
        public void onItemClick(int position, Object object);
    }

    protected LayoutInflater inflater;
    /**
     * The same list object the caller passed in, so changes made here show in the caller's list
     * and the reverse.
     */
    List items;
    ItemClickListener listener;

    public ItemAdapter(Context context, List list) {
        this.inflater = LayoutInflater.from(context);
        this.items = list;
    }

    public void addItem(Object item) {
        items.add(item);
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * position must lie within the list, or List.remove throws.
     */
    public void removeItem(int position) {
        items.remove(position);
        notifyDataSetChanged();
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
             TwoButtonRowBinding binding;

        public ItemViewHolder (TwoButtonRowBinding binding)
        {
            super(binding.getRootView());
            this.binding = binding;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder viewHolder = (ItemViewHolder)holder;
        final Object data = items.get(position);
        // Each Entry must hold at least two EntryItems, or get(1) throws. Other objects get no
        // label text but still get the click handlers below.
        if (data !=null && data instanceof Entry) {

            Entry entry = (Entry) data;
            EntryItem leftItem = (EntryItem) entry.getEntryItemList().get(0);
            EntryItem rightItem = (EntryItem)entry.getEntryItemList().get(1);

            viewHolder.binding.rightLabel.setText("From : " + leftItem.getAccount().getName());
            viewHolder.binding.leftLabel.setText("To: " + rightItem.getAccount().getName());
            // The currency symbol comes from the label's context, since the adapter keeps only an
            // inflater and no Context of its own.
            viewHolder.binding.titleText.setText(viewHolder.binding.rightLabel.getContext().getString(StringRes.CURRENCY_SYMBOL) + " " + Formatters.formatAmountOrBlank(leftItem.getCrTotal()));
        }

        // position and data are captured at bind time; every change made through this adapter
        // triggers a full rebind, which captures them again.
        viewHolder.binding.leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.delete(position, data);
                }
            }
        });

        viewHolder.binding.rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.edit(position, data);
                }
            }
        });

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position, data);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(LayoutIds.ITEM_LAYOUT, parent, false);
        TwoButtonRowBinding binding = TwoButtonRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ItemViewHolder(binding);

    }

}
