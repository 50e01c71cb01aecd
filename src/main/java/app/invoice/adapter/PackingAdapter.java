/*
 * Displays packing records. bindItem builds a text summary whose lines depend on whether a coating
 * colour is set, fills a two-column table from the packing details, and wires five buttons to a
 * PackingActionListener for delete, update, divide, label preview and label download. Update and
 * delete permissions are read once in the constructor, and the matching buttons are hidden as each
 * view holder is created. Tapping the summary text selects that row and rebinds all rows, so at
 * most one row shows its button row.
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
import com.telsavik.oneplace.data.model.packing.Packing;
import com.telsavik.oneplace.data.model.packing.PackingDetail;

import app.listener.PackingActionListener;
import res.AnimationResources;
import res.StringRes;
import app.util2.ViewUtils;
import app.viewbinding.ButtonPanelBinding;

public class PackingAdapter extends BaseListAdapter {
    Context context;
    PackingActionListener listener;
    private boolean canUpdate;
    private boolean canDelete;
    /**
     * Position of the row whose buttons are shown; -1 selects none.
     */
    int selectedPosition;

    public PackingAdapter(Context context) {
        super(context);
        this.context = context;
        selectedPosition = -1;
        // Sets the permission flags before any PackingViewHolder is created, since its constructor
        // reads them.
        loadPermissions();
    }

    private void loadPermissions() {
        BoilerplateApplication application = BoilerplateApplication.get(context);
        // Uses the production packaging permissions rather than the recipe ones.
        canUpdate = application.permissionManager.hasPermission("update.productionpackagings");
        canDelete = application.permissionManager.hasPermission("delete.productionpackagings");

    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PackingViewHolder) {
            final PackingViewHolder packingViewHolder = (PackingViewHolder) holder;
            Packing item = (Packing) items.get(position);
            StringBuilder itemTextBuilder = new StringBuilder();
            itemTextBuilder.append("Packing Id : " + item.getPackingId());



            // A non-null coating colour switches the summary to total quantity with its unit,
            // colour and spring size; otherwise only the net quantity follows the id. Weight and
            // creation time are appended in both cases, so a record with a coating colour gives
            // six lines and one without gives four.
            if (item.getCoatingColor() != null) {
                itemTextBuilder.append("\n");
                itemTextBuilder.append("Packing Qty: " + item.getTotalQty() + " " + item.getTotalQtyUnit());
                itemTextBuilder.append("\n");
                itemTextBuilder.append("Coating Color: " + item.getCoatingColor());
                itemTextBuilder.append("\n");
                itemTextBuilder.append("Spring Size: " + item.getSpringSize());
            } else {
                itemTextBuilder.append("\n");
                itemTextBuilder.append("Net Qty : " + item.getQty());
            }


            itemTextBuilder.append("\n");
            itemTextBuilder.append("Weight : " + item.getWeight());
            itemTextBuilder.append("\n");
            itemTextBuilder.append("Created At : " + item.getCreatedAt());

            String itemText = itemTextBuilder.toString();

            packingViewHolder.binding.footerText.setText(itemText);
            StringBuilder builder = new StringBuilder();
            builder.append("Created By :");
            builder.append(item.getCreatedBy());
            if (item.getUpdatedBy() != null) {
                builder.append("\n");
                builder.append("Updated By :");
                builder.append(item.getUpdatedBy());
            }

            packingViewHolder.binding.titleText.setText(builder.toString());

            // One table row per packing detail: material id and quantity
            String[] headers = new String[]{context.getString(StringRes.headerLeft), context.getString(StringRes.headerRight)};
            // Builds one row per packing detail, so getPackingDetail must be non-null; an empty
            // list gives a zero-row data set.
            String[][] dataSet = new String[item.getPackingDetail().size()][2];

            for (int i = 0; i < dataSet.length; i++) {
                // Each element is cast to PackingDetail, so an element of another type throws
                // ClassCastException.
                PackingDetail packingDetail = (PackingDetail) item.getPackingDetail().get(i);
                dataSet[i][0] = packingDetail.getMaterialId() + "";
                dataSet[i][1] = packingDetail.getQty() + "";
            }

            ViewUtils.fillTable(context, packingViewHolder.binding.infoTable, headers, dataSet);
            // firstButton deletes (at the holder's current position) and closeButton updates.
            // The second to fourth buttons pass only the item. All of them are ignored while no
            // listener is set.
            packingViewHolder.binding.firstButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.delete(packingViewHolder.getAdapterPosition(), item);
                    }
                }
            });

            packingViewHolder.binding.closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // Unlike delete, update passes the position captured when the row was
                        // bound, not the holder's current position.
                        listener.update(position, item);
                    }
                }
            });

            packingViewHolder.binding.secondButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onDivide(item);
                    }
                }
            });

            packingViewHolder.binding.thirdButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onPreviewLabel(item);
                    }
                }
            });

            packingViewHolder.binding.fourthButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onDownloadLabel(item);
                    }
                }
            });

            // Only the selected row shows its buttons; the others collapse
            if (selectedPosition == position) {
                // The selected row's buttons are made visible and then slide in; every other row
                // plays the slide-out and is hidden on each bind.
                Animation animation = AnimationUtils.loadAnimation(context, AnimationResources.slideIn);
                packingViewHolder.binding.buttonRow.setVisibility(View.VISIBLE);
                packingViewHolder.binding.buttonRow.startAnimation(animation);
            } else {
                Animation animation = AnimationUtils.loadAnimation(context, AnimationResources.slideOut);
                packingViewHolder.binding.buttonRow.startAnimation(animation);
                packingViewHolder.binding.buttonRow.setVisibility(View.GONE);
            }

            // Stores the bound position rather than the holder's current one, then rebinds all
            // rows. For example, with row 1 open, tapping row 3 sets selectedPosition to 3 and row
            // 1 collapses.
            packingViewHolder.binding.footerText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedPosition = position;
                    notifyDataSetChanged();
                }
            });
        }
    }


    /**
     * Item ids equal positions, so an id follows the slot in the list, not the packing record.
     */
    @Override
    public long getItemIdAt(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        ButtonPanelBinding binding = ButtonPanelBinding.inflate(layoutInflater, parent, false);

        return new PackingViewHolder(binding);
    }

    /**
     * The click handlers read the listener when clicked, so it can be set after binding.
     */
    public void setListener(PackingActionListener listener) {
        this.listener=listener;
    }

    class PackingViewHolder extends RecyclerView.ViewHolder {
        ButtonPanelBinding binding;

        PackingViewHolder(ButtonPanelBinding binding) {
            super(binding.getRootView());
            this.binding = binding;
            // closeButton carries update and firstButton carries delete, so each is hidden here by
            // the matching permission; bindItem never shows them again.
            if (!canUpdate) {
                this.binding.closeButton.setVisibility(View.GONE);
            }
            if (!canDelete) {
                this.binding.firstButton.setVisibility(View.GONE);
            }
        }
    }
}
