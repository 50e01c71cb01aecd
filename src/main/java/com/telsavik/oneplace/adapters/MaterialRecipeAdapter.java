/*
 * Shows MaterialRecipe records as expandable rows, on top of BaseListAdapter, which supplies the
 * item list and inflater. Update and delete rights are read once at construction, and each
 * ViewHolder hides the buttons the user lacks and saves the original background of its colour
 * strip. onBindViewHolder fills the texts from the recipe and its bond product, colours the strip
 * by status, wires the buttons to the ItemActionListener from setListener, and opens only the row
 * at expandedPosition. A title tap moves expandedPosition and rebinds the list.
 */
package com.telsavik.oneplace.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telsavik.oneplace.BoilerplateApplication;
import com.telsavik.oneplace.R;
import com.telsavik.oneplace.listeners.ItemActionListener;
import com.telsavik.oneplace.data.model.material.MaterialRecipe;
import com.telsavik.oneplace.utils.ArgumentUtils;

public class MaterialRecipeAdapter extends BaseListAdapter<MaterialRecipe> {
    Context context;
    /**
     * -1 means no row is expanded; only a title tap changes it.
     */
    int expandedPosition;
    ItemActionListener listener;
    private boolean canUpdate;
    private boolean canDelete;
    public MaterialRecipeAdapter(Context context) {
        super(context);
        this.context = context;
        expandedPosition = -1;
        // Has to run before any holder exists, as ViewHolder's constructor reads canUpdate and
        // canDelete.
        initPermissions();
    }

    private void initPermissions() {
        canUpdate = BoilerplateApplication.get(context).permissionChecker.hasPermission("update.bondmaterialrecipes");
        canDelete = BoilerplateApplication.get(context).permissionChecker.hasPermission("delete.bondmaterialrecipes");
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.material_recipe_list_item,
                parent, false));
    }

    /**
     * Needs a bond product with its bond design and bond present, since their names are read
     * without null checks. The handlers below keep position and item as they were at this bind.
     */
    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            final MaterialRecipe item = items.get(position);
            // The status line reads "Ready" when the recipe has no status, otherwise the status's
            // name.
            String titleText = "Material Id : " + item.getMaterialId() + "\n" + "BondProduct : "
                    + item.getBondProduct().getName() + "\n" + "Status : " + (item.getStatus() == null ?"Ready":item.getStatus().getName()) +"\n" +"Created At : " + item.getCreatedAt();
            viewHolder.title.setText(titleText);
            viewHolder.bondDesign.setText(item.getBondProduct().getBondDesign().getName());
            viewHolder.bondName.setText(item.getBondProduct().getBond().getName());
            viewHolder.powderCost.setText(item.getPowderCost()+" per gm");
            viewHolder.width.setText(item.getBondProduct().getBondDesign().getWidth()+" mm");
            viewHolder.priority.setText(item.getPriority());
            // Concatenation turns the count into a String, so the text form of setText is called.
            viewHolder.expectedPcs.setText(""+item.getExpectedPcs());
            viewHolder.totalPiecePacking.setText(item.getTotalPiecePacking());
            viewHolder.completionTime.setText(item.getExpectedCompletionTime());
            viewHolder.weight.setText(ArgumentUtils.formatWeight(item.getWeight()));
            // Yields "Created By :A", plus "\nUpdated By :B" only when updatedBy is non-null.
            StringBuilder createdByText = new StringBuilder();
            createdByText.append("Created By :");
            createdByText.append(item.getCreatedBy());
            if (item.getUpdatedBy()!= null) {
                createdByText.append("\n");
                createdByText.append("Updated By :");
                createdByText.append(item.getUpdatedBy());
            }
            String statusColor = null;
            // The status tag selects the colour through ArgumentUtils.getStatusColor. With no
            // status, the layout's own background is restored.
            if (item.getStatus() != null) {
                // Holders are recycled, so both branches must set the strip: without the else, a
                // row that once showed a status colour would keep it for a recipe with no status.
                statusColor = item.getStatus().getTag();
                // getStatusColor returns a colour resource id, which is resolved here through the
                // context's resources.
                viewHolder.statusBackground.setBackgroundColor(context.getResources().getColor(ArgumentUtils.getStatusColor(statusColor)));
            } else {
                // newDrawable gives each bind its own drawable built from the saved state rather
                // than one instance shared across rows; when the strip had no original background
                // it is cleared.
                viewHolder.statusBackground.setBackground(viewHolder.defaultStatusBackground == null
                        ? null : viewHolder.defaultStatusBackground.newDrawable());
            }
            viewHolder.createdBy.setText(createdByText.toString());


            viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onDeleteClicked(position, item);
                    }
                }
            });
            viewHolder.updateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onUpdateClicked(position, item);
                    }
                }
            });
            // Each bind plays one animation: slide-down for the row at expandedPosition, slide-up
            // and then GONE for every other visible row.
            if (expandedPosition == position) {
                Animation slideDown = android.view.animation.AnimationUtils.loadAnimation(context,R.anim.slide_down);
                viewHolder.linearLayout.setVisibility(View.VISIBLE);
                viewHolder.linearLayout.startAnimation(slideDown);
            }else{
                Animation slideUp = android.view.animation.AnimationUtils.loadAnimation(context,R.anim.slide_up);
                viewHolder.linearLayout.startAnimation(slideUp);
                viewHolder.linearLayout.setVisibility(View.GONE);

            }
            viewHolder.title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With row 0 open, tapping row 4's title sets 4 and notifyDataSetChanged
                    // rebinds, so row 0 collapses; tapping row 4 again leaves it open.
                    expandedPosition = position;
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public long getItemId(int position) {
        // The stable id is the recipe's material id.
        return items.get(position).getMaterialId();
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Inner class to initialize the views of rows
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.bondName)
        TextView bondName;
        @BindView(R.id.bondDesign)
        TextView bondDesign;
        @BindView(R.id.width)
        TextView width;
        @BindView(R.id.weight)
        TextView weight;
        @BindView(R.id.priority)
        TextView priority;
        @BindView(R.id.status)
        TextView status;
        @BindView(R.id.expectedPcs)
        TextView expectedPcs;
        @BindView(R.id.expectedTime)
        TextView completionTime;
        @BindView(R.id.expandLayout)
        LinearLayout linearLayout;
        @BindView(R.id.total_piece_packing)
        TextView totalPiecePacking;
        @BindView(R.id.powder_cost)
        TextView powderCost;
        @BindView(R.id.createdBy)
        TextView createdBy;
        @BindView(R.id.statusBackground)
        LinearLayout statusLayout;
        @BindView(R.id.updateButton)
        AppCompatButton updateButton;
        @BindView(R.id.deleteButton)
        AppCompatButton deleteButton;
        @BindView(R.id.colorBackground)
        View statusBackground;
        /**
         * Shared state of the strip's background as inflated, kept so onBindViewHolder can restore
         * it after a status colour replaced it; null when the view had no background.
         */
        Drawable.ConstantState defaultStatusBackground;
        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Must come after ButterKnife.bind, which sets statusBackground. Buttons hidden below
            // are never shown again by onBindViewHolder.
            Drawable background = statusBackground.getBackground();
            defaultStatusBackground = background == null ? null : background.getConstantState();
            if (!canUpdate) {
                updateButton.setVisibility(View.GONE);
            }
            if (!canDelete) {
                deleteButton.setVisibility(View.GONE);
            }
        }
    }

}
