/*
 * Gives list adapters a shared layout of data rows followed by one progress footer. Subclasses
 * supply item ids, item holders and item binding; this class decides which positions are items and
 * which is the footer, and dispatches creation and binding by view type (5 for items, 10 for the
 * footer). The footer appears only while the list holds at least one item, and its progress bar
 * follows showFooter when it is bound.
 */
package app.invoice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.viewbinding.ProgressBinding;

public abstract class BaseListAdapter extends RecyclerView.Adapter {

    protected LayoutInflater inflater;


    /**
     * Raw list that stays null until the first addItems call; subclasses cast its elements to
     * their own model type.
     */
    protected List items;

    protected boolean showFooter;


    public BaseListAdapter(Context context) {
        super();
        this.inflater = LayoutInflater.from(context);
    }


    public abstract long getItemIdAt(int position);

    public abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent);

    public abstract void bindItem(RecyclerView.ViewHolder holder, int position);


    /**
     * Removing the last item also removes the footer (the count drops from 2 to 0), so a full
     * refresh replaces the single removal notice.
     */
    public void removeItem(int position) {
        items.remove(position);

        if (items.size() <= 0) {
            items.clear();
            notifyDataSetChanged();
        } else {
            notifyItemRemoved(position);
        }
    }


    /**
     * The first call keeps the given list object itself, so later calls append into that same
     * list; every call refreshes all rows.
     */
    public void addItems(List items) {
        if (this.items != null) {
            this.items.addAll(items);
        } else {
            this.items = items;
        }
        notifyDataSetChanged();
    }

    /**
     * Shows or hides the progress view in the footer
     */
    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    /**
     * An empty or null list shows no footer either; for example 3 items give 4 positions, with the
     * footer at position 3.
     */
    @Override
    public int getItemCount() {
        if (items == null || items.size() == 0) {
            return 0;
        }

        // One extra position for the footer
        return items.size() + 1;

    }

    @Override
    public long getItemId(int position) {
        // The footer, always the last position, gets id -1; all other positions ask the subclass.
        if (position != 0 && position == getItemCount() - 1) {
            return -1;
        } else {
            return getItemIdAt(position);
        }
    }

    @Override
    public int getItemViewType(int position) {

        // 10 is the footer, 5 a regular item
        if (position != 0 && position == getItemCount() - 1) {
            return 10;
        } else {
            return 5;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders only toggle their progress bar; every other holder goes to the subclass
        // with the same position, which equals the item index because the footer comes last.
        if (holder instanceof ConsumableDetailHolder) {
            ConsumableDetailHolder consumableDetailHolder = (ConsumableDetailHolder) holder;
            if (showFooter) {
                consumableDetailHolder.binding.progressBar.setVisibility(View.VISIBLE);
            } else {
                consumableDetailHolder.binding.progressBar.setVisibility(View.GONE);
            }
        } else {
            bindItem(holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType yields only 5 or 10, so the exception covers types from any other
        // source.
        if (viewType == 10) {
            return new ConsumableDetailHolder(ProgressBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        } else if (viewType == 5) {
            return createItemViewHolder(parent);
        } else
            throw new IllegalArgumentException("Invalid ViewType: " + viewType);
    }
}
