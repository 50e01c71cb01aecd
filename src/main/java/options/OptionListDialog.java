/*
 * Reads the option strings and title from the arguments bundle in onCreate, builds a bare
 * RecyclerView over the strings, and sends each tap to the listener given to
 * setOnItemSelectedListener. The listener is a plain field that is not saved in the arguments, so
 * a fragment rebuilt from its arguments has no listener until one is set again, and taps are then
 * dropped.
 */
package options;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.invoice.adapter.StringListAdapter;
import app.util2.OnStringSelectedListener;

/**
 * A titled list of options. Placed in a container it shows in the screen and sets the screen's
 * title; shown on its own it is a dialog with that title. A tap goes to the listener.
 */
public class OptionListDialog extends DialogFragment {

    /**
     * Starts empty so the adapter has a list when no arguments were set; onCreate replaces it with
     * the bundled list.
     */
    private ArrayList<String> items = new ArrayList<>();
    private String title;
    private OnStringSelectedListener listener;

    /**
     * Items and title travel in the arguments bundle under the keys "items" and "title", which
     * onCreate reads back.
     */
    public static OptionListDialog newInstance(ArrayList<String> items, String title) {
        OptionListDialog dialog = new OptionListDialog();
        Bundle args = new Bundle();
        args.putStringArrayList("items", items);
        args.putString("title", title);
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnItemSelectedListener(OnStringSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            items = getArguments().getStringArrayList("items");
            title = getArguments().getString("title");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The list is the whole view; no layout file is inflated.
        RecyclerView list = new RecyclerView(requireContext());
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(new StringListAdapter(items, new OnStringSelectedListener() {
            @Override
            public void onSelected(String item) {
                // Taps made before a listener is set go nowhere.
                if (listener != null) {
                    listener.onSelected(item);
                }
            }
        }));
        return list;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // requireDialog throws when the fragment is not shown as a dialog, so this check must come
        // before it.
        if (getShowsDialog()) {
            requireDialog().setTitle(title);
        } else {
            requireActivity().setTitle(title);
        }
    }
}
