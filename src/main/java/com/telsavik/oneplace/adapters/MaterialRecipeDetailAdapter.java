/*
 * Lists material recipe details from the base adapter's items, one expandable row each.
 * bindItemViewHolder writes a multi-line summary into the title and attaches update and delete
 * clicks that pass the position and record to an ItemActionListener. It shows the detail section
 * only for the row whose index equals expandedPosition, and tapping a title sets that index and
 * calls the base class refresh(). Update and delete permissions are read once in the constructor
 * and applied as each holder is created.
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
import com.telsavik.oneplace.utils.FormatUtils;
import com.telsavik.oneplace.data.model.material.MaterialRecipeDetails;

public class MaterialRecipeDetailAdapter extends BaseRecyclerAdapter<MaterialRecipeDetails> {

    Context context;
    ItemActionListener listener;
    /**
     * Index of the single expanded row. The constructor sets it to -1, which matches no position,
     * so all rows start collapsed.
     */
    int expandedPosition;
    private boolean canUpdate,canDelete;

    public MaterialRecipeDetailAdapter(Context context){
        super(context);
        this.context=context;
        expandedPosition=-1;
        initPermissions();
    }
    /**
     * Read once per adapter, so a later permission change for the user is not seen here. Holders
     * hide their buttons based on these flags, so the flags must be set before any holder is
     * created.
     */
    private void initPermissions(){
        canUpdate=BoilerplateApplication.get(context).user.hasPermission("update.bondmaterialrecipes");
        canDelete=BoilerplateApplication.get(context).user.hasPermission("delete.bondmaterialrecipes");

    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.material_recipe_detail_list_item,parent,false));
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if(viewHolder instanceof ViewHolder){
            ViewHolder h=(ViewHolder) viewHolder;
            final MaterialRecipeDetails pe=items.get(position);
            // String concatenation writes a null getter result as the text null, so a missing
            // remark ends the summary with "Remark : null".
            String desc="Material Id : "+pe.getMaterialId()+"\nLotNo : "+pe.getLotNo()+"\nMixing Date : "+pe.getMixingDate()+"\nWeight : "+ FormatUtils.formatWeight(pe.getWeight())+"\nExpected Pcs : "+pe.getExpectedPcs()+"\nCreated At : "+pe.getmCreatedAt()+"\nUpdated At : "+pe.getmUpdatedAt()+"\nRemark : "+pe.getRemark();
            h.title.setText(desc);
            StringBuilder builder=new StringBuilder();
            builder.append("Created By :").append(pe.getCreatedBy());
            if(pe.getUpdatedBy()!=null){
                builder.append("\nUpdated By :").append(pe.getUpdatedBy());
            }
            h.createdBy.setText(builder.toString());
            // Listeners are set again on every bind so they capture this bind's record and
            // position. The null check runs at click time, so setListener may also be called after
            // rows are bound.
            h.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener!=null)
                    listener.delete(position,pe);
                }
            });
            h.updateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener!=null)
                        listener.update(position,pe);
                }
            });

            if(expandedPosition==position){
                Animation anim= AnimationUtils.loadAnimation(context, R.anim.slide_down);
                h.linearLayout.setVisibility(View.VISIBLE);
                h.linearLayout.startAnimation(anim);
            }else{
                Animation anim= AnimationUtils.loadAnimation(context, R.anim.slide_up);
                h.linearLayout.startAnimation(anim);
                h.linearLayout.setVisibility(View.GONE);
            }


            h.title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The index is set, not toggled. Tapping the expanded row again keeps it
                    // expanded, and tapping another row moves the expansion there.
                    expandedPosition=position;
                    refresh();
                }
            });
        }
    }

    @Override
    public long getItemId(int index) {
        // The id is the material id parsed as an int, so "42" gives 42. A value that is not a
        // whole number within int range throws NumberFormatException.
        return Integer.parseInt(items.get(index).getMaterialId());
    }
    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }



    /**
     * This class is not static because its constructor reads the adapter's canUpdate and
     * canDelete. Since those flags never change, buttons hidden here stay hidden when the holder
     * is reused.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TextView title;

        @BindView(R.id.expandLayout)
        LinearLayout linearLayout;
        @BindView(R.id.createdBy)
        TextView createdBy;
        @BindView(R.id.updateButton)
        AppCompatButton updateButton;
        @BindView(R.id.deleteButton)
        AppCompatButton deleteButton;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            if(!canUpdate){
                updateButton.setVisibility(View.GONE);
            }
            if(!canDelete){
                deleteButton.setVisibility(View.GONE);
            }


        }

    }

}
