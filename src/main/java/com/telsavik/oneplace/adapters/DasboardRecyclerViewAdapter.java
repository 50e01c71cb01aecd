/*
 * Shows a dashboard as a RecyclerView list in which each DashboardSectionResource becomes one row,
 * with a layout chosen by the section's type string. getItemViewType maps that string to an int,
 * onCreateViewHolder inflates the matching layout into one of three holders, and onBindViewHolder
 * fills the holder after checking its class. Card rows nest further views: createItemView builds
 * one block per DasboardItemResource, and each block holds one key-value row per ItemResource. The
 * adapter keeps the caller's list reference and reads it on every count, type and bind call.
 */
package com.telsavik.oneplace.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telsavik.oneplace.R;
import com.telsavik.oneplace.utils.StringUtils;
import com.telsavik.oneplace.utils.ViewUtils;
import com.telsavik.oneplace.data.model.dashboard.DasboardItemResource;
import com.telsavik.oneplace.data.model.dashboard.DashboardSectionResource;
import com.telsavik.oneplace.data.model.dashboard.ItemResource;
import com.squareup.picasso.Picasso;

import java.util.List;

public class DasboardRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row type codes. The three values only need to differ from each other and from the -1 that
     * getItemViewType returns for unknown section types.
     */
    private static int VIEW_TYPE_CARD=1;
    private static int VIEW_TYPE_CARD_DETAIL=2;
    private static int VIEW_TYPE_HEADER =3;

    /**
     * Inflates a fresh key-value row with no parent, so the layout root's layout_ attributes are
     * not applied and the LinearLayout it is added to supplies default params.
     */
    public View createKeyValueView(String key,String value){
        View view=LayoutInflater.from(context).inflate(R.layout.linear_key_value_pair,null);
        TextView k=view.findViewById(R.id.key);
        TextView v=view.findViewById(R.id.value);
        k.setText(key);
        v.setText(value);
        ViewUtils.setText(v,value);
        ViewUtils.setText(k,key);
        return view;
    }

    @Override
    public int getItemViewType(int position) {
        // Matching ignores case, so "Card_Detail" gives 2 and later a CardDetailHolder. Any other
        // type, such as "chart", gives -1.
        if(sections.get(position).getType().equalsIgnoreCase("card"))
            return VIEW_TYPE_CARD;
        else if(sections.get(position).getType().equalsIgnoreCase("card_detail"))
            return VIEW_TYPE_CARD_DETAIL;
        else if(sections.get(position).getType().equalsIgnoreCase("header"))
            return VIEW_TYPE_HEADER;
        return -1;
    }

    Context context;
    List<DashboardSectionResource> sections;
    /**
     * Stores the list reference itself, so later changes to that list are what getItemCount and
     * the bind calls read.
     */
    public DasboardRecyclerViewAdapter(Context context,List<DashboardSectionResource> sections){
        this.sections=sections;
        this.context=context;

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType==VIEW_TYPE_CARD){
            return new CardViewHolder(LayoutInflater.from(context).inflate(R.layout.dashboard_card_item,parent,false));
        }else if(viewType==VIEW_TYPE_CARD_DETAIL){
            return new CardDetailHolder(LayoutInflater.from(context).inflate(R.layout.bond_material_recipe_list_layout,parent,false));
        }else if(viewType==VIEW_TYPE_HEADER){
            return new CardHeaderHolder(LayoutInflater.from(context).inflate(R.layout.dashboard_recycler_view_header,parent,false));

        }

        // For the -1 type, an anonymous holder around an empty View is returned. onBindViewHolder
        // matches none of its instanceof checks for this holder, so the row stays blank.
        return new RecyclerView.ViewHolder(new View(context)){};

    }

    private View createItemView(DasboardItemResource item){
        // Each call inflates a new block, so its layout starts empty and needs no removeAllViews
        // before the loop below.
        View view=LayoutInflater.from(context).inflate(R.layout.layout_dashboard_item,null);
        TextView sheader=view.findViewById(R.id.sheader);

        if(StringUtils.isEmpty(item.getHeading())){
            sheader.setVisibility(View.GONE);
        }else{
            sheader.setVisibility(View.VISIBLE);


        }
        ViewUtils.setText(sheader,item.getHeading());

        TextView sdesc=view.findViewById(R.id.sdesc);

        ViewUtils.setText(sdesc,item.getSubheading());
        if(StringUtils.isEmpty(item.getSubheading())){
            sdesc.setVisibility(View.GONE);
        }else{
            sdesc.setVisibility(View.VISIBLE);

        }

        LinearLayout lc=view.findViewById(R.id.layout);
        List<ItemResource> items=item.getItems();
        for (ItemResource i:items){
            lc.addView(createKeyValueView(i.getName(),i.getValue()));
        }
        return view;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof CardViewHolder){
            CardViewHolder h=(CardViewHolder) holder;
            DashboardSectionResource r=sections.get(position);
            h.header.setText(r.getName());

            // With an empty desc the previous text stays in the view, but the view is hidden, so a
            // reused holder shows nothing stale.
            if(StringUtils.isEmpty(r.getDesc())){

                h.desc.setVisibility(View.GONE);
            }else{
                h.desc.setText(r.getDesc());
                h.desc.setVisibility(View.VISIBLE);

            }
            List<DasboardItemResource> items=r.getItems();
            // Holders are reused for other positions, so the blocks added by an earlier bind must
            // be removed first or they would pile up.
            h.keyValueLayout.removeAllViews();
            for(DasboardItemResource item:items){
                h.keyValueLayout.addView(createItemView(item));
            }


        }else if(holder instanceof DasboardRecyclerViewAdapter.CardDetailHolder){
            DasboardRecyclerViewAdapter.CardDetailHolder h=(DasboardRecyclerViewAdapter.CardDetailHolder) holder;
            DashboardSectionResource r=sections.get(position);
            ViewUtils.setText(h.title,r.getDesc());
            if(r.getIcon()!=null){
                Picasso.get().load(r.getIcon()).into(h.icon);
            }else{
                // A recycled holder may still have a load running for its previous section.
                // Without cancelling it, that image could arrive later and cover the cleared icon.
                Picasso.get().cancelRequest(h.icon);
                h.icon.setImageDrawable(null);
            }

        }else if(holder instanceof DasboardRecyclerViewAdapter.CardHeaderHolder){
            DasboardRecyclerViewAdapter.CardHeaderHolder h=(DasboardRecyclerViewAdapter.CardHeaderHolder) holder;
            DashboardSectionResource r=sections.get(position);
            ViewUtils.setText(h.header,r.getName());
            ViewUtils.setText(h.desc,r.getDesc());
        }
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }
    class CardHeaderHolder extends RecyclerView.ViewHolder{


        @BindView(R.id.header)
        TextView header;
        @BindView(R.id.desc)
        TextView desc;
        public CardHeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);


        }
    }
    class CardViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.header)
        TextView header;
        @BindView(R.id.desc)
        TextView desc;
        @BindView(R.id.keyValueLayout)
        LinearLayout keyValueLayout;
        @BindView(R.id.footer)
        TextView footer;

        public CardViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
    class CardDetailHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.icon)
        ImageView icon;
        @BindView(R.id.footer)
        TextView footer;
        public CardDetailHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);


        }
    }
}
