package base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.List;

import app.ui.BaseSearchFragment;
import app.viewbinding.TableRefreshBinding;

/**
 * Base of the table screens (stock, statements, reports): a table under pull-to-refresh, with a
 * shimmer placeholder while loading and an empty view when a load returns no rows. Pulling to
 * refresh builds the screen's view again, which loads it again.
 */
public class BaseFragment extends BaseSearchFragment {

    protected TableRefreshBinding binding;
    /** The screen's title, e.g. its back stack name. */
    protected String title;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = TableRefreshBinding.inflate(inflater, container, false);
        return binding.getRootView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SwipeRefreshLayout refreshLayout = getRefreshLayout();
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Two transactions: a detach and an attach in one cancel out, and the view would not be rebuilt.
                    getParentFragmentManager().beginTransaction().detach(BaseFragment.this).commitNow();
                    getParentFragmentManager().beginTransaction().attach(BaseFragment.this).commitNow();
                }
            });
        }
    }

    protected SwipeRefreshLayout getRefreshLayout() {
        return binding == null ? null : binding.swipeRefreshLayout;
    }

    protected ShimmerFrameLayout getShimmerLayout() {
        return binding == null ? null : binding.shimmerPlaceholder.shimmerLayout;
    }

    /** Shows the shimmer placeholder while loading, and the host hides its menu meanwhile. */
    public void setLoadingState(boolean loading) {
        ShimmerFrameLayout shimmer = getShimmerLayout();
        if (shimmer != null) {
            shimmer.setVisibility(loading ? View.VISIBLE : View.GONE);
            if (loading) {
                shimmer.startShimmer();
            } else {
                shimmer.stopShimmer();
            }
        }
        setMenuHidden(loading);
    }

    public void setLoadingIndicator(boolean loading) {
        setLoadingState(loading);
    }

    /** Hides the content view while loading, showing it again afterwards. */
    public void showLoading(boolean loading, View content) {
        content.setVisibility(loading ? View.GONE : View.VISIBLE);
        SwipeRefreshLayout refreshLayout = getRefreshLayout();
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(loading);
        }
        setLoadingState(loading);
    }

    public void hideLoading() {
        SwipeRefreshLayout refreshLayout = getRefreshLayout();
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        setLoadingState(false);
    }

    /**
     * True when there are no rows: the empty view shows instead of the table.
     */
    public boolean handleEmptyList(List list) {
        boolean empty = list == null || list.isEmpty();
        if (binding != null) {
            binding.includedLayout.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
            binding.tableView.setVisibility(empty ? View.GONE : View.VISIBLE);
        }
        return empty;
    }

    public boolean handleEmpty(List list) {
        return handleEmptyList(list);
    }

    public boolean isEmptyResponse(List list) {
        return handleEmptyList(list);
    }

    public boolean isEmptyResult(List list) {
        return handleEmptyList(list);
    }

    /** Cancels this screen's running requests. */
    public void clearSubscriptions() {
        if (subscriptions != null) {
            subscriptions.clear();
        }
    }

    public void setMenuHidden(boolean hidden) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setMenuEnabled(!hidden);
        }
    }

    @Override
    protected void handleBackPress() {
        onBackPressed();
    }

    protected void onBackPressed() {
        requireActivity().onBackPressed();
    }
}
