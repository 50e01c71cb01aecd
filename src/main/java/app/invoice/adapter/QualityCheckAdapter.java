/*
 * Shows quality check results. bindItem writes a summary of material, bond product, net quantity
 * and creation time, plus four formatted quantities, the update time and the created/updated
 * names. It also wires saveButton to delete and submitButton to update through an
 * ItemActionListener. Quality check permissions are loaded once in the constructor, and each
 * holder hides the buttons the user lacks when it is created. Tapping the summary expands that row
 * and rebinds all rows, leaving at most one row open.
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
import com.telsavik.oneplace.data.model.production.QualityCheck;

import app.listener.ItemActionListener;
import res.AnimationResources;
import app.util2.Formatters;
import app.viewbinding.DetailFormBinding;

public class QualityCheckAdapter extends BaseListAdapter {
    Context context;
    ItemActionListener listener;
    private boolean canUpdate;
    private boolean canDelete;
    /**
     * Position of the expanded row, or -1 when no row is expanded.
     */
    int selectedPosition;

    public QualityCheckAdapter(Context context) {
        super(context);
        this.context = context;
        selectedPosition = -1;
        // Must precede holder creation, because QualityCheckViewHolder reads both flags in its
        // constructor.
        loadPermissions();
    }

    private void loadPermissions() {
        BoilerplateApplication application = BoilerplateApplication.get(context);
        canUpdate = application.permissionManager.hasPermission("update.qualitychecks");
        canDelete = application.permissionManager.hasPermission("delete.qualitychecks");

    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int pos) {
        if (holder instanceof QualityCheckViewHolder) {
            final QualityCheckViewHolder holder2 = (QualityCheckViewHolder) holder;
            QualityCheck item = (QualityCheck) items.get(pos);
            String total = "Material Id : " + item.getMaterialId() + "\n" +
                    "Bond Poduct : " + item.getBondProduct() + "\n" +
                    "Net Qty : " + item.getNetQty() + "\n" +
                    "Created At : " + item.getCreatedAt();

            holder2.binding.totalText.setText(total);

            // Each quantity goes through Formatters.doubleToString before display: first the
            // checked quantity, then the oversize, shape and undersize rejections.
            holder2.binding.labelOne.setText(Formatters.doubleToString(item.getQty()));
            holder2.binding.labelTwo.setText(Formatters.doubleToString(item.getRejectionOverSizeQty()));
            holder2.binding.labelThree.setText(Formatters.doubleToString(item.getRejectionShapeQty()));
            holder2.binding.labelFour.setText(Formatters.doubleToString(item.getRejectionUnderSizeQty()));

            holder2.binding.noteText.setText(item.getUpdatedAt());

            StringBuilder builder = new StringBuilder();
            builder.append("Created By :");
            builder.append(item.getCreatedBy());
            if (item.getUpdatedBy() != null) {
                builder.append("\n");
                builder.append("Updated By :");
                builder.append(item.getUpdatedBy());
            }

            holder2.binding.codeText.setText(builder.toString());

            // Delete reads the holder's current position, since rows below a removed one are not
            // rebound. Both do nothing while no listener is set.
            holder2.binding.saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.delete(holder2.getAdapterPosition(), item);
                    }
                }
            });

            holder2.binding.submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.update(holder2.getAdapterPosition(), item);
                    }
                }
            });

            // Only the selected row shows its details; the others collapse
            if (selectedPosition == pos) {
                // The selected row is made visible and then slides in; every other row slides out
                // and is hidden on each bind.
                Animation animation = AnimationUtils.loadAnimation(context, AnimationResources.slideIn);
                holder2.binding.detailsLayout.setVisibility(View.VISIBLE);
                holder2.binding.detailsLayout.startAnimation(animation);
            } else {
                Animation animation = AnimationUtils.loadAnimation(context, AnimationResources.slideOut);
                holder2.binding.detailsLayout.startAnimation(animation);
                holder2.binding.detailsLayout.setVisibility(View.GONE);
            }

            // Selection uses pos as captured at bind time, then rebinds every row. For example,
            // with row 0 open, tapping row 4 sets selectedPosition to 4 and row 0 collapses.
            holder2.binding.totalText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedPosition = pos;
                    notifyDataSetChanged();
                }
            });
        }
    }


    /**
     * Uses the record's own id as the stable item id.
     */
    @Override
    public long getItemIdAt(int pos) {
        return ((QualityCheck) items.get(pos)).getId();
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        DetailFormBinding binding = DetailFormBinding.inflate(layoutInflater, parent, false);

        return new QualityCheckViewHolder(binding);
    }

    /**
     * The click handlers read this field on each click, so it may be set after binding.
     */
    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    class QualityCheckViewHolder extends RecyclerView.ViewHolder {
        DetailFormBinding binding;

        QualityCheckViewHolder(DetailFormBinding binding) {
            super(binding.getRootView());
            this.binding = binding;
            // Buttons are hidden once per holder; bindItem never makes them visible again.
            if (!canUpdate) {
                this.binding.submitButton.setVisibility(View.GONE);
            }
            if (!canDelete) {
                this.binding.saveButton.setVisibility(View.GONE);
            }
        }
    }
}
