/*
 * Holds one item row whose root view is itself a TextView. A click on the row reports this
 * holder's k() value to the owning ItemAdapter through onItemClicked.
 */
package app.ui.holders;

import app.extensions.ViewExtensions;

import B4.t_2;

import O4.l_2;
import P4.m_2;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.G_2 {
    private final ItemAdapter adapter;
    private final TextView textView;

    public ItemViewHolder(View view, ItemAdapter adapter) {
        super(view);
        this.adapter = adapter;
        // The row layout must be a bare TextView, or this cast throws ClassCastException.
        this.textView = (TextView) view;
        final class ClickHandler extends m_2 implements l_2 {
            ClickHandler() {
                super(1);
            }

            public final void onClick(View view) {
                // k() is read when the click happens, not when the holder is created, so the
                // adapter gets the value current at tap time.
                ItemViewHolder.this.adapter.onItemClicked(ItemViewHolder.this.k());
            }

            @Override
            public Object j(Object obj) {
                onClick((View) obj);
                return t_2.a;
            }
        }
        ViewExtensions.setClickAction(view, new ClickHandler());
    }

    public final TextView getTextView() {
        return textView;
    }
}
