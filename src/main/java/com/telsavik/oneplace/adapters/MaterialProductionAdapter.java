/*
 * Shows MaterialProduction records as expandable rows in a RecyclerView, on top of
 * BaseListAdapter, which supplies the item list and inflater. Update and delete rights are read
 * once when the adapter is built, and each ViewHolder hides the buttons the user lacks when it is
 * created. onBindViewHolder fills the row's texts, wires the buttons to the ItemActionListener
 * given through setListener, and opens the detail layout only for the row at expandedPosition.
 * Tapping a title changes that position and rebinds the list, so at most one row is open at a
 * time.
 */
package com.telsavik.oneplace.adapters;

import android.content.Context;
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
import com.telsavik.oneplace.data.model.employee.Employee;
import com.telsavik.oneplace.data.model.production.MaterialProduction;
import com.telsavik.oneplace.utils.ArgumentUtils;
import com.telsavik.oneplace.utils.DurationFormatter;

public class MaterialProductionAdapter extends BaseListAdapter<MaterialProduction> {
    Context context;
    /**
     * Index of the single expanded row; the constructor sets -1, which means none is open because
     * no bound position is negative.
     */
    int expandedPosition;
    private boolean canUpdate;
    private boolean canDelete;
    ItemActionListener listener;

    public MaterialProductionAdapter(Context context) {
        super(context);
        this.context = context;
        expandedPosition = -1;
        // Must run here, before any holder is created, because ViewHolder's constructor reads
        // canUpdate and canDelete from this adapter.
        initPermissions();
    }

    private void initPermissions() {
        canUpdate = BoilerplateApplication.get(context).permissionChecker.hasPermission("update.bondrecipeproductions");
        canDelete = BoilerplateApplication.get(context).permissionChecker.hasPermission("delete.bondrecipeproductions");
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.material_production_list_item,
                parent, false));
    }

    /**
     * position and item are captured by the click handlers below, so each handler reports the
     * values from the time the row was last bound.
     */
    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            final MaterialProduction item = items.get(position);
            Employee createdBy = item.getEmployee();
            // Falls back to "NA" when the record has no employee, so that title line then reads
            // "Mould Created By :NA".
            String createdBYName = "NA";
            if (createdBy != null) {
                createdBYName = createdBy.getName();
            }
            String titleText = "Material Id : " + item.getMaterialId() + "\n" + "Bond Poduct : "
                    + item.getBondProduct() + "\n" + "Mould : " + item.getMould() +"\n" + "Mould Created By :" + createdBYName +"\n" +"Created At : " + item.getCreatedAt();
            viewHolder.title.setText(titleText);
            viewHolder.electricity.setText(ArgumentUtils.formatDuration(item.getElectricityOutDuration()));
            viewHolder.startTime.setText(item.getStartTime());
            viewHolder.endTime.setText(item.getEndTime());
            // getDuration() is unboxed with longValue(), so a record must carry a duration or
            // binding throws NullPointerException.
            viewHolder.duration.setText(DurationFormatter.format(item.getDuration().longValue()));
            viewHolder.electricity.setText(ArgumentUtils.toMinutes(item.getElectricityOutDuration())+ " min");
            viewHolder.otherBlockerDuration.setText(ArgumentUtils.toMinutes(item.getOtherProdBlockerDuration())+ " min");
            viewHolder.otherBlockerReason.setText(item.getOtherBlockerReason());
            viewHolder.reason.setText(item.getReason());
            viewHolder.updatedAt.setText(item.getUpdatedAt());
            viewHolder.remainingPiece.setText(item.getRemainingPiece()+ " Pcs");
            // Yields "Created By :A" and, only when updatedBy is non-null, a second line such as
            // "Updated By :B".
            StringBuilder createdByText = new StringBuilder();
            createdByText.append("Created By :");
            createdByText.append(item.getCreatedBy());
            if (item.getUpdatedBy()!= null) {
                createdByText.append("\n");
                createdByText.append("Updated By :");
                createdByText.append(item.getUpdatedBy());
            }
            viewHolder.createdBy.setText(createdByText.toString());


            // Presses are ignored until setListener has supplied a listener.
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
            // Every bind runs one of the two animations, so after a rebind the open row slides
            // down and each other visible row plays slide-up while being set to GONE.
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
                    // Tapping row 3 while row 1 is open moves expandedPosition from 1 to 3, and
                    // notifyDataSetChanged rebinds both so row 1 collapses; tapping the open row's
                    // title again sets the same value and keeps it open.
                    expandedPosition = position;
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public long getItemId(int position) {
        // The stable item id is the id of the record at that position.
        return items.get(position).getId();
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
        @BindView(R.id.electricity_out_duration)
        TextView electricity;
        @BindView(R.id.other_blocker_duration)
        TextView otherBlockerDuration;
        @BindView(R.id.other_blocker_reason)
        TextView otherBlockerReason;
        @BindView(R.id.start_time)
        TextView startTime;
        @BindView(R.id.end_time)
        TextView endTime;
        @BindView(R.id.updatedAt)
        TextView updatedAt;
        @BindView(R.id.duration)
        TextView duration;
        @BindView(R.id.reason)
        TextView reason;
        @BindView(R.id.remaining_piece)
        TextView remainingPiece;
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

        /**
         * Runs inside onCreateViewHolder; as an inner class it reads the adapter's permission
         * flags. Buttons hidden here stay hidden on every rebind because onBindViewHolder never
         * changes their visibility.
         */
        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            if (!canUpdate) {
                updateButton.setVisibility(View.GONE);
            }
            if (!canDelete) {
                deleteButton.setVisibility(View.GONE);
            }
        }
    }

}
