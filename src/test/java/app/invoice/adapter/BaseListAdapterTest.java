/*
 * Checks a list adapter that adds one loading row after its items, using an anonymous subclass
 * whose rows are plain text views bound from the adapter's items. The test adds items and attaches
 * the adapter to a RecyclerView that it measures and lays out, so real view holders exist. It then
 * toggles the loading flag and lays out again to read the loading row's progress bar at the
 * position just after the last item. Finally it removes every item.
 */
package app.invoice.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BaseListAdapterTest {

    @Test
    public void theLoadingRowFollowsTheItemsAndShowsProgressOnlyWhileLoading() {
        Context context = RuntimeEnvironment.getApplication();
        // The three hooks are the minimum a subclass supplies: ids equal to positions are enough
        // here because rows are never reordered.
        BaseListAdapter adapter = new BaseListAdapter(context) {
            @Override
            public long getItemIdAt(int position) {
                return position;
            }

            @Override
            public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
                };
            }

            @Override
            public void bindItem(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText((String) items.get(position));
            }
        };
        // No rows at all while the list is empty: no loading row on its own.
        assertEquals(0, adapter.getItemCount());

        adapter.addItems(new ArrayList<>(Arrays.asList("first", "second")));
        // Two items plus the loading row give a count of 3.
        assertEquals(3, adapter.getItemCount());
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        // The flag is set before the first layout, so the holder bound at position 2 already
        // reflects it.
        adapter.setShowFooter(true);
        layOut(list);
        ConsumableDetailHolder loadingRow = (ConsumableDetailHolder) list.findViewHolderForAdapterPosition(2);
        assertEquals(View.VISIBLE, loadingRow.binding.progressBar.getVisibility());
        adapter.setShowFooter(false);
        // Notifying position 2 and laying out again makes the RecyclerView rebind that row, so the
        // progress bar is read from a bind done after the flag changed.
        adapter.notifyItemChanged(2);
        layOut(list);
        loadingRow = (ConsumableDetailHolder) list.findViewHolderForAdapterPosition(2);
        assertEquals(View.GONE, loadingRow.binding.progressBar.getVisibility());

        // Removing index 1 before index 0 keeps index 0 valid for the second call; once both are
        // gone the count is 0, so the loading row disappears with the last item.
        adapter.removeItem(1);
        adapter.removeItem(0);
        assertEquals(0, adapter.getItemCount());
    }

    /**
     * Measures at exactly 480 by 800 pixels and lays out at that size; only after a layout pass
     * has the RecyclerView created and bound holders that findViewHolderForAdapterPosition can
     * return.
     */
    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }
}
