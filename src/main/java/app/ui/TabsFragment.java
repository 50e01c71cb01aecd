/*
 * Shows a tabbed pager in a retained fragment. The pager adapter is built on attach, using the
 * child fragment manager. The layout is inflated in onCreateView, and onViewCreated sets the title
 * and wires the tabs. The tabs are wired only when the dashboard permission check passes.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import config.PermissionChecks;
import app.ui.main.DashboardPagerAdapter;
import res.StringRes;
import app.viewbinding.TabsBinding;

public class TabsFragment extends BaseSearchFragment {
    DashboardPagerAdapter pagerAdapter;
    TabsBinding binding;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs on every attach, so a retained instance gets a fresh adapter each time it is
        // reattached; the child fragment manager is available from this point.
        setupPagerAdapter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance and its fields across configuration changes.
        setRetainInstance(true);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        binding = TabsBinding.inflate(layoutInflater);
        // A view already present is returned; otherwise the root of the newly inflated binding is
        // used, inflated without the container.
        if (getView() == null) {
            return binding.getRoot();
        } else {
            return getView();
        }
    }

    @Override
    public void onViewCreated(View view1, Bundle savedInstanceState) {
        super.onViewCreated(view1, savedInstanceState);
        getActivity().setTitle(StringRes.tabsTitle);
        setupTabs();
    }

    private void setupPagerAdapter() {
        pagerAdapter = new DashboardPagerAdapter(getContext(), getChildFragmentManager());
    }

    private void setupTabs() {
        // Without permission the pager gets no adapter and the tab layout stays empty.
        if (PermissionChecks.canViewDashboard(getContext())) {
            binding.viewPager.setAdapter(pagerAdapter);
            // Called after setAdapter so the tab layout builds its tabs from the adapter's pages.
            binding.tabLayout.setupWithViewPager(binding.viewPager);
        }
    }
}
