/*
 * Renders a dashboard from a list of DashboardSectionResource, choosing a row layout from each
 * section's type string. Card sections hold a list of item resources; each becomes a card view
 * built from an inflated layout, with one name and value row per entry. Card-detail sections show
 * a description and an icon loaded through Picasso, and header sections show a name and
 * description. Sections whose type matches none of the three get an empty view and no binding. All
 * of this is rebuilt on every bind, because recycled holders keep the views of their previous
 * section.
 */
package app.invoice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telsavik.oneplace.data.model.dashboard.DasboardItemResource;
import com.telsavik.oneplace.data.model.dashboard.DashboardSectionResource;
import com.telsavik.oneplace.data.model.dashboard.ItemResource;
import com.squareup.picasso.Picasso;

import java.util.List;

import res.LayoutIds;
import res.ViewIds;
import app.util2.StringUtils;
import app.util2.ViewUtils;
import app.viewbinding.CardDetailItemBinding;
import app.viewbinding.CardItemBinding2;
import app.viewbinding.HeaderItemBinding;

public class DashboardAdapter extends RecyclerView.Adapter {

    /**
     * View type codes returned by getItemViewType and matched again in onCreateViewHolder.
     */
    private static int TYPE_CARD = 1;
    private static int TYPE_CARD_DETAIL = 2;
    private static int TYPE_HEADER = 3;
    Context context;
    /**
     * Held exactly as passed to the constructor; every method casts its elements to
     * DashboardSectionResource.
     */
    List sections;

    public DashboardAdapter(Context context, List items) {
        super();
        this.sections = items;
        this.context = context;
    }


    /**
     * The heading and subheading are hidden when null or empty; for example, an item with an empty
     * heading and three ItemResource entries shows no heading and three rows.
     */
    private View buildCardView(DasboardItemResource data) {
        // Inflated without a parent because the caller adds it to the card's layoutItems
        // container.
        View view = LayoutInflater.from(context).inflate(LayoutIds.dashboard_card_item, null);
        TextView heading = (TextView) view.findViewById(ViewIds.heading);
        if (StringUtils.isNullOrEmpty(data.getHeading())) {
            heading.setVisibility(View.GONE);
        } else {
            heading.setVisibility(View.VISIBLE);
        }
        ViewUtils.setTextSafely(heading, data.getHeading());
        TextView subheading = (TextView) view.findViewById(ViewIds.subheading);
        ViewUtils.setTextSafely(subheading, data.getSubheading());
        if (StringUtils.isNullOrEmpty(data.getSubheading())) {
            subheading.setVisibility(View.GONE);
        } else {
            subheading.setVisibility(View.VISIBLE);
        }
        LinearLayout parent = (LinearLayout) view.findViewById(ViewIds.items_container);
        for (ItemResource r : data.getItems()) {
            parent.addView(createDetailRow(r.getName(), r.getValue()));
        }

        return view;
    }

    /**
     * Inflates one row and fills its name and value views.
     */
    public View createDetailRow(String name, String value) {
        View base = LayoutInflater.from(context).inflate(LayoutIds.dashboard_item_row, null);
        TextView tvName = (TextView) base.findViewById(ViewIds.name);
        TextView tvValue = (TextView) base.findViewById(ViewIds.value);
        tvName.setText(name);
        tvValue.setText(value);
        ViewUtils.setTextSafely(tvValue, value);
        ViewUtils.setTextSafely(tvName, name);
        return base;
    }


    @Override
    public int getItemCount() {
        return sections.size();
    }

    /**
     * Matching ignores case, so "Card_Detail" maps to TYPE_CARD_DETAIL; any other type gives -1.
     */
    @Override
    public int getItemViewType(int position) {
        if (((DashboardSectionResource) sections.get(position)).getType().equalsIgnoreCase("card")) {
            return TYPE_CARD;
        } else if (((DashboardSectionResource) sections.get(position)).getType().equalsIgnoreCase("card_detail")) {
            return TYPE_CARD_DETAIL;
        } else if (((DashboardSectionResource) sections.get(position)).getType().equalsIgnoreCase("header")) {
            return TYPE_HEADER;
        } else {
            return -1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Holders made for -1 match no branch and stay empty.
        if (holder instanceof CardViewHolder) {
            CardViewHolder cardViewHolder = (CardViewHolder) holder;
            DashboardSectionResource section = (DashboardSectionResource) sections.get(position);
            cardViewHolder.binding.tvName.setText(section.getName());
            if (StringUtils.isNullOrEmpty(section.getDesc())) {
                cardViewHolder.binding.tvDesc.setVisibility(View.GONE);
            } else {
                cardViewHolder.binding.tvDesc.setText(section.getDesc());
                cardViewHolder.binding.tvDesc.setVisibility(View.VISIBLE);
            }

            List<DasboardItemResource> cardItem = section.getItems();
            // A recycled holder still contains the previous section's card views, so it is cleared
            // before this section's cards are inflated and added.
            cardViewHolder.binding.layoutItems.removeAllViews();
            for (DasboardItemResource item : cardItem) {
                cardViewHolder.binding.layoutItems.addView(buildCardView(item));
            }
        } else if (holder instanceof CardDetailViewHolder) {
            CardDetailViewHolder cardDetailViewHolder = (CardDetailViewHolder) holder;
            DashboardSectionResource section = (DashboardSectionResource) sections.get(position);
            ViewUtils.setTextSafely(cardDetailViewHolder.binding.tvDesc, section.getDesc());
            // With no icon, any pending Picasso load into this reused ImageView is cancelled, so
            // an earlier section's icon cannot arrive late, and the image is cleared.
            if (section.getIcon() != null) {
                Picasso.get().load(section.getIcon())
                        .into(cardDetailViewHolder.binding.ivIcon);

            } else {
                Picasso.get().cancelRequest(cardDetailViewHolder.binding.ivIcon);
                cardDetailViewHolder.binding.ivIcon.setImageDrawable(null);
            }
        } else if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headingViewHolder = (HeaderViewHolder) holder;
            DashboardSectionResource section = (DashboardSectionResource) sections.get(position);
            // ViewUtils.setTextSafely is used for both header fields.
            ViewUtils.setTextSafely(headingViewHolder.binding.tvName, section.getName());
            ViewUtils.setTextSafely(headingViewHolder.binding.tvDesc, section.getDesc());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_CARD) {
            return new CardViewHolder(CardItemBinding2.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        } else if (viewType == TYPE_CARD_DETAIL) {
            return new CardDetailViewHolder(CardDetailItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        } else if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(HeaderItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }
        // Sections of an unknown type get an empty row.
        return new RecyclerView.ViewHolder(new View(parent.getContext())) {
        };
    }


    /**
     * Holds the inflated binding so that binding can reach its views without lookups.
     */
    class CardViewHolder extends RecyclerView.ViewHolder {
        CardItemBinding2 binding;

        public CardViewHolder(CardItemBinding2 binding) {
            super(binding.getRoot());
            this.binding = binding;


        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        HeaderItemBinding binding;

        public HeaderViewHolder(HeaderItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;


        }
    }

    class CardDetailViewHolder extends RecyclerView.ViewHolder {
        CardDetailItemBinding binding;

        public CardDetailViewHolder(CardDetailItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;


        }
    }


}
