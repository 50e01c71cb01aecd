/*
 * Lists quality-check records in a RecyclerView, one row each, with at most one row showing its
 * expanded part. Each bind writes the material id, bond product, net quantity and creation time
 * into the title, writes the total and per-kind rejection quantities through ArgumentUtils.format,
 * and builds the authors line. It also wires update and delete to the shared ItemActionListener.
 * The expanded position is adapter-wide state: tapping a title stores that row's position and
 * rebinds every row. Update and delete permissions are read once in the constructor and hide those
 * buttons as each holder is created.
 */
package com.telsavik.oneplace.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telsavik.oneplace.BoilerplateApplication;
import com.telsavik.oneplace.R;
import com.telsavik.oneplace.listeners.ItemActionListener;
import com.telsavik.oneplace.data.model.production.QualityCheck;
import com.telsavik.oneplace.utils.ArgumentUtils;

public class QualityCheckAdapter extends BaseListAdapter<QualityCheck> {

    Context context;
    /**
     * Position of the one expanded row; -1 means none, since no row has a negative position.
     */
    int expandedPosition;
    ItemActionListener actionListener;
    private boolean canUpdate;
    private boolean canDelete;

    public QualityCheckAdapter(Context context) {
        super(context);
        this.context = context;
        this.expandedPosition = -1;
        // Runs after context is assigned, because loadPermissions reads it.
        loadPermissions();
    }

    /**
     * loadPermissions is only called from the constructor, so later permission changes reach only
     * a new adapter.
     */
    private void loadPermissions() {
        canUpdate = BoilerplateApplication.get(context).permissionManager.hasPermission("update.qualitychecks");
        canDelete = BoilerplateApplication.get(context).permissionManager.hasPermission("delete.qualitychecks");
    }

    @Override
    public long getItemId(int position) {
        // The record's own id is used rather than the position, so the id stays with the record
        // when rows shift.
        return items.get(position).getId();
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
            final QualityCheck item = items.get(position);
            // For material id 7, a bond product value and net quantity 40, the title has four
            // lines: Material Id : 7, the bond product, Net Qty : 40, then the creation time.
            String title = "Material Id : " + item.getMaterialId() + "\nBond Poduct : " + item.getBondProduct() + "\nNet Qty : " + item.getNetQty() + "\nCreated At : " + item.getCreatedAt();
            viewHolder.title.setText(title);
            // The four quantities go through ArgumentUtils.format, while the title joins its
            // values by plain string concatenation.
            viewHolder.qty.setText(ArgumentUtils.format(item.getQty()));
            viewHolder.rejectionOverSize.setText(ArgumentUtils.format(item.getRejectionOverSizeQty()));
            viewHolder.rejectionShapeSize.setText(ArgumentUtils.format(item.getRejectionShapeQty()));
            viewHolder.rejectionUnderSize.setText(ArgumentUtils.format(item.getRejectionUnderSizeQty()));
            viewHolder.updatedAt.setText(item.getUpdatedAt());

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
        return new ViewHolder(inflater.inflate(R.layout.quality_check_list_item, parent, false));
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TextView title;

        @BindView(R.id.rejection_over_size)
        TextView rejectionOverSize;

        @BindView(R.id.rejection_under_size)
        TextView rejectionUnderSize;

        @BindView(R.id.rejection_shape_size)
        TextView rejectionShapeSize;

        @BindView(R.id.qty)
        TextView qty;

        @BindView(R.id.createdAt)
        TextView createdAt;

        @BindView(R.id.updatedAt)
        TextView updatedAt;

        @BindView(R.id.createdBy)
        TextView createdBy;

        @BindView(R.id.expandLayout)
        LinearLayout linearLayout;

        @BindView(R.id.statusBackground)
        LinearLayout statusLayout;

        @BindView(R.id.updateButton)
        AppCompatButton updateButton;

        @BindView(R.id.deleteButton)
        AppCompatButton deleteButton;

        ViewHolder(View itemView) {
            super(itemView);
            // Buttons are hidden once, right after the views are bound; the permissions never
            // change within the adapter, so a recycled holder keeps the right visibility.
            ButterKnife.bind(this, itemView);
            if (!QualityCheckAdapter.this.canUpdate) {
                updateButton.setVisibility(View.GONE);
            }
            if (!QualityCheckAdapter.this.canDelete) {
                deleteButton.setVisibility(View.GONE);
            }
        }
    }
}
