/*
 * Shows material production records as expandable cards. bindItem writes an identity summary into
 * footerLabel, timing, blocker, machine and mould-setting values into other fields, and creator
 * text into titleText. It sends confirmButton taps to the listener's delete and cancelButton taps
 * to its update. The constructor loads the permissions once, and MaterialHolder's constructor
 * reads them to hide those two buttons. All items share expandedPosition: tapping footerLabel
 * stores the holder's current position and rebinds every row, so only that item is shown expanded.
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
import com.telsavik.oneplace.data.model.employee.Employee;
import com.telsavik.oneplace.data.model.production.MaterialProduction;

import app.listener.ItemActionListener;
import res.AnimationResources;
import app.util2.Formatters;
import app.viewbinding.DialogBinding;

public class MaterialProductionAdapter extends BaseListAdapter {
    Context context;
    ItemActionListener listener;
    /**
     * -1 means no item is expanded.
     */
    int expandedPosition;
    /**
     * Set once in the constructor and read only by MaterialHolder's constructor.
     */
    private boolean canUpdate, canDelete;

    public MaterialProductionAdapter(Context context) {
        super(context);
        this.context = context;
        expandedPosition = -1;
        loadPermissions();
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MaterialHolder) {
            final MaterialHolder productionHolder = (MaterialHolder) holder;
            final MaterialProduction production = (MaterialProduction) items.get(position);
            Employee employee = production.getEmployee();
            // "NA" stands in when the production has no employee.
            String empName = (employee != null) ? employee.getName() : "NA";
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("Material Id : " + production.getMaterialId() + "\n" +
                    "Bond Poduct : "+ production.getBondProduct() + "\n" +
                    "Mould : "+ production.getMould()+ "\n" +
                    "Mould Created By :" + empName + "\n" +
                    "Created At : " + production.getCreatedAt())
                    ;
            // The weight line is appended only when a weight is present.
            if(production.getWeight() != null) {

                stringBuilder.append("\n" + "Weight : " + production.getWeight());
            }
            productionHolder.binding.footerLabel.setText(stringBuilder.toString());
            productionHolder.binding.subtitleText.setText(Formatters.formatDuration(production.getElectricityOutDuration()));
            productionHolder.binding.footerText.setText(production.getStartTime());
            productionHolder.binding.detailText.setText(production.getEndTime());
            // getDuration must be non-null here, since longValue is called on it before
            // formatting.
            productionHolder.binding.messageText.setText(Formatters.formatHms(production.getDuration().longValue()));
            // Electricity-out and other-blocker durations are shown as formatted numbers with a "
            // min" suffix.
            productionHolder.binding.subtitleText.setText(Formatters.formatAmount(production.getElectricityOutDuration()) + " min");
            productionHolder.binding.hintText.setText(Formatters.formatAmount(production.getOtherProdBlockerDuration()) + " min");
            productionHolder.binding.hintLabel.setText(production.getOtherBlockerReason());

            productionHolder.binding.statusText.setText(production.getReason());
            productionHolder.binding.dismissText.setText(production.getUpdatedAt());
            // Remaining pieces are shown as the raw value followed by " Pcs".
            productionHolder.binding.statusLabel.setText(production.getRemainingPiece()+" Pcs" );
            // Machine and mould settings each fall back to "NA" when absent.
            if (production.getMachine() != null)
                productionHolder.binding.valueText.setText(production.getMachine().getName());
            else
                productionHolder.binding.valueText.setText("NA");

            if (production.getMouldSettings() != null)
                productionHolder.binding.valueLabel.setText(production.getMouldSettings().getName());
            else
                productionHolder.binding.valueLabel.setText("NA");

           // The "Updated By" line is added only when an updater is set.
           StringBuilder stringBuilder1 = new StringBuilder();
            stringBuilder1.append("Created By :");
            stringBuilder1.append(production.getCreatedBy());
            if (production.getUpdatedBy() != null) {
                stringBuilder1.append("\nUpdated By :");
                stringBuilder1.append(production.getUpdatedBy());
            }
            productionHolder.binding.titleText.setText(stringBuilder1.toString());

            // getAdapterPosition is read at tap time, so the position reflects later moves; it is
            // RecyclerView.NO_POSITION (-1) if the holder no longer has a position.
            productionHolder.binding.confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.delete(productionHolder.getAdapterPosition(), production);
                    }
                }
            });

            productionHolder.binding.cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.update(productionHolder.getAdapterPosition(), production);
                    }
                }
            });

            // The expanded item is made visible and then slides down; all others play slideUp and
            // are set to GONE.
            if (expandedPosition == position) {
                Animation slideDown = AnimationUtils.loadAnimation(
                        context, AnimationResources.slideDown);
                productionHolder.binding.detailLayout.setVisibility(View.VISIBLE);
                productionHolder.binding.detailLayout.startAnimation(slideDown);
            } else {
                Animation slideUp = AnimationUtils.loadAnimation(
                        context, AnimationResources.slideUp);
                productionHolder.binding.detailLayout.startAnimation(slideUp);
                productionHolder.binding.detailLayout.setVisibility(View.GONE);
            }

            // Tapping the summary expands this item's details
            productionHolder.binding.footerLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the holder's current position, then rebinds every row so the previously
                    // expanded item collapses.
                    expandedPosition = productionHolder.getAdapterPosition();
                    notifyDataSetChanged();
                }
            });
        }
    }



    /**
     * Reads the logged-in user's permissions once, when the adapter is built.
     */
    private void loadPermissions() {
        canUpdate = BoilerplateApplication.get(context).loggedUser.hasPermission("update.bondrecipeproductions");
        canDelete = BoilerplateApplication.get(context).loggedUser.hasPermission("delete.bondrecipeproductions");
    }

    @Override
    public long getItemIdAt(int position) {
        // The stable item id is the production id; every item is cast to MaterialProduction.
        return ((MaterialProduction) items.get(position)).getId();
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        // Inflates without attaching to the parent, because RecyclerView attaches the item view
        // itself.
        return new MaterialHolder(DialogBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    class MaterialHolder extends RecyclerView.ViewHolder {
        DialogBinding binding;

        MaterialHolder(DialogBinding binding) {
            super(binding.getRootLayout());
            this.binding = binding;
            // cancelButton, which triggers update, is hidden without update permission;
            // confirmButton, which triggers delete, is hidden without delete permission. Neither
            // is shown again on rebinding.
            if (!canUpdate)
                this.binding.cancelButton.setVisibility(View.GONE);
            if (!canDelete)
                this.binding.confirmButton.setVisibility(View.GONE);
        }
    }

}
