package base;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.Calendar;

import app.ui.BaseSearchFragment;
import app.util2.Dialogs;
import app.util2.Formatters;
import app.viewbinding.ProgressBinding;
import io.reactivex.disposables.CompositeDisposable;
import res.ViewIds;

/**
 * Base of every screen. Fragments are shown one at a time in the layout's fragment_container: the
 * first one is the screen's root, each later one goes on the back stack, so Back returns to the
 * one below. The main fragment listens to the toolbar's search field. The progress dialog may be
 * shown and hidden from any thread.
 */
public class BaseActivity extends AppCompatActivity {

    public CompositeDisposable disposables = new CompositeDisposable();
    private boolean collapsingSearch;

    private AlertDialog progressDialog;
    private Fragment mainFragment;
    private View addButton;
    private Toolbar toolbar;
    /** The toolbar's search item is shown only while this is set. */
    private boolean menuEnabled = true;
    /** Set by a list while one of its forms is open; cleared when the form is left. */

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // Back at the root fragment: its search comes back.
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    setMenuEnabled(true);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        disposables.dispose();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    // ---- progress and dialogs ----

    public void showProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isProgressShowing() || isFinishing()) {
                    return;
                }
                progressDialog = new AlertDialog.Builder(BaseActivity.this)
                        .setView(ProgressBinding.inflate(getLayoutInflater(), null, false).getRootLayout())
                        .setCancelable(false)
                        .create();
                progressDialog.show();
                onLoading(true);
                setLoadingState(true);
            }
        });
    }

    public void hideProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog == null) {
                    return;
                }
                progressDialog.dismiss();
                progressDialog = null;
                onLoading(false);
                setLoadingState(false);
            }
        });
    }

    public boolean isProgressShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }

    public void showAlert(android.app.Activity activity, String title, String message) {
        Dialogs.showDialogOnUiThread(activity, title, message, null);
    }

    /**
     * Hooks around a request that holds the progress dialog, e.g. to hide an add button meanwhile.
     */
    public void onLoading(boolean isLoading) {
    }

    public void setLoadingState(boolean loading) {
    }

    /** A fragment's request started: the progress dialog shows until startSearch. */
    public void refresh() {
        showProgress();
    }

    /** A fragment's request ended. */
    public void startSearch() {
        hideProgress();
    }

    /**
     * A tap on the field opens a date dialog; the picked date is written as dd-MM-yyyy, the form
     * Formatters.reformatDate reads.
     */
    public void attachDatePicker(final AppCompatEditText editText) {
        editText.setFocusable(false);
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar calendar = Calendar.getInstance();
                new DatePickerDialog(BaseActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
                        calendar.set(year, month, dayOfMonth);
                        editText.setText(Formatters.formatDate(calendar.getTime()));
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
    }

    /**
     * Shows a fragment in a dialog with the given title.
     */
    public void showAsDialog(Fragment fragment, String title) {
        FragmentDialog dialog = new FragmentDialog();
        dialog.content = fragment;
        dialog.title = title;
        dialog.show(getSupportFragmentManager(), FragmentDialog.class.getName());
    }

    public void setupToolbar(Toolbar toolbar) {
        this.toolbar = toolbar;
        if (getSupportActionBar() == null) {
            setSupportActionBar(toolbar);
        }
    }

    // ---- fragments in the container ----

    /** Shows the fragment as the screen's root, or on top of the current one if there is one. */
    public void replaceFragment(Fragment fragment) {
        replaceFragment(fragment, null);
    }

    public void showFragment(Fragment fragment) {
        replaceFragment(fragment, null);
    }

    /**
     * The first fragment becomes the root; later ones go on the back stack under the tag. A
     * fragment already shown is not added again.
     */
    public void replaceFragment(Fragment fragment, String tag) {
        if (fragment.isAdded()) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        boolean root = manager.findFragmentById(ViewIds.fragment_container) == null;
        androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction()
                .replace(ViewIds.fragment_container, fragment);
        if (!root) {
            transaction.addToBackStack(tag);
        }
        transaction.commit();
        // Run now, so a second call before the first has run sees the fragment added.
        manager.executePendingTransactions();
    }

    public void showFragment(Fragment fragment, String tag) {
        replaceFragment(fragment, tag);
    }

    public void addFragment(Fragment fragment, String tag) {
        replaceFragment(fragment, tag);
    }

    public void openFragment(Fragment fragment, String tag) {
        replaceFragment(fragment, tag);
    }

    public void pushFragment(Fragment fragment, String tag) {
        replaceFragment(fragment, tag);
    }

    public void loadFragment(Fragment fragment, String tag) {
        replaceFragment(fragment, tag);
    }

    // ---- main fragment, search and add button ----

    /** The main fragment listens to the toolbar's search field. */
    public void setMainFragment(Fragment fragment) {
        this.mainFragment = fragment;
        invalidateOptionsMenu();
    }

    public void setListFragment(Fragment fragment) {
        setMainFragment(fragment);
    }

    public void setFab(View fab) {
        this.addButton = fab;
    }

    public void setAddButton(View addButton) {
        this.addButton = addButton;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (mainFragment instanceof BaseSearchFragment) {
            final BaseSearchFragment listener = (BaseSearchFragment) mainFragment;
            MenuItem item = menu.add(Menu.NONE, ViewIds.actionSearch, Menu.NONE, android.R.string.search_go);
            SearchView searchView = new SearchView(this);
            searchView.setMaxWidth(Integer.MAX_VALUE);
            item.setActionView(searchView);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    return listener.onQueryTextSubmit(query);
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Closing the search empties its text; onResetState has then reloaded the list.
                    if (collapsingSearch) {
                        collapsingSearch = false;
                        return true;
                    }
                    return listener.onQueryTextChange(newText) || listener.onQueryChanged(newText);
                }
            });
            item.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
                @Override
                public boolean onMenuItemActionExpand(MenuItem item) {
                    collapsingSearch = false;
                    return true;
                }

                @Override
                public boolean onMenuItemActionCollapse(MenuItem item) {
                    listener.onResetState();
                    collapsingSearch = !searchView.getQuery().toString().isEmpty();
                    return true;
                }
            });
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem search = menu.findItem(ViewIds.actionSearch);
        if (search != null) {
            search.setVisible(menuEnabled);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar's back arrow.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // ---- flags set by the fragments ----

    public void setMenuEnabled(boolean enabled) {
        if (menuEnabled != enabled) {
            menuEnabled = enabled;
            invalidateOptionsMenu();
        }
    }

    public void setSearchEnabled(boolean enabled) {
        setMenuEnabled(enabled);
    }

    public void setNavigationVisible(boolean visible) {
        setMenuEnabled(visible);
    }

    // The back and form flags below change nothing shown: Back follows the fragment back stack.

    public void setEditMode(boolean editMode) {
    }

    public void setFormOpen(boolean open) {
    }

    public void setBackEnabled(boolean enabled) {
    }

    public void setBackButtonEnabled(boolean enabled) {
    }

    public void setBackButtonVisible(boolean visible) {
    }

    public void setBackVisible(boolean visible) {
    }

    public void showBackButton(boolean show) {
    }

    public void setNavigationLocked(boolean locked) {
    }

    public void setFullScreen(boolean fullScreen) {
    }

    /**
     * Holds a plain fragment in a dialog, as its child.
     */
    public static class FragmentDialog extends DialogFragment {
        Fragment content;
        String title;

        private int frameId;

        /** The title over a frame that holds the content. */
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            LinearLayout layout = new LinearLayout(requireContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            TextView titleView = new TextView(requireContext());
            titleView.setTextAppearance(android.R.style.TextAppearance_Material_Title);
            int padding = (int) (16 * getResources().getDisplayMetrics().density);
            titleView.setPadding(padding, padding, padding, padding);
            titleView.setText(title);
            layout.addView(titleView);
            FrameLayout frame = new FrameLayout(requireContext());
            frameId = savedInstanceState != null
                    ? savedInstanceState.getInt("frameId", View.generateViewId())
                    : View.generateViewId();
            frame.setId(frameId);
            layout.addView(frame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return layout;
        }

        @Override
        public void onSaveInstanceState(@NonNull Bundle outState) {
            super.onSaveInstanceState(outState);
            outState.putInt("frameId", frameId);
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            if (content != null && !content.isAdded()) {
                getChildFragmentManager().beginTransaction().replace(frameId, content).commit();
            }
        }
    }
}
