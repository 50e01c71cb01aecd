/*
 * Shows a list of Consumption records as expandable RecyclerView rows. Each row has a title and a
 * table with one line per consumption detail. Update and delete permissions are read once in the
 * constructor and hide the matching buttons when each holder is created. Button taps go to the
 * optional ItemActionListener with the row position and record. A title tap stores the expanded
 * position and calls refresh, so only that row shows its expand layout. Item ids are plain
 * positions.
 */
package com.telsavik.oneplace.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telsavik.oneplace.BoilerplateApplication;
import com.telsavik.oneplace.R;
import com.telsavik.oneplace.listeners.ItemActionListener;
import com.telsavik.oneplace.data.model.consumption.Consumption;
import com.telsavik.oneplace.data.model.consumption.ConsumptionDetail;
import com.telsavik.oneplace.utils.ViewUtils;

public class ConsumptionAdapter extends BaseListAdapter<Consumption> {
    /**
     * These flags are set only in the constructor, through updatePermissions.
     */
    private boolean canUpdate, canDelete;
    ItemActionListener listener;
    Context context;
    /**
     * -1 means no row is expanded. Only one row can be expanded at a time, and tapping its title
     * again does not collapse it.
     */
    int expandedPosition;

    public ConsumptionAdapter(Context context) {
        super(context);
        this.context = context;
        expandedPosition = -1;
        updatePermissions();
    }

    private void updatePermissions() {

        // These permission key strings are used exactly as written and must match the keys in the
        // application's permission set.
        this.canUpdate = BoilerplateApplication.from(context).permissions.hasPermission("update.consumableconsumpations");
        this.canDelete = BoilerplateApplication.from(context).permissions.hasPermission("delete.consumableconsumpations");
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder itemHolder = (ViewHolder) holder;
            final Consumption consumption = items.get(position);
            StringBuilder builder = new StringBuilder();
            builder.append("Name : ").append(consumption.getName())
                    .append("\nChange Date : ").append(consumption.getChangeDate())
                    .append("\nReason : ").append(consumption.getChangeReason());
            itemHolder.title.setText(builder.toString());
            // The four headers line up with the four columns filled in each cells row below.
            String[] headers = new String[] {
                    context.getString(R.string.name),
                    context.getString(R.string.qty),
                    context.getString(R.string.consumed_percentage),
                    context.getString(R.string.created_at)};
            // There is one table row per detail entry, so an empty detail list gives a zero-row
            // array.
            String[][] cells = new String[consumption.getDetail().size()][4];
            for (int i = 0; i < cells.length; i++) {
                // Each detail element is cast to ConsumptionDetail; an element of another type
                // throws ClassCastException.
                ConsumptionDetail d = (ConsumptionDetail) consumption.getDetail().get(i);
                // The name and the spec share one cell, separated by a newline.
                cells[i][0] = d.getConsumable().getName() + " \n" + d.getConsumable().getSpec();
                // Concatenating with an empty string turns the value into its text form, for
                // example 3 becomes "3".
                cells[i][1] = d.getQty() + "";
                cells[i][2] = d.getConsumedPercentage() + "";
                cells[i][3] = d.getCreatedAt();
            }
            ViewUtils.populateTable(context, itemHolder.tableLayout, headers, cells);

            itemHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener != null){
                        listener.onDeleteClicked(position, consumption);
                    }
                }
            });
            itemHolder.updateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener != null){
                        listener.onUpdateClicked(position, consumption);
                    }
                }
            });
            // This runs on every bind, so non-expanded rows replay the slide-up animation each
            // time the list rebinds.
            if (expandedPosition == position) {
                Animation slideDown = android.view.animation.AnimationUtils.loadAnimation(context, R.anim.slide_down);
                itemHolder.linearLayout.setVisibility(View.VISIBLE);
                itemHolder.linearLayout.startAnimation(slideDown);
            } else {
                Animation slideUp = android.view.animation.AnimationUtils.loadAnimation(context, R.anim.slide_up);
                itemHolder.linearLayout.startAnimation(slideUp);
                itemHolder.linearLayout.setVisibility(View.GONE);
            }

            // Tapping the title expands this item and rebinds the list
            itemHolder.title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Replacing the stored position collapses the previously expanded row on its
                    // next bind.
                    expandedPosition = position;
                    refresh();
                }
            });
        }
    }

    public void setListener(ItemActionListener l){
        listener = l;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The row is inflated with parent only for layout params and is not attached.
        return new ViewHolder(inflater.inflate(R.layout.packing_list_item, parent, false));
    }

    @Override
    public long getItemId(int position) {
        // Because ids equal positions, a record's id shifts whenever items before it are added or
        // removed.
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.tableLayout)
        TableLayout tableLayout;
        @BindView(R.id.createdBy)
        TextView createdBy;
        @BindView(R.id.expandLayout)
        LinearLayout linearLayout;
        @BindView(R.id.updateButton)
        AppCompatButton updateButton;
        @BindView(R.id.deleteButton)
        AppCompatButton deleteButton;
        ViewHolder(View itemView) {
            super(itemView);
            // Binding fills the fields before the permission checks below use the buttons.
            ButterKnife.bind(this, itemView);
            // Visibility is fixed at creation from the adapter's flags and is never reset on bind.
            if(!canUpdate){
                updateButton.setVisibility(View.GONE);
            }
            if(!canDelete){
                deleteButton.setVisibility(View.GONE);
            }
        }
    }
}
