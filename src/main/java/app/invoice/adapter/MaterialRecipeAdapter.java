/*
 * Shows each material recipe as a card. bindItem fills the header, the bond product fields, the
 * costs, the weight and a merged lot/batch list, colours the card from the recipe's status, and
 * wires the delete and update buttons to the ItemActionListener given through setListener. Update
 * and delete permissions are read once in the constructor, before any view holder exists, and each
 * holder hides the buttons the user lacks when it is created. Tapping a card's header stores its
 * position in selectedPosition and rebinds every row, so at most one card shows its detail
 * section.
 */
package app.invoice.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.telsavik.oneplace.BoilerplateApplication;
import com.telsavik.oneplace.data.model.material.MaterialRecipe;
import com.telsavik.oneplace.data.model.material.MaterialRecipeDetails;

import app.listener.ItemActionListener;
import res.AnimationResources;
import app.util2.Formatters;
import app.viewbinding.DetailBinding;

public class MaterialRecipeAdapter extends BaseListAdapter {
    Context context;
    ItemActionListener listener;
    private boolean canUpdate;
    private boolean canDelete;
    /**
     * Adapter position of the expanded card; -1 means none, because real positions start at 0.
     */
    int selectedPosition;

    public MaterialRecipeAdapter(Context context) {
        super(context);
        this.context = context;
        selectedPosition = -1;
        // Must run before any view holder is created, since MaterialRecipeViewHolder reads
        // canUpdate and canDelete in its constructor.
        loadPermissions();
    }

    /**
     * Reads the two recipe permissions from the application's permission manager. The flags are
     * never refreshed, so a permission change only takes effect in a new adapter.
     */
    private void loadPermissions() {
        BoilerplateApplication application = BoilerplateApplication.get(context);
        canUpdate = application.permissionManager.hasPermission("update.bondmaterialrecipes");
        canDelete = application.permissionManager.hasPermission("delete.bondmaterialrecipes");

    }

