/*
 * Wraps each TreeData group in a GroupTreeNode, which builds its sub-nodes one level deeper by
 * recursion, and gives the root nodes to MultiLevelAdapter, which keeps the list of rows currently
 * shown. Each row is the platform's single-line text layout; binding sets the group name, a left
 * indent by level and a click handler. The handler first asks the MultiLevelRecyclerView to open
 * or close the group, then calls the listener.
 */
package tree;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.multilevelview.MultiLevelAdapter;
import com.multilevelview.MultiLevelRecyclerView;
import com.multilevelview.models.RecyclerViewItem;
import com.telsavik.oneplace.data.model.reports.statement.TreeData;

import java.util.ArrayList;
import java.util.List;

/**
 * The account-group tree of the statement: one row per group, indented by its level. Tapping a
 * group with sub-groups opens or closes them; every tap is passed to the node listener.
 */
public class GroupTreeAdapter extends MultiLevelAdapter {

    public interface OnNodeClickListener {
        void onNodeClick(GroupTreeNode node);
    }

    /** One group of the tree; its sub-groups are made from the group's own children. */
    public static class GroupTreeNode extends RecyclerViewItem {
        public final TreeData data;

        /**
         * Always makes a level 0 root; deeper levels are made only by the recursive constructor.
         */
        public GroupTreeNode(TreeData data) {
            this(data, 0);
        }

        private GroupTreeNode(TreeData data, int level) {
            super(level);
            this.data = data;
            // A group whose children are null becomes a leaf with no sub-nodes.
            if (data.getChildren() != null) {
                List<GroupTreeNode> children = new ArrayList<>();
                for (TreeData child : data.getChildren()) {
                    children.add(new GroupTreeNode(child, level + 1));
                }
                addChildren(children);
            }
        }
    }

    private final Context context;
    private final MultiLevelRecyclerView recyclerView;
    private OnNodeClickListener listener;

    public GroupTreeAdapter(Context context, List<GroupTreeNode> nodes, MultiLevelRecyclerView recyclerView) {
        super(nodes);
        this.context = context;
        this.recyclerView = recyclerView;
    }

    public void setOnNodeClickListener(OnNodeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final GroupTreeNode node = (GroupTreeNode) getItems().get(position);
        TextView text = (TextView) holder.itemView;
        text.setText(node.data.getName());
        // A 24 dp step scaled by density; level + 1 gives roots one step too, so level 2 at
        // density 3 gets 3 × 72 = 216 px.
        int indent = (int) (24 * context.getResources().getDisplayMetrics().density);
        // Only the left padding is set, on every bind, so a recycled row never keeps another
        // level's indent.
        text.setPadding(indent * (node.getLevel() + 1), text.getPaddingTop(), text.getPaddingRight(), text.getPaddingBottom());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (node.hasChildren()) {
                    // Uses the holder's position at tap time, since opening groups above can move
                    // this row after it was bound.
                    recyclerView.toggleItemsGroup(holder.getAdapterPosition());
                }
                // Called for leaves and groups alike, after any open or close.
                if (listener != null) {
                    listener.onNodeClick(node);
                }
            }
        });
    }
}
