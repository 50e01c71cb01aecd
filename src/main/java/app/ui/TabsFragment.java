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
    public void r0(Context context) {
        super.r0(context);
        setupPagerAdapter();
    }

    @Override
    public void u0(Bundle savedInstanceState) {
        super.u0(savedInstanceState);
        K1(true);
        F1(true);
    }

    @Override
    public View y0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater layoutInflater = LayoutInflater.from(w());
        binding = TabsBinding.inflate(layoutInflater);
        if (Z() == null) {
            return binding.getRoot();
        } else {
            return Z();
        }
    }

    @Override
    public void T0(View view1, Bundle savedInstanceState) {
        super.T0(view1, savedInstanceState);
        // The title is set again each time the view is set up.
        o().setTitle(StringRes.tabsTitle);
        setupTabs();
    }

    private void setupPagerAdapter() {
        pagerAdapter = new DashboardPagerAdapter(w(), v());
    }

    private void setupTabs() {
        // Without permission the pager gets no adapter and the tab layout stays empty.
        if (PermissionChecks.canViewDashboard(w())) {
            binding.viewPager.setAdapter(pagerAdapter);
            // This follows setAdapter so the tabs are built from the adapter's pages.
            binding.tabLayout.setupWithViewPager(binding.viewPager);
        }
    }
}
