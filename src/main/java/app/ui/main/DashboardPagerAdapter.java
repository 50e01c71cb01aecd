/*
 * Supplies the main screen's pages, one per entry in titleIds, which also drives the page count
 * and titles. It keeps a reference to the dashboard fragment: created eagerly in the constructor,
 * returned by getItem for position 0, swapped in instantiateItem for whatever instance the
 * fragment manager actually uses, and told through onPageHidden when page 0 is destroyed.
 */
package app.ui.main;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import res.StringRes;

public class DashboardPagerAdapter extends FragmentPagerAdapter {

    /**
     * The page count and every title index come from this array, so adding an entry adds a page
     * that getItem must also handle.
     */
    private static final int[] titleIds = {
            StringRes.dashboardTab
    };
    private final Context context;

    DashboardFragment dashboardFragment;

    public DashboardPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context ;
        dashboardFragment = DashboardFragment.newInstance();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // A position past the array end throws ArrayIndexOutOfBoundsException.
        return context.getResources().getString(titleIds[position]);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The fragment manager may hand back a restored instance instead of calling getItem.
        Object item = super.instantiateItem(container, position);
        if (position == 0)
            dashboardFragment = (DashboardFragment) item;
        return item;
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
        switch (position) {
            case 0:
                if (dashboardFragment != null)
                    dashboardFragment.onPageHidden();
                break;
        }
    }

    @Override
    public int getCount() {
        return titleIds.length;
    }


    @Nullable
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return dashboardFragment;
        }
        // Any position other than 0 yields null.
        return null;
    }

}
