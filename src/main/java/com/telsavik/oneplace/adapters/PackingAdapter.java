/*
 * Lists packing records in a RecyclerView, one row each, with at most one row showing its expanded
 * part. Each bind writes the record's id, quantity, weight, creation time and authors into the
 * row, fills a table of material id and quantity per detail line, and wires the update and delete
 * buttons to the shared ItemActionListener. The expanded position is adapter state shared by all
 * rows: tapping a title stores that position and rebinds every row, so the row that was open
 * before collapses. Update and delete permissions are read once at construction and hide those
 * buttons as each holder is created.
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
import com.telsavik.oneplace.data.model.packing.Packing;
import com.telsavik.oneplace.data.model.packing.PackingDetail;
import com.telsavik.oneplace.utils.ViewUtils;

public class PackingAdapter extends BaseListAdapter<Packing> {

    Context context;
    /**
     * Position of the one expanded row; -1 means none, since no row has a negative position.
     */
    int expandedPosition;
    ItemActionListener actionListener;
    private boolean canUpdate;
    private boolean canDelete;

    public PackingAdapter(Context context) {
        super(context);
        this.context = context;
        this.expandedPosition = -1;
        // Runs after context is assigned, because loadPermissions reads it.
        loadPermissions();
    }

    /**
     * loadPermissions is only called from the constructor, so the result holds for the adapter's
     * whole life and a change of permission needs a new adapter.
     */
    private void loadPermissions() {
        canUpdate = BoilerplateApplication.get(context).permissionManager.hasPermission("update.productionpackagings");
        canDelete = BoilerplateApplication.get(context).permissionManager.hasPermission("delete.productionpackagings");
    }

    @Override
    public long getItemId(int position) {
        // The position itself is the id, so the id belongs to the slot rather than the record:
        // after a removal, the record that moves up takes over the removed record's id.
        return position;
    }

    /**
     * May stay null; the click handlers check for it and then do nothing.
     */
    public void setActionListener(ItemActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            final Packing item = items.get(position);
            // For packing id 12, quantity 5 and weight 2.5, the title has four lines: Packing Id :
            // 12, Net Qty : 5, Weight : 2.5, then the creation time.
            String title = "Packing Id : " + item.getPackingId() + "\n" + "Net Qty : " + item.getQty() + "\nWeight : " + item.getWeight() + "\nCreated At : " + item.getCreatedAt();
            viewHolder.title.setText(title);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("Created By :");
            stringBuilder.append(item.getCreatedBy());
            // The updater line is added only when there is one, so a record nobody has updated
            // shows just its creator.
            if (item.getUpdatedBy() != null) {
                stringBuilder.append("\nUpdated By :");
                stringBuilder.append(item.getUpdatedBy());
            }

            viewHolder.createdBy.setText(stringBuilder.toString());

            String[] headerString = new String[]{context.getString(R.string.material_id), context.getString(R.string.qty)};

            // One row per detail line and two columns, material id then quantity; an empty detail
            // list gives zero content rows.
            String tableContent[][] = new String[item.getPackingDetail().size()][2];

            for (int i = 0; i < tableContent.length; i++) {
                PackingDetail packingDetail = item.getPackingDetail().get(i);
                // Appending an empty string turns each value into text, whatever its type.
                tableContent[i][0] = packingDetail.getMaterialId() + "";
                tableContent[i][1] = packingDetail.getQty() + "";
            }

            ViewUtils.fillTable(context, viewHolder.tableLayout, headerString, tableContent);

            // Listeners are set again on each bind because holders are reused; the captured
            // position and item are those of the row as last bound.
            viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View v) {
                    if (actionListener != null) {
                        actionListener.onDeleteClick(position, item);
                    }
                }
            });

            viewHolder.updateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        actionListener.onUpdateClick(position, item);
                    }
                }
            });

            // Rows that are not expanded also play the slide-up animation on every rebind, and
            // only then become GONE.
            if (expandedPosition == position) {
                Animation slideDown = AnimationUtils.loadAnimation(context, R.anim.slide_down);
                viewHolder.linearLayout.setVisibility(View.VISIBLE);
                viewHolder.linearLayout.startAnimation(slideDown);
            } else {
                Animation slideUp = AnimationUtils.loadAnimation(context, R.anim.slide_up);
                viewHolder.linearLayout.startAnimation(slideUp);
                viewHolder.linearLayout.setVisibility(View.GONE);
            }

            // Tapping the title expands this row and collapses the others
            viewHolder.title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // notifyDataSetChanged rebinds all rows, so the row that was open before goes
                    // through the else branch and collapses; tapping the open row's title again
                    // leaves it open, because the position does not change.
                    expandedPosition = position;
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The row is inflated without being attached, because RecyclerView adds it to the parent
        // itself.
        return new ViewHolder(inflater.inflate(R.layout.packing_list_item, parent, false));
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
            // Buttons are hidden once, right after the views are bound; the permissions never
            // change within the adapter, so a recycled holder keeps the right visibility.
            ButterKnife.bind(this, itemView);
            if (!PackingAdapter.this.canUpdate) {
                updateButton.setVisibility(View.GONE);
            }
            if (!PackingAdapter.this.canDelete) {
                deleteButton.setVisibility(View.GONE);
            }
        }
    }
}
