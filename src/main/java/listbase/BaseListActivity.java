package listbase;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.invoice.adapter.StringListAdapter;
import app.util2.OnStringSelectedListener;
import base.BaseActivity;
import res.ViewIds;

/**
 * A screen whose fragments drill down level by level. Its list shows the titles of the levels
 * opened so far, the root first; tapping one goes back to that level.
 */
public abstract class BaseListActivity extends BaseActivity {

    private final ArrayList<String> titles = new ArrayList<>();
    private String rootTitle;
    private StringListAdapter adapter;

    protected abstract RecyclerView getRecyclerView();

    public void setupRecyclerView() {
        RecyclerView list = getRecyclerView();
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new StringListAdapter(titles, new OnStringSelectedListener() {
            @Override
            public void onSelected(String item) {
                goBackTo(titles.lastIndexOf(item));
            }
        });
        list.setAdapter(adapter);
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                updateTitles();
            }
        });
    }

    public void setupList() {
        setupRecyclerView();
    }

    @Override
    public void replaceFragment(Fragment fragment, String tag) {
        if (getSupportFragmentManager().findFragmentById(ViewIds.fragment_container) == null) {
            rootTitle = tag;
        }
        super.replaceFragment(fragment, tag);
        updateTitles();
    }

    private void updateTitles() {
        FragmentManager manager = getSupportFragmentManager();
        titles.clear();
        titles.add(rootTitle);
        for (int i = 0; i < manager.getBackStackEntryCount(); i++) {
            titles.add(manager.getBackStackEntryAt(i).getName());
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Level 0 is the root, level n the n-th back stack entry; going back to it pops the entries
     * from index n on. The top level is already shown.
     */
    private void goBackTo(int level) {
        FragmentManager manager = getSupportFragmentManager();
        if (level < 0 || level >= manager.getBackStackEntryCount()) {
            return;
        }
        manager.popBackStack(manager.getBackStackEntryAt(level).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
}
