/*
 * Shows user notifications from the base adapter's items, one card per Notification.
 * createItemViewHolder inflates the row, and its ViewHolder records the card's initial background
 * color. bindItemViewHolder resets the reused holder, then fills in the title, message, formatted
 * creation time, an icon loaded through Picasso, a "new" tag for unread items and a card color
 * chosen by priority. getNotifications hands out the same list the adapter reads.
 */
package com.telsavik.oneplace.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telsavik.oneplace.R;
import com.telsavik.oneplace.utils.FormatUtils;
import com.telsavik.oneplace.data.model.user.Notification;
import com.telsavik.oneplace.data.model.user.NotificationData;
import com.squareup.picasso.Picasso;

import java.util.List;

public class NotificationRecyclerViewAdapter extends BaseRecyclerAdapter<Notification> {
    private static String TAG="ADAPTER";
    private Context context;
    public NotificationRecyclerViewAdapter(Context context){
        super(context);
        this.context=context;
    }


    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent ) {
        View view;
        ViewHolder h=null;
        // If inflation or binding throws, the message is logged and null is returned.
        try {
           view= LayoutInflater.from(context).inflate(R.layout.notification_recycler_view_layout,parent,false);
           h=new ViewHolder(view);

        } catch (Exception e) {
            Log.e(TAG,e.getMessage());
        }
                    return  h;
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder viewHolder,int position ) {
        Log.d("deep","bindYourViewHolder ");
        if(viewHolder instanceof ViewHolder){

            Log.d("deep","bindYourViewHolder 2");
            // Any exception here is logged, for example one caused by a null title, message or
            // icon. The icon, tag and card color are reset first; other fields keep whatever was
            // set before the failure.
            try{
                //code for adding data
                ViewHolder holder=(ViewHolder)viewHolder;
                // Holders are reused across positions. Without these resets a row could keep the
                // previous notification's icon when its own URL is null, its tag, or its priority
                // color when its priority matches none of the four below.
                holder.icon.setImageDrawable(null);
                holder.tag.setText("");
                holder.background.setCardBackgroundColor(holder.defaultBackground);
                Notification notification=items.get(position);
                NotificationData data=notification.getData();
                holder.title.setText(data.getTitle().get());
                holder.message.setText(data.getMessage().get());
                holder.time.setText(FormatUtils.formatDate(notification.getCreatedAt()));
                String url=data.getIcon().getOriginalUrl();


                // With a null URL no load starts, and the icon stays cleared.
                if(url!=null){

                    Picasso.get().load(url).into(holder.icon);


                }
                // The "new" tag is set only when getReadAt() is null. For read notifications the
                // tag text stays cleared.
                if(notification.getReadAt()==null){
                    holder.tag.setText(context.getString(R.string.new_));
                }
                // Priority names are matched ignoring case, so "urgent" gives primary_dark. Any
                // other value keeps the default color set above.
                if(data.getPriority().equalsIgnoreCase("INFO")){
                    holder.background.setCardBackgroundColor(context.getResources().getColor(R.color.blue_gray_50));
                }else if(data.getPriority().equalsIgnoreCase("URGENT")){

                    holder.background.setCardBackgroundColor(context.getResources().getColor(R.color.primary_dark));
                }else if(data.getPriority().equalsIgnoreCase("MEDIUM")){

                    holder.background.setCardBackgroundColor(context.getResources().getColor(R.color.started_yellow));
                }else if(data.getPriority().equalsIgnoreCase("LOW")){

                    holder.background.setCardBackgroundColor(context.getResources().getColor(R.color.gray_200));
                }


            }catch (Exception e){
                e.printStackTrace();
                Log.e(TAG,e.getMessage());
            }


        }

    }
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.message)
        TextView message;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.icon)
        ImageView icon;
        @BindView(R.id.card)
        CardView background;
        @BindView(R.id.tag)
        TextView tag;
        /**
         * Captured right after binding and before any bind call recolors the card, so it holds the
         * layout's own background for the resets.
         */
        ColorStateList defaultBackground;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            defaultBackground=background.getCardBackgroundColor();


        }


    }
    /**
     * Returns the items list itself, not a copy.
     */
    public List<Notification> getNotifications() {
        return items;
    }
    @Override
    public long getItemId(int pos) {
        // The id is the position itself, so it changes whenever a notification moves to another
        // position.
        return pos;
    }

}
