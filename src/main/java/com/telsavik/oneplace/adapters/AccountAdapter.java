/*
 * Shows a list of Account items as expandable RecyclerView rows. The constructor reads the update
 * and delete permissions once, and each row holder uses them at creation to hide its update and
 * delete buttons. Each bind fills the row's text views from its account and routes button taps to
 * the optional ItemActionListener with the row position and account. It shows the expand layout
 * only for the row whose title was tapped last. A title tap stores that position and calls
 * refresh. The permission flags must be set before any holder is built, which the constructor
 * ensures by calling updatePermissions.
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
import com.telsavik.oneplace.data.model.accounts.Account;

public class AccountAdapter extends BaseListAdapter<Account> {
    /**
     * These flags are assigned only in the constructor, so permission changes made later do not
     * reach holders built by this adapter.
     */
    private boolean canUpdate, canDelete;
    /**
     * This may stay null; button taps then do nothing.
     */
    ItemActionListener listener;
    Context context;
    /**
     * This is the position of the single expanded row, and -1 means no row is expanded because
     * positions start at 0. Tapping the expanded row's title again keeps it expanded rather than
     * collapsing it.
     */
    int expandedPosition;

    public AccountAdapter(Context context) {
        super(context);
        this.context = context;
        expandedPosition = -1;
        // This must follow the context assignment above, because the permission lookup goes
        // through that context.
        updatePermissions();
    }

    private void updatePermissions() {

        // These strings must match keys held by the application's permission set. The two results
        // decide button visibility in the ViewHolder constructor.
        this.canUpdate = BoilerplateApplication.from(context).permissions.hasPermission("update.accounts");
        this.canDelete = BoilerplateApplication.from(context).permissions.hasPermission("delete.accounts");
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Holders of any other type are left untouched.
        if (holder instanceof ViewHolder) {
            ViewHolder itemHolder = (ViewHolder) holder;
            final Account account = items.get(position);
            StringBuilder builder = new StringBuilder();
            // The title holds three label and value lines. The balance is whatever
            // calculateBalance returns at bind time, converted by append.
            builder.append("Account Name : ").append(account.getName())
                    .append("\nOpening Balance : ").append(account.calculateBalance())
                    .append("\nCreated At : ").append(account.getCreatedAt());
            itemHolder.title.setText(builder.toString());
            // A null account group would throw NullPointerException here.
            itemHolder.accountGroup.setText(account.getAccountGroup().getName());
            itemHolder.gstNo.setText(account.getGstNo());
            itemHolder.bankOrCash.setText(account.getType());
            itemHolder.billingAddress.setText(account.getBillingAddress());
            itemHolder.updatedAt.setText(account.getUpdatedAt());
            builder = new StringBuilder();
            builder.append("Created By :").append(account.getCreatedBy());
            // The "Updated By" line is added only when an updater exists, so an account that was
            // never updated shows only the creator.
            if(account.getUpdatedBy() != null) {
                builder.append("\nUpdated By :").append(account.getUpdatedBy());
            }
            itemHolder.createdBy.setText(builder.toString());
            // The click listeners capture this bind's position and account. They are replaced on
            // every bind, so a reused holder reports its current row.
            itemHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener != null){
                        listener.onDeleteClicked(position, account);
                    }
                }
            });
            itemHolder.updateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener != null){
                        listener.onUpdateClicked(position, account);
                    }
                }
            });
            // This runs on every bind. Each time the list rebinds, collapsed rows replay the
            // slide-up animation and the expanded row replays slide-down.
            if (expandedPosition == position) {
                Animation slideDown = android.view.animation.AnimationUtils.loadAnimation(context, R.anim.slide_down);
                itemHolder.linearLayout.setVisibility(View.VISIBLE);
                itemHolder.linearLayout.startAnimation(slideDown);
            } else {
                Animation slideUp = android.view.animation.AnimationUtils.loadAnimation(context, R.anim.slide_up);
                itemHolder.linearLayout.startAnimation(slideUp);
                itemHolder.linearLayout.setVisibility(View.GONE);
            }

            // Tapping the title expands this item and rebinds the list
            itemHolder.title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Overwriting the stored position collapses the previously expanded row when
                    // it is bound next.
                    expandedPosition = position;
                    refresh();
                }
            });
        }
    }

    @Override
    public long getItemId(int position) {
        // Item ids come from the account's own id, not from its position in the list.
        return items.get(position).getId();
    }

    public void setListener(ItemActionListener l){
        listener = l;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The row is inflated against parent for layout params but not attached, since
        // RecyclerView attaches it itself.
        return new ViewHolder(inflater.inflate(R.layout.account_list_item, parent, false));
    }

    /**
     * This is a non-static inner class so its constructor can read the adapter's canUpdate and
     * canDelete flags.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.statusBackground)
        LinearLayout statusLayout;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.account_group)
        TextView accountGroup;
        @BindView(R.id.reconciliation)
        TextView reconciliation;
        @BindView(R.id.bank_or_cash)
        TextView bankOrCash;
        @BindView(R.id.gstNo)
        TextView gstNo;
        @BindView(R.id.billingAddress)
        TextView billingAddress;
        @BindView(R.id.updatedAt)
        TextView updatedAt;
        @BindView(R.id.createdBy)
        TextView createdBy;
        @BindView(R.id.expandLayout)
        LinearLayout linearLayout;
        @BindView(R.id.updateButton)
        AppCompatButton updateButton;
        @BindView(R.id.deleteButton)
        AppCompatButton deleteButton;

        ViewHolder(View itemView) {
            super(itemView);
            // Binding must come before the button checks below, because the fields are null until
            // then.
            ButterKnife.bind(this, itemView);
            // Visibility is set only here and never restored on bind, so a holder keeps the
            // permission state it was built with.
            if(!canUpdate){
                updateButton.setVisibility(View.GONE);
            }
            if(!canDelete){
                deleteButton.setVisibility(View.GONE);
            }
        }
    }
}
