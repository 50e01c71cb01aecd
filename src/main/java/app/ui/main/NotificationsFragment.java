/*
 * Lists paginated notifications with swipe-to-refresh, loads the next page when the user scrolls
 * to the end, and offers a swipe action that opens a bottom sheet for sending a message about one
 * notification. onViewCreated resets paging state, wires the refresh, scroll and swipe handlers
 * and starts the first load. Every page request goes through loadNotifications, and
 * showNotifications appends its results to a single adapter created when the first data arrives.
 * The pagination, pageNumber and loading fields are shared by the scroll handler, the loader and
 * the footer toggle; page loads go into the inherited disposables, while save requests live in
 * saveRequests until onDestroy.
 */
package app.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telsavik.oneplace.data.model.common.Pagination;
import com.telsavik.oneplace.data.model.response.PaginationResponse;
import com.telsavik.oneplace.data.model.user.Notification;
import com.telsavik.oneplace.network.services.ApiResponse;
import com.telsavik.oneplace.network.services.NetworkClient;
import com.telsavik.oneplace.network.services.ResponseObserver;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.Picasso;

import app.invoice.adapter.NotificationAdapter;
import app.ui.BaseSearchFragment;
import app.util2.Dialogs;
import app.viewbinding.RefreshListBinding;
import app.listener.OnLoadMoreListener;
import res.ColorIds;
import res.DialogResourceIds;
import res.LayoutIds;
import res.StringRes;
import res.StyleIds;
import res.ViewIds;
import swipe.SwipeHelper;

import java.util.List;

