/*
 * Shows accounts as expandable rows on top of BaseListAdapter, which adds the trailing progress
 * footer and sends each regular row to bindItem. Tapping a row's heading records its position in
 * selectedPosition and rebinds every row, so at most one row shows its details at a time. Edit and
 * delete buttons pass the row's current position and its Account to the ItemActionListener, if one
 * is set. Update and delete permissions are read once in the constructor, and each holder reads
 * them when it is created to hide the buttons the user may not use.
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
import com.telsavik.oneplace.data.model.accounts.Account;

import app.listener.ItemActionListener;
import res.AnimationResources;
import app.viewbinding.AccountItemBinding;

public class AccountListAdapter extends BaseListAdapter {

    /**
     * Receives edit and delete taps; until setListener is called it is null and taps do nothing.
     */
    ItemActionListener listener;

    Context context;
    /**
     * Position of the one expanded row; -1, as set in the constructor, means every row is
     * collapsed.
     */
    int selectedPosition;

    /**
     * Read only in the constructor, before any holder exists, so every holder created later sees
     * the final values.
     */
    private boolean canUpdate;
    private boolean canDelete;

    public AccountListAdapter(Context context) {
        super(context);
        this.context = context;
        selectedPosition = -1;
        updatePermissions();


    }

    /**
     * Asks the application's permission manager for "update.accounts" and "delete.accounts"; it
     * runs only from the constructor, so this adapter never sees later permission changes.
     */
    private void updatePermissions() {
        canUpdate = BoilerplateApplication.get(context).permissionManager.hasPermission("update.accounts");
        canDelete = BoilerplateApplication.get(context).permissionManager.hasPermission("delete.accounts");
    }


    /**
     * The base adapter routes the footer elsewhere, so position here is always an item index into
     * items.
     */
    @Override
    public void bindItem(RecyclerView.ViewHolder h, final int position) {

        if (h instanceof AccountViewHolder) {
            AccountViewHolder holder = (AccountViewHolder) h;
            final Account account = (Account) items.get(position);

            // Three lines: name, the balance computed by the account, and its creation time.
            String heading = "" +
                    "Account Name : " + account.getName() +
                    "\nOpening Balance : " + account.calculateBalance() +
                    "\nCreated At : " + account.getCreatedAt();

            holder.binding.tvHeading.setText(heading);
            holder.binding.tvAccountGroup.setText(account.getAccountGroup().getName());
            holder.binding.tvGstNo.setText(account.getGstNo());
            holder.binding.tvType.setText(account.getType());
            holder.binding.tvBillingAddress.setText(account.getBillingAddress());
            holder.binding.tvUpdatedAt.setText(account.getUpdatedAt());
            // The creator line is always present; the updater line is added only when it is
            // non-null, giving for example "Created By :A\nUpdated By :B".
            StringBuilder builder = new StringBuilder();
            builder.append("Created By :").append(account.getCreatedBy());
            if (account.getUpdatedBy() != null) {
                builder.append("\nUpdated By :").append(account.getUpdatedBy());
            }
            holder.binding.tvAuditInfo.setText(builder.toString());
            // The click handlers capture this bind's account and read the holder's position when
            // clicked, so rows moved up by a removal report where they are now.
            holder.binding.btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.delete(holder.getAdapterPosition(), account);
                    }
                }
            });
            holder.binding.btnEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.edit(holder.getAdapterPosition(), account);
                    }
                }
            });
            // The selected row becomes visible with the expand animation; every other row plays
            // collapse and is hidden, so each heading tap replays collapse on all visible rows.
            if (selectedPosition == position) {
                Animation scaleUpAnim = AnimationUtils.loadAnimation(context, AnimationResources.expand);
                holder.binding.layoutDetails.setVisibility(View.VISIBLE);
                holder.binding.layoutDetails.startAnimation(scaleUpAnim);
            } else {
                Animation scaleDownAnim = AnimationUtils.loadAnimation(context, AnimationResources.collapse);
                holder.binding.layoutDetails.startAnimation(scaleDownAnim);
                holder.binding.layoutDetails.setVisibility(View.GONE);
            }
            holder.binding.tvHeading.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Selecting a row then rebinding everything collapses the previously expanded
                    // one; tapping the expanded heading again leaves it expanded.
                    selectedPosition = holder.getAdapterPosition();
                    notifyDataSetChanged();


                }
            });

        }


    }

    /**
     * Uses the account's id, so the id follows the account rather than its position.
     */
    @Override
    public long getItemIdAt(int position) {
        return ((Account) items.get(position)).getId();
    }


    /**
     * The view is inflated against the parent for layout params but not attached, because
     * RecyclerView attaches it itself.
     */
    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        return new AccountViewHolder(AccountItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    /**
     * An inner class, so it reads the adapter's permission flags; buttons are hidden once here and
     * no bind shows them again.
     */
    class AccountViewHolder extends RecyclerView.ViewHolder {
        AccountItemBinding binding;

        AccountViewHolder(AccountItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            if (!canUpdate) {
                this.binding.btnEdit.setVisibility(View.GONE);
            }

            if (!canDelete) {
                this.binding.btnDelete.setVisibility(View.GONE);
            }


        }
    }

    /**
     * Click handlers read this field when clicked, so a new listener also serves rows that were
     * bound earlier.
     */
    public void setListener(ItemActionListener listener)
    {
        this.listener = listener;

    }
}
