/*
 * Shows a plain list of strings, one TextView per row, and reports the tapped string to the
 * OnStringSelectedListener given in the constructor. onBindViewHolder forwards to bindItem, which
 * sets the row's text and its click handler.
 */
package app.invoice.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import res.LayoutIds;
import res.ViewIds;
import app.util2.OnStringSelectedListener;

public class StringListAdapter extends RecyclerView.Adapter {

    /**
     * Elements are cast to CharSequence for display and to String on click, so the list must hold
     * strings.
     */
    ArrayList items;
    OnStringSelectedListener listener;

    public StringListAdapter(ArrayList items,OnStringSelectedListener listener) {
        this.items = items;
        this.listener=listener;
    }

    /**
     * The click handler captures the bound position and reads the string from the list when
     * clicked. The listener is called without a null check, so it must be non-null.
     */
    public void bindItem(StringViewHolder holder, int position) {
        holder.text.setText((CharSequence) items.get(position));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onSelected((String) items.get(position));
            }
        });

    }

    @Override
    public StringListAdapter.StringViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The row layout must contain a TextView with id ViewIds.textView, which the holder looks
        // up once.
        View view = inflater.inflate(LayoutIds.stringItem, parent, false);
        return new StringViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // items must be non-null; an empty list shows no rows.
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((StringViewHolder) holder, position);
    }

    public class StringViewHolder extends RecyclerView.ViewHolder {

        TextView text;

        public StringViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(ViewIds.textView);
        }
    }

}