import org.json.JSONObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class NotificationsFragment extends BaseSearchFragment {
    RefreshListBinding binding;
    NotificationAdapter adapter;
    /**
     * Paging info from the latest response; while null, the scroll handler never asks for another
     * page.
     */
    Pagination pagination;
    OnLoadMoreListener scrollListener;
    /**
     * Page argument for the next request; null on the first load and after a reset.
     */
    String pageNumber;
    /**
     * Set through setLoadingMore; while true, scrolling to the end starts no further request.
     */
    boolean loading;
    // Saves run on past a stop and are released only when the screen is destroyed.
    private final CompositeDisposable saveRequests = new CompositeDisposable();

    /**
     * A non-empty page creates the adapter on first data; otherwise it appends and notifies only
     * the new range. Example: an adapter reporting 20 items plus a 10-item page gives
     * notifyItemRangeInserted(20, 10).
     */
    private void showNotifications(PaginationResponse response) {
        pagination = response.getPagination();
        if (response.getData().size() > 0) {
            showEmptyState(false);
            if (adapter == null) {
                adapter = new NotificationAdapter(getActivity().getApplicationContext());
                adapter.addItems(response.getData());
                binding.recyclerList.setAdapter(adapter);
                binding.recyclerList.setVisibility(View.VISIBLE);
            } else {
                int start = adapter.getItemCount();
                adapter.addItems(response.getData());
                adapter.notifyItemRangeInserted(start, response.getData().size());
            }
        } else if (adapter == null) {
            showEmptyState(true);
        }
        // Reached on every successful response, so the footer and loading flag are always cleared.
        setLoadingMore(false);
    }

    private void showEmptyState(boolean empty) {
        if (empty) {
            binding.includedLayout.emptyView.setVisibility(View.VISIBLE);
            binding.recyclerList.setVisibility(View.GONE);
        } else {
            binding.includedLayout.emptyView.setVisibility(View.GONE);
            binding.recyclerList.setVisibility(View.VISIBLE);
        }
    }

    private void loadNotifications() {
        binding.refreshLayout.setRefreshing(true);
        setLoadingMore(true);
        // The request uses whatever pageNumber holds at this moment, so callers set it first.
        Disposable response = (Disposable) NetworkClient.getRetroClient(getContext()).getNotifications(pageNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResponseObserver<PaginationResponse>() {
                    @Override
                    public void onNextVerified(PaginationResponse response) {
                        binding.refreshLayout.setRefreshing(false);
                        showNotifications(response);
                    }

                    @Override
                    public void onErrorVerified(Throwable e, ApiResponse response) {
                        binding.refreshLayout.setRefreshing(false);
                        setLoadingMore(false);
                        Snackbar.make(binding.recyclerList, NotificationsFragment.this.getString(StringRes.loadFailed), Snackbar.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                });
        // Page loads go into the inherited disposables, separate from saveRequests.
        disposables.add(response);
    }

    /**
     * Dropping the adapter makes the next non-empty response build a new one and replace the list;
     * if a refresh returns an empty first page, the empty view is shown instead. The inherited
     * search query is cleared as well.
     */
    private void resetState() {
        adapter = null;
        pagination = null;
        pageNumber=null;
        loading = false;
        query = "";
    }

    /**
     * With no adapter yet, only the flag changes; otherwise the footer is toggled and the last
     * position is rebound.
     */
    private void setLoadingMore(boolean isLoading) {
        loading = isLoading;
        if (adapter != null) {
            adapter.setShowFooter(isLoading);
            adapter.notifyItemChanged(adapter.getItemCount() - 1);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, so a recreated view starts again from the first page
        // instead of reusing an adapter built for the old view.
        resetState();
        binding.recyclerList.setHasFixedSize(true);
        binding.recyclerList.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean isAutoMeasureEnabled() {
                return true;
            }
        });

        binding.refreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Resetting first means the refresh requests the first page and its
                        // results replace, rather than extend, the list.
                        resetState();
                        loadNotifications();
                    }
                }
        );

        scrollListener = new OnLoadMoreListener() {
            @Override
            public boolean isLastPage() {
                // Reports the last page when nothing has loaded yet or the current page has
                // reached the total, e.g. page 3 of 3.
                return pagination == null ||
                        pagination.getCurrentPage() >= pagination.getTotalPages();
            }

            @Override
            public void onLoadMore(int pageNumber) {
                // The requested page number is sent as its decimal string.
                NotificationsFragment.this.pageNumber = "" + pageNumber;
                loadNotifications();
            }
        };

        binding.recyclerList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls can trigger paging.
                if (dy > 0) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (adapter != null) {
                        int totalItemCount = adapter.getItemCount();
                        // Loads only when no request is in flight and the final adapter position
                        // is visible.
                        if (!loading &&
                                layoutManager != null &&
                                layoutManager.findLastVisibleItemPosition() == totalItemCount - 1) {
                            if (pagination != null) {
                                // Example: with 5 total pages and current page 2, this requests
                                // page "3"; a single-page result never pages.
                                if (pagination.getTotalPages() > 1 &&
                                        !pagination.getCurrentPage().equals(pagination.getTotalPages())) {
                                    if (adapter != null) {
                                        pageNumber = "" + (pagination.getCurrentPage() + 1);
                                        setLoadingMore(true);
                                        loadNotifications();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
        // The helper is not stored; instantiateUnderlayButton adds one action button to the list
        // each time it is called.
        new SwipeHelper(getContext(), binding.recyclerList, true) {

            @Override
            public void instantiateUnderlayButton(RecyclerView.ViewHolder unused, List underlayButtons) {
                underlayButtons.add(new UnderlayButton(
                        NotificationsFragment.this.getString(StringRes.swipeAction),
                        NotificationsFragment.this.getContext().getDrawable(DialogResourceIds.swipeActionIcon),
                        NotificationsFragment.this.getResources().getColor(ColorIds.swipeActionColor),
                        NotificationsFragment.this.getResources().getColor(ColorIds.swipeActionBackground),
                        new UnderlayButtonClickListener() {
                            @Override
                            public void onClick(int pos) {
                                // pos indexes the adapter's item list, whose entries are treated
                                // as Notification objects.
                                Notification notification = (Notification) adapter.getItems().get(pos);
                                BottomSheetDialog dialog = new BottomSheetDialog(NotificationsFragment.this.getContext(), StyleIds.bottomSheetDialog);
                                dialog.setContentView(LayoutIds.notificationActionSheet);
                                // The sheet can be dismissed by touching outside it, by the back
                                // action or by the cancel button.
                                dialog.setCanceledOnTouchOutside(true);
                                dialog.setDismissWithAnimation(true);
                                dialog.setCancelable(true);
                                MaterialButton saveButton = dialog.findViewById(ViewIds.saveButton);
                                MaterialButton cancelButton = dialog.findViewById(ViewIds.cancelButton);
                                AppCompatEditText message = dialog.findViewById(ViewIds.messageInput);
                                TextView title = dialog.findViewById(ViewIds.titleText);
                                ImageView icon = dialog.findViewById(ViewIds.iconImage);
                                title.setText(notification.getData().getTitle().get());
                                // The icon is loaded only when present; otherwise the image view
                                // keeps its layout default.
                                if (notification.getData().getIcon() != null) {
                                    Picasso.get().load(notification.getData().getIcon().getOriginalUrl()).into(icon);
                                }
                                saveButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Sends the notification id with the typed message.
                                        // subscribeOn applies to the whole chain wherever it
                                        // appears, so the call still runs on an IO thread and
                                        // results arrive on the main thread.
                                        saveRequests.add((Disposable) NetworkClient.getRetroClient(NotificationsFragment.this.getContext())
                                                .markNotification(notification.getId(), message.getText().toString())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribeOn(Schedulers.io())
                                                .subscribeWith(new ResponseObserver<JSONObject>() {
                                                    @Override
                                                    public void onNextVerified(JSONObject object) {
                                                        // The sheet closes only on success; on failure it
                                                        // stays open with the typed message, so the user can
                                                        // try again.
                                                        dialog.dismiss();
                                                        Dialogs.showSuccessDialog(NotificationsFragment.this.getActivity(), NotificationsFragment.this.getString(StringRes.successTitle), NotificationsFragment.this.getString(StringRes.actionSaved), null);
                                                    }

                                                    @Override
                                                    public void onErrorVerified(Throwable e, ApiResponse response) {
                                                        Toast.makeText(NotificationsFragment.this.getActivity(), "Error while saving the action", Toast.LENGTH_LONG).show();
                                                    }
                                                }));
                                    }
                                });
                                cancelButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();
                            }
                        }
                ));
            }
        };
        loadNotifications();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent container, matching the dashboard fragment's approach.
        binding = RefreshListBinding.inflate(LayoutInflater.from(
                getContext()
        ));
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Save requests are cleared only when the fragment itself is destroyed, not when its view
        // is, so a save started before a view change still completes.
        saveRequests.clear();
        super.onDestroy();
    }
}
