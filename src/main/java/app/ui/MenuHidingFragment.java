/*
 * While shown, this fragment hides two menu items and, after the base resume hook, turns off the
 * host's menu.
 */
package app.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import base.BaseActivity;
import res.Ids;

public class MenuHidingFragment extends BaseSearchFragment {
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // findItem returns null when the menu lacks the item, so each item is hidden only if
        // present.
        MenuItem item1 = menu.findItem(Ids.primaryActionId);
        if (item1 != null) item1.setVisible(false);
        MenuItem item2 = menu.findItem(Ids.secondaryActionId);
        if (item2 != null) item2.setVisible(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onPrepareOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    protected void onResumeHook() {
        super.onResumeHook();
        ((BaseActivity) getActivity()).setMenuEnabled(false);
    }
}