    /**
     * Overrides the base adapter's bind hook; holders of any other type are left untouched.
     */
    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MaterialRecipeViewHolder) {
            MaterialRecipeViewHolder recipeViewHolder = (MaterialRecipeViewHolder) holder;
            MaterialRecipe item = (MaterialRecipe) items.get(position);
            // A null status is shown as "Ready" and gives the total layout its default background.
            // getBondProduct() must be non-null here and in the lines below.
            String header = "Material Id : " + item.getMaterialId() + "\n" +
                    "BondProduct : " + item.getBondProduct().getName() + "\n" +
                    "Status : " + (item.getStatus() == null ? "Ready" : item.getStatus().getName()) + "\n" +
                    "Created At : " + item.getCreatedAt();

            recipeViewHolder.binding.headerText.setText(header);
            recipeViewHolder.binding.nameText.setText(item.getBondProduct().getBondDesign().getName());
            recipeViewHolder.binding.codeText.setText(item.getBondProduct().getBond().getName());
            recipeViewHolder.binding.summaryText.setText(item.getPowderCost() + " per gm");
            recipeViewHolder.binding.footerLabel.setText(item.getBondProduct().getBondDesign().getWidth() + " mm");
            recipeViewHolder.binding.statusText.setText(item.getPriority());
            recipeViewHolder.binding.detailLabel.setText(item.getExpectedPcs() + "");
            recipeViewHolder.binding.subheaderText.setText(item.getTotalPiecePacking());
            recipeViewHolder.binding.noteText.setText(item.getExpectedCompletionTime());
            recipeViewHolder.binding.footerText.setText(Formatters.formatWeight(item.getWeight()));

            StringBuilder mergedText = new StringBuilder();

            // With a null list the caption is set to an empty string, which also clears text left
            // by a recycled holder. An empty list shows only the heading. For two details the
            // caption is the heading followed by two blocks of lot number, mixing date and weight,
            // each ended by a blank line.
            if (item.getDetailsList() != null) {
                mergedText.append("Lot/Batch Details" + "\n");
                for (MaterialRecipeDetails details : item.getDetailsList()) {
                    mergedText.append("Lot No : " + details.getLotNo());
                    mergedText.append("\n");
                    mergedText.append("Mixing Date : " + details.getMixingDate());
                    mergedText.append("\n");
                    mergedText.append("Weight : " + Formatters.formatWeight(details.getWeight()));
                    mergedText.append("\n");
                    mergedText.append("\n");
                }
            }

            recipeViewHolder.binding.captionText.setText(mergedText.toString());

            // Holds the colour resource id chosen from the status tag; it is only read in the
            // branch that assigns it first.
            int color = 0;

            StringBuilder builder = new StringBuilder();
            builder.append("Created By :");
            builder.append(item.getCreatedBy());
            if (item.getUpdatedBy() != null) {
                builder.append("\n");
                builder.append("Updated By :");
                builder.append(item.getUpdatedBy());
            }
            // Both branches set the background, so a holder recycled from a coloured card gets the
            // layout's original drawable back when the new recipe has no status.
            if (item.getStatus() != null) {
                String priority = item.getStatus().getTag();
                // parseStatus maps the status tag to a colour resource id, which getColor turns
                // into the colour value for the drawable.
                color = Formatters.parseStatus(priority);
                recipeViewHolder.binding.totalLayout.setBackground(new ColorDrawable(context.getResources().getColor(color)));
            } else {
                recipeViewHolder.binding.totalLayout.setBackground(recipeViewHolder.defaultBackground);
            }


            recipeViewHolder.binding.valueText.setText(builder.toString());

            // actionButton deletes and submitButton updates. Both pass the holder's current
            // position, and neither does anything until setListener has been called.
            recipeViewHolder.binding.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.delete(recipeViewHolder.getAdapterPosition(), item);
                    }
                }
            });

            recipeViewHolder.binding.submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.update(recipeViewHolder.getAdapterPosition(), item);
                    }
                }
            });

            // Only the selected row shows its details; the others collapse
            if (selectedPosition == position) {
                // The expanded row is made visible first and then slides in. Every other row plays
                // the slide-out and is hidden on each bind, including during the full rebind that
                // a header tap causes.
                Animation animation = AnimationUtils.loadAnimation(context, AnimationResources.slideIn);
                recipeViewHolder.binding.detailLayout.setVisibility(View.VISIBLE);
                recipeViewHolder.binding.detailLayout.startAnimation(animation);
            } else {
                Animation animation = AnimationUtils.loadAnimation(context, AnimationResources.slideOut);
                recipeViewHolder.binding.detailLayout.startAnimation(animation);
                recipeViewHolder.binding.detailLayout.setVisibility(View.GONE);
            }

            // Tapping the header stores this holder's current position and rebinds all rows, so
            // the card that was open collapses. For example, with card 2 open, tapping card 5 sets
            // selectedPosition to 5; card 2 slides out and card 5 slides in. Tapping the open card
            // leaves it open.
            recipeViewHolder.binding.headerText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedPosition = recipeViewHolder.getAdapterPosition();
                    notifyDataSetChanged();
                }
            });
        }
    }


    /**
     * Uses the recipe's material id as the stable item id.
     */
    @Override
    public long getItemIdAt(int position) {
        MaterialRecipe item = (MaterialRecipe) items.get(position);
        return item.getMaterialId();
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        DetailBinding binding = DetailBinding.inflate(layoutInflater, parent, false);
        return new MaterialRecipeViewHolder(binding);
    }

    /**
     * May be called after rows are bound, because the click handlers read the listener field when
     * clicked, not at bind time.
     */
    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Holds one card's binding together with the card background as it was inflated.
     */
    class MaterialRecipeViewHolder extends RecyclerView.ViewHolder {
        DetailBinding binding;
        Drawable defaultBackground;

        MaterialRecipeViewHolder(DetailBinding binding) {
            super(binding.getRootLayout());
            this.binding = binding;
            // Captured before any bind changes the background, so bindItem can restore it for
            // recipes without a status.
            this.defaultBackground = binding.totalLayout.getBackground();
            // Buttons are hidden only here and never shown again in bindItem. This holds because
            // the permission flags do not change after construction.
            if (!canUpdate) {
                this.binding.submitButton.setVisibility(View.GONE);
            }
            if (!canDelete) {
                this.binding.actionButton.setVisibility(View.GONE);
            }
        }
    }
}
