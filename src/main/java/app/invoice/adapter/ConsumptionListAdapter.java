/*
 * Shows consumption records as rows with a summary text and a table of consumed items, built on
 * BaseListAdapter's item-plus-footer layout. Tapping the summary text stores that row's position
 * in selectedPosition and rebinds all rows, so only the selected row shows its button row. The two
 * buttons send delete or edit, with the row's current position and its Consumption, to the
 * ItemActionListener. Permissions read once in the constructor decide, per holder at creation,
 * which buttons stay visible.
 */
package app.invoice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.telsavik.oneplace.BoilerplateApplication;
import com.telsavik.oneplace.data.model.consumption.Consumption;
import com.telsavik.oneplace.data.model.consumption.ConsumptionDetail;

import app.listener.ItemActionListener;
import res.AnimationResources;
import res.StringRes;
import app.util2.ViewUtils;
import app.viewbinding.ButtonPanelBinding;

public class ConsumptionListAdapter extends BaseListAdapter {

    /**
     * Null until setListener is called; taps on the buttons are ignored while it is null.
     */
    ItemActionListener listener;

    Context context;
    /**
     * Position of the row whose button row is shown; -1 means none.
     */
    int selectedPosition;

    private boolean canUpdate;
    private boolean canDelete;


    public ConsumptionListAdapter(Context context) {
        super(context);
        this.context = context;
        selectedPosition = -1;
        updatePermissions();

    }

    /**
     * Both flags are read once, here, from the application's permission manager.
     */
    private void updatePermissions() {
        canUpdate = BoilerplateApplication.get(context).permissionManager.hasPermission("update.consumableconsumpations");
        canDelete = BoilerplateApplication.get(context).permissionManager.hasPermission("delete.consumableconsumpations");
    }


    @Override
    public void bindItem(RecyclerView.ViewHolder h, final int position) {

        // Only item rows reach this method, since the base adapter binds the footer itself.
        if (h instanceof ConsumptionViewHolder) {
            final ConsumptionViewHolder holder = (ConsumptionViewHolder) h;
            final Consumption consumption = (Consumption) items.get(position);

            // Name, change date and change reason on separate lines, shown in footerText.
            String heading = "Name : " + consumption.getName() + "\n" +
                    "Change Date : " + consumption.getChangeDate() + "\n" +
                    "Reason : " + consumption.getChangeReason();


            holder.binding.footerText.setText(heading);
            // Four column headers from string resources, then one table row of four cells per
            // detail entry; for example 2 details give a 2 by 4 array.
            String[] headers = {context.getString(StringRes.consumable), context.getString(StringRes.quantity), context.getString(StringRes.consumed_percentage), context.getString(StringRes.created_at)};
            String[][] rows = new String[consumption.getDetail().size()][4];
            for (int i = 0; i < rows.length; i++) {
                ConsumptionDetail detail = (ConsumptionDetail) consumption.getDetail().get(i);

                // The first cell puts the consumable's name and spec on two lines; quantity and
                // percentage become text by concatenation.
                rows[i][0] = detail.getConsumable().getName() + " \n" +
                        detail.getConsumable().getSpec();
                rows[i][1] = "" + detail.getQty();
                rows[i][2] = "" + detail.getConsumedPercentage();
                rows[i][3] = detail.getCreatedAt();

            }
            // ViewUtils.fillTable fills infoTable from the header and row arrays.
            ViewUtils.fillTable(context, holder.binding.infoTable, headers, rows);
            // The handlers capture this bind's item; delete and edit read the holder's current position,
            // since rows below a removed one are not rebound. They are reset on every bind.
            holder.binding.firstButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.delete(holder.getAdapterPosition(), consumption);
                    }
                }
            });
            holder.binding.closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.edit(holder.getAdapterPosition(), consumption);
                    }
                }
            });

            // Only the selected row shows its buttons, with the expand animation; the others play
            // collapse and are hidden.
            if (selectedPosition == position) {
                Animation scaleUpAnim = AnimationUtils.loadAnimation(context, AnimationResources.expand);
                holder.binding.buttonRow.setVisibility(View.VISIBLE);
                holder.binding.buttonRow.startAnimation(scaleUpAnim);
            } else {
                Animation scaleDownAnim = AnimationUtils.loadAnimation(context, AnimationResources.collapse);
                holder.binding.buttonRow.startAnimation(scaleDownAnim);
                holder.binding.buttonRow.setVisibility(View.GONE);
            }
            holder.binding.footerText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Records the tapped row's current position and rebinds all rows, collapsing
                    // the one expanded before.
                    selectedPosition = holder.getAdapterPosition();
                    notifyDataSetChanged();


                }
            });

        }


    }


    /**
     * Ids are positions, so an item's id changes whenever a row before it is removed.
     */
    @Override
    public long getItemIdAt(int position) {
        return position;
    }


    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        return new ConsumptionViewHolder(ButtonPanelBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    /**
     * closeButton carries edit and firstButton carries delete; each is hidden once, at creation,
     * when its permission is missing.
     */
    class ConsumptionViewHolder extends RecyclerView.ViewHolder {
        ButtonPanelBinding binding;

        ConsumptionViewHolder(ButtonPanelBinding binding) {
            super(binding.getRootView());
            this.binding = binding;
            if (!canUpdate) {
                this.binding.closeButton.setVisibility(View.GONE);
            }
            if (!canDelete) {
                this.binding.firstButton.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Handlers read the field when clicked, so a new listener also applies to rows bound earlier.
     */
    public void setListener(ItemActionListener listener) {
        this.listener = listener;

    }

}
