package app.invoice.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.telsavik.oneplace.data.model.user.Notification;
import com.telsavik.oneplace.data.model.user.NotificationData;
import com.squareup.picasso.Picasso;

import java.util.List;

import res.ColorIds;
import res.StringRes;
import app.util2.Formatters;
import app.viewbinding.CardItemBinding;

/**
 * Shows notifications as cards coloured by priority, with an unread label when getReadAt() is
 * null.
 */
public class NotificationAdapter extends BaseListAdapter {
    private static String TAG = "ADAPTER";
    private Context context;

    public NotificationAdapter(Context context) {
        super(context);
        this.context = context;
    }


    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int pos) {
        Log.d("jdoe", "bindYourViewHolder ");
        if (holder instanceof NotificationViewHolder) {
            Log.d("jdoe", "bindYourViewHolder 2");

            // Any exception while binding, such as from a null title, icon or priority, is logged
            // and the rest is skipped. The icon, label and card colour are reset first; other
            // fields set before the failing call keep their new values, later ones what the
            // recycled view held.
            try {
                NotificationViewHolder notificationViewHolder = (NotificationViewHolder) holder;
                notificationViewHolder.binding.imageView.setImageDrawable(null);
                notificationViewHolder.binding.subtitleText.setText("");
                notificationViewHolder.binding.cardView.setCardBackgroundColor(notificationViewHolder.defaultBackground);
                Notification notification = (Notification) items.get(pos);
                NotificationData notificationData = notification.getData();
                notificationViewHolder.binding.dateText.setText(notificationData.getTitle().get());
                notificationViewHolder.binding.titleText.setText(notificationData.getMessage().get());
                notificationViewHolder.binding.priceText.setText(Formatters.formatDateTime(notification.getCreatedAt()));
                String iconUrl = notificationData.getIcon().getOriginalUrl();

                // With a null icon URL no image load is started.
                if (iconUrl != null) {
                    Picasso.get()
                            .load(iconUrl)
                            .into(notificationViewHolder.binding.imageView);
                }

                // Unread notifications get the label; read ones clear what a reused row held.
                notificationViewHolder.binding.subtitleText.setText(notification.getReadAt() == null ? context.getString(StringRes.unreadLabel) : "");

                // Card colour follows the notification priority
                if (notificationData.getPriority().equalsIgnoreCase("INFO")) {
                    // Matching ignores case. A priority other than these four keeps the card's
                    // default colour.
                    notificationViewHolder.binding.cardView.setCardBackgroundColor(context.getResources().getColor(ColorIds.infoColor));
                } else if (notificationData.getPriority().equalsIgnoreCase("URGENT")) {
                    notificationViewHolder.binding.cardView.setCardBackgroundColor(context.getResources().getColor(ColorIds.urgentColor));
                } else if (notificationData.getPriority().equalsIgnoreCase("MEDIUM")) {
                    notificationViewHolder.binding.cardView.setCardBackgroundColor(context.getResources().getColor(ColorIds.mediumColor));
                } else if (notificationData.getPriority().equalsIgnoreCase("LOW")) {
                    notificationViewHolder.binding.cardView.setCardBackgroundColor(context.getResources().getColor(ColorIds.lowColor));
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, e.getMessage());
            }

        }
    }

    @Override
    public long getItemIdAt(int position) {
        // Ids are positions, so an item's id changes when items are inserted or removed before it.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        try {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            CardItemBinding binding = CardItemBinding.inflate(layoutInflater, parent, false);
            return new NotificationViewHolder(binding);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            return null;
        }

    }

    /**
     * Returns the adapter's own list, not a copy.
     */
    public List getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // No footer row here, so every position is a notification.
        return 5;
    }


    class NotificationViewHolder extends RecyclerView.ViewHolder {
        CardItemBinding binding;
        ColorStateList defaultBackground;

        public NotificationViewHolder(CardItemBinding binding) {
            super(binding.getRootView());
            this.binding = binding;
            defaultBackground = binding.cardView.getCardBackgroundColor();
        }
    }

}
