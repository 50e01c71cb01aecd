/*
 * Wraps a ProgressBinding in a RecyclerView view holder rooted at the binding's root layout,
 * keeping the binding for binding code.
 */
package app.invoice.adapter;

import androidx.recyclerview.widget.RecyclerView;

import app.viewbinding.ProgressBinding;

public class ConsumableDetailHolder extends RecyclerView.ViewHolder {

    ProgressBinding binding;

    public ConsumableDetailHolder(ProgressBinding binding) {
        super(binding.getRootLayout());
        this.binding = binding;
    }
}
