/*
 * Lists the individual lot/batch records of material recipes. bindItem writes one multi-line
 * summary and a created/updated line for each record, and wires the delete and update buttons to
 * the ItemActionListener given through setListener. Recipe permissions are read once in the
 * constructor, and each view holder uses them when it is created to hide the buttons the user may
 * not use. Tapping a row's summary stores its position in selectedPosition and rebinds all rows,
 * so at most one row shows its content section.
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
import com.telsavik.oneplace.data.model.material.MaterialRecipeDetails;

import app.listener.ItemActionListener;
import res.AnimationResources;
import app.util2.Formatters;
import app.viewbinding.ListItemBinding;

public class MaterialRecipeDetailsAdapter extends BaseListAdapter {
    Context context;
    ItemActionListener listener;
    private boolean canUpdate;
    private boolean canDelete;
    /**
     * Position of the expanded row, or -1 when no row is expanded.
     */
    int selectedPosition;

    public MaterialRecipeDetailsAdapter(Context context) {
        super(context);
        this.context = context;
        selectedPosition = -1;
        // Runs before any holder is created, because the holder constructor reads both flags.
        loadPermissions();
    }

    /**
     * Uses the same permission names as MaterialRecipeAdapter, so in this adapter these records
     * can be updated or deleted exactly when recipes can.
     */
    private void loadPermissions() {
        BoilerplateApplication application = BoilerplateApplication.get(context);
        canUpdate = application.permissionManager.hasPermission("update.bondmaterialrecipes");
        canDelete = application.permissionManager.hasPermission("delete.bondmaterialrecipes");

    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MaterialRecipeDetailsViewHolder) {
            MaterialRecipeDetailsViewHolder detailsViewHolder = (MaterialRecipeDetailsViewHolder) holder;
            MaterialRecipeDetails item = (MaterialRecipeDetails) items.get(position);
            // The text is rebuilt in full on each bind, so nothing from a recycled holder remains.
            // String concatenation shows a null field as the word null.
            String text = "Material Id : " + item.getMaterialId() + "\n" +
                    "LotNo : " + item.getLotNo() + "\n" +
                    "Mixing Date : " + item.getMixingDate() + "\n" +
                    "Weight : " + Formatters.formatWeight(item.getWeight()) + "\n" +
                    "Expected Pcs : " + item.getExpectedPcs() + "\n" +
                    "Created At : " + item.getmCreatedAt() + "\n" +
                    "Updated At : " + item.getmUpdatedAt() + "\n" +
                    "Remark : " + item.getRemark();
            detailsViewHolder.binding.footerText.setText(text);
            StringBuilder builder = new StringBuilder();
            builder.append("Created By :");
            builder.append(item.getCreatedBy());
            // Without an updater, only the "Created By" line is shown.
            if (item.getUpdatedBy() != null) {
                builder.append("\n");
                builder.append("Updated By :");
                builder.append(item.getUpdatedBy());
            }

            detailsViewHolder.binding.titleText.setText(builder.toString());

            // actionButton deletes and footerButton updates. Each passes the holder's current
            // position and is ignored while no listener is set.
            detailsViewHolder.binding.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.delete(detailsViewHolder.getAdapterPosition(), item);
                    }
                }
            });

            detailsViewHolder.binding.footerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.update(detailsViewHolder.getAdapterPosition(), item);
                    }
                }
            });


            // Only the selected row shows its details; the others collapse
            if (selectedPosition == position) {
                // The selected row's content section is made visible before sliding in; every
                // other row slides out and is hidden on every bind.
                Animation animation = AnimationUtils.loadAnimation(context, AnimationResources.slideIn);
                detailsViewHolder.binding.contentLayout.setVisibility(View.VISIBLE);
                detailsViewHolder.binding.contentLayout.startAnimation(animation);
            } else {
                Animation animation = AnimationUtils.loadAnimation(context, AnimationResources.slideOut);
                detailsViewHolder.binding.contentLayout.startAnimation(animation);
                detailsViewHolder.binding.contentLayout.setVisibility(View.GONE);
            }

            // The summary text doubles as the expand control. Its click stores the holder's
            // current position and rebinds everything, collapsing the row that was open before;
            // tapping the open row leaves it open.
            detailsViewHolder.binding.footerText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedPosition = detailsViewHolder.getAdapterPosition();
                    notifyDataSetChanged();
                }
            });
        }
    }


    /**
     * Item ids come from parsing the material id string. Integer.parseInt throws
     * NumberFormatException if the string is not a decimal integer, and records with the same
     * material id get the same id.
     */
    @Override
    public long getItemIdAt(int position) {
        MaterialRecipeDetails item = (MaterialRecipeDetails) items.get(position);
        return Integer.parseInt(item.getMaterialId());
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        ListItemBinding binding = ListItemBinding.inflate(layoutInflater, parent, false);

        return new MaterialRecipeDetailsViewHolder(binding);
    }

    /**
     * The click handlers read this field when clicked, so it may be set after rows are bound.
     */
    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    class MaterialRecipeDetailsViewHolder extends RecyclerView.ViewHolder {
        ListItemBinding binding;

        MaterialRecipeDetailsViewHolder(ListItemBinding binding) {
            super(binding.getRootLayout());
            this.binding = binding;
            // Buttons are hidden once per holder; bindItem never shows them again.
            if (!canUpdate) {
                this.binding.footerButton.setVisibility(View.GONE);
            }
            if (!canDelete) {
                this.binding.actionButton.setVisibility(View.GONE);
            }
        }
    }
}
