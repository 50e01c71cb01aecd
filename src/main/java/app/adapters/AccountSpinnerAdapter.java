/*
 * Shows CommanData entries by name in dropdowns and auto-complete fields, and narrows them as the
 * user types. ArrayAdapter holds a copy of the caller's list, while the filter always searches the
 * caller's list itself. That lets publishResults clear and refill the shown copy without losing
 * any entry. Dropdown rows and shown rows share one layout and one binding.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telsavik.oneplace.data.model.common.CommanData;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows lookup entries by name in a dropdown or an auto-complete field. Typed text keeps the
 * entries whose name contains it, and a picked entry puts its name in the field.
 */
public class AccountSpinnerAdapter extends ArrayAdapter<CommanData> {

    private final int resource;
    /**
     * Null, as create passes, means the inflated layout's root must itself be a TextView;
     * otherwise this is the id of a TextView inside it.
     */
    private final Integer textViewResourceId;
    /** The caller's list, read by the filter; the adapter shows a copy so filtering leaves it. */
    private final List<CommanData> items;

    public AccountSpinnerAdapter(Context context, int resource, Integer textViewResourceId, List<CommanData> items) {
        super(context, resource, new ArrayList<>(items));
        this.resource = resource;
        this.textViewResourceId = textViewResourceId;
        this.items = items;
    }

    public static AccountSpinnerAdapter create(Context context, int resource, List<CommanData> items) {
        return new AccountSpinnerAdapter(context, resource, null, items);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // A recycled row keeps its views, and only its text is replaced.
        View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(resource, parent, false);
        // Without a text view id the row itself is the text view.
        TextView text = textViewResourceId == null ? (TextView) view : (TextView) view.findViewById(textViewResourceId);
        text.setText(getItem(position).getName());
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        return getView(position, convertView, parent);
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<CommanData> found = new ArrayList<>();
                // A null constraint becomes an empty string, which every non-null name contains,
                // so all named entries pass. The match ignores case, so "AB" keeps "Slab".
                String typed = constraint == null ? "" : constraint.toString().toLowerCase();
                // Filtering runs on a worker thread, so it walks a snapshot of the caller's list,
                // not the list itself.
                for (CommanData data : new ArrayList<>(items)) {
                    if (data.getName() != null && data.getName().toLowerCase().contains(typed)) {
                        found.add(data);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Auto-notify is turned off so clear and addAll don't each redraw; the single
                // notifyDataSetChanged afterwards shows the result once.
                setNotifyOnChange(false);
                clear();
                addAll((List<CommanData>) results.values);
                notifyDataSetChanged();
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // The picked entry's name becomes the field's text, which forms later map back to
                // an id by name.
                return ((CommanData) resultValue).getName();
            }
        };
    }
}
