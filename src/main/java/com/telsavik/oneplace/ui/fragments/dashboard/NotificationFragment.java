/*
 * Shows the user's notifications as a paged list that grows as the user scrolls down, with
 * pull-to-refresh and an empty view. Each request goes through loadNotifications with the current
 * page, and its result reaches showNotifications, which builds the adapter on the first page and
 * appends to it afterwards. The fields adapter, pagination, page and loading hold the list state.
 * resetState clears them before the first load and on every refresh. The loading flag stays set
 * for the whole request, which keeps the scroll listener from asking for a page twice. Swiping an
 * item opens a bottom sheet and sends the typed text to markNotification for that notification.
 */
package com.telsavik.oneplace.ui.fragments.dashboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telsavik.oneplace.R;
import com.telsavik.oneplace.adapters.NotificationRecyclerViewAdapter;
import com.telsavik.oneplace.data.model.common.Pagination;
import com.telsavik.oneplace.data.model.response.PaginationResponse;
import com.telsavik.oneplace.data.model.user.Notification;
import com.telsavik.oneplace.listeners.PaginationListener;
import com.telsavik.oneplace.network.services.ApiResponse;
import com.telsavik.oneplace.network.services.NetworkClient;
import com.telsavik.oneplace.network.services.ResponseObserver;
import com.telsavik.oneplace.ui.fragments.BaseFragment2;
import com.telsavik.oneplace.ui.helper.SwipeActionsHelper;
import com.telsavik.oneplace.utils.DialogUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.json.JSONObject;

public class NotificationFragment extends BaseFragment2 {
  @BindView(R.id.recycler_view)
  RecyclerView list;
  @BindView(R.id.refreshLayout)
  SwipeRefreshLayout refreshLayout;
  @BindView(R.id.noItemView)
  RelativeLayout noItemView;
  /**
   * Null until the first non-empty page arrives. showNotifications creates it, and later pages are
   * appended to it.
   */
  NotificationRecyclerViewAdapter adapter;
  /**
   * Paging info from the last successful response. The scroll listener reads its current and total
   * page counts to choose the next page.
   */
  Pagination pagination;
  /**
   * Page number sent with the next request, kept as text. It is null after resetState and is
   * passed to getNotifications as it is.
   */
  String page;
  /**
   * True from the start of a request until that request succeeds or fails. It guards against
   * loading the next page twice.
   */
  boolean loading;

  @Override
  public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_notification_view, null);
    return view;
  }

  @Override
  public void a(View view, Bundle savedInstanceState) {
    super.a(view, savedInstanceState);
    ButterKnife.bind(this, view);
    // Starts from an empty list with no page number before the first load.
    resetState();
    list.setHasFixedSize(true);

    list.setLayoutManager(new LinearLayoutManager(n()) {
      @Override
      public boolean D() {
        return true;
      }
    });

    refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        // Dropping the adapter here makes the next successful response build a fresh adapter and
        // set it on the list, instead of appending to the old items.
        resetState();
        loadNotifications();

      }
    });

    PaginationListener paginationListener = new PaginationListener() {
      @Override
      public void onPageChanged(int page) {
        NotificationFragment.this.page = "" + page;
        loadNotifications();
      }

      @Override
      public boolean isLastPage() {
        // When there is no pagination yet, it counts as the last page. Otherwise current page 3 of
        // 3 is the last page and 2 of 3 is not.
        return pagination == null || pagination.getCurrentPage() >= pagination.getTotalPages();
      }
    };

    list.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
      }

      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        if (dy <= 0) return; //check for scroll down
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (adapter != null) {
          int totalItemCount = adapter.getItemCount();

          // Loads more only when no request is running, layoutManager.I() equals the last adapter
          // index, and pagination has more than one page with the current page not being the last.
          if (!loading && layoutManager != null && layoutManager.I() == totalItemCount - 1) {
            //bottom of list!
            if (pagination != null && pagination.getTotalPages() > 1 && pagination.getCurrentPage() != pagination.getTotalPages()) {
              if (NotificationFragment.this.adapter != null) {
                // The next page is the current page plus one, so page 2 of 5 requests "3". Setting
                // loading first blocks further scroll events while the request starts.
                page = "" + (pagination.getCurrentPage() + 1);
                setLoading(true);
                loadNotifications();
              }
            }
          }
        }
      }
    });


    //Swipe handler
    final SwipeActionsHelper swipeActionsHelper = new SwipeActionsHelper(n(), list, true) {

      @Override
      public void createSwipeActions(RecyclerView.ViewHolder viewHolder, List<SwipeActionItem> actionItems) {

        actionItems.add(new SwipeActionItem(NotificationFragment.this.a(R.string.mark_action),
                NotificationFragment.this.n().getDrawable(R.drawable.ic_check_circle_red_100_24dp),
                NotificationFragment.this.G().getColor(R.color.started_yellow),
                NotificationFragment.this.G().getColor(R.color.black),
                new SwipeActionClickListener() {
                  @Override
                  public void onClick(int position) {
                    // The swiped position indexes straight into the adapter's notifications list,
                    // and the item is cast to Notification.
                    Notification notification = (Notification) NotificationFragment.this.adapter.getNotifications().get(position);
                    final BottomSheetDialog dialog = new BottomSheetDialog(NotificationFragment.this.n(), R.style.BottomSheetDialog);
                    dialog.setContentView(R.layout.sheet_input_layout);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.a(true);
                    dialog.setCancelable(true);

                    Button positiveButton = (MaterialButton) dialog.findViewById(R.id.ok);
                    Button negativeButton = (MaterialButton) dialog.findViewById(R.id.cancel);
                    AppCompatEditText inputText = dialog.findViewById(R.id.editText);

                    TextView textView = (TextView) dialog.findViewById(R.id.textview);
                    ImageView imageView = (ImageView) dialog.findViewById(R.id.icon);

                    // The sheet shows the notification's title. The icon is loaded with Picasso
                    // only when the data has one.
                    textView.setText(notification.getData().getTitle().get());
                    if (notification.getData().getIcon() != null) {
                      Picasso.get().load(notification.getData().getIcon().getOriginalUrl()).into(imageView);
                    }

                    positiveButton.setOnClickListener(new View.OnClickListener() {
                      @Override
                      public void onClick(View view) {

                        //save the action
                        ResponseObserver<JSONObject> markObserver = new ResponseObserver<JSONObject>() {
                                  @Override
                                  public void onNextVerified(JSONObject json) {
                                    dialog.dismiss();
                                    DialogUtils.showMessageDialog(NotificationFragment.this.g(), NotificationFragment.this.a(R.string.thank_you),
                                            NotificationFragment.this.a(R.string.not_action_message),
                                            null);
                                  }

                                  @Override
                                  public void onErrorVerified(Throwable e, ApiResponse errorFormat) {
                                    // On failure the sheet stays open, so the user can retry with
                                    // the same text.
                                    Toast.makeText(NotificationFragment.this.g(), "Error while saving the action", Toast.LENGTH_LONG).show();
                                  }
                                };
                        // Sends this notification's id with the text typed in the sheet. On
                        // success the sheet is closed and a thank-you message dialog follows.
                        NetworkClient.getRetroClient(NotificationFragment.this.n()).markNotification(notification.getId(), inputText.getText().toString())
                                .a(h.a.r.b.a.a())
                                .b(h.a.y.a.a())
                                .c(markObserver);
                        // This observer is passed to disposables.c, just as loadNotifications does
                        // with its own observer.
                        disposables.c((h.a.s.b) markObserver);
                      }
                    });

                    negativeButton.setOnClickListener(new View.OnClickListener() {
                      @Override
                      public void onClick(View view) {
                        dialog.dismiss();
                      }
                    });

                    dialog.show();
                  }
                }
        ));
      }
    };

    //get notification
    loadNotifications();
  }

  /**
   * reset whole state
   */
  private void resetState() {
    adapter = null;
    pagination = null;
    page = null;
    loading = false;
    searchQuery = "";
  }

  /**
   * Load the notifications
   */
  private void loadNotifications() {
    // Turns on the spinner and the loading flag for the whole request. Both are turned off again
    // on success, inside showNotifications, and on error.
    refreshLayout.setRefreshing(true);
    setLoading(true);
    // Uses the page field as it stands at call time, so callers set page before calling.
    h.a.h_2<PaginationResponse<Notification>> listObservable = NetworkClient.getRetroClient(n()).getNotifications(page)
            .b(h.a.y.a.a()).a(h.a.r.b.a.a());
    ResponseObserver<PaginationResponse<Notification>> observer = new ResponseObserver<PaginationResponse<Notification>>() {
      @Override
      public void onNextVerified(PaginationResponse<Notification> paginationResponse) {
        refreshLayout.setRefreshing(false);
        showNotifications(paginationResponse);
      }

      @Override
      public void onErrorVerified(Throwable e, ApiResponse errorFormat) {
        refreshLayout.setRefreshing(false);
        setLoading(false);
        // On error the list keeps what it already shows, and a short Snackbar is built with the
        // connection error text.
        Snackbar snackbar = Snackbar.make(list, NotificationFragment.this.a(R.string.connect_error_msg), Snackbar.LENGTH_SHORT);
        snackbar.j();
        e.printStackTrace();
      }
    };

    listObservable.c(observer);
    disposables.c((h.a.s.b) observer);
  }

  /**
   * Shows a loaded page of notifications, or the empty view when it has none.
   * @param paginationResponse
   */
  private void showNotifications(PaginationResponse<Notification> paginationResponse) {
    // Pagination is stored before the empty check, so even an empty page updates the counts the
    // scroll listener reads.
    pagination = paginationResponse.getPagination();

    if (paginationResponse.getData().size() > 0) {
      setEmptyState(false);
      // The first page after a reset creates the adapter and sets it on the list. Later pages
      // reuse it.
      if (adapter == null) {
        adapter = new NotificationRecyclerViewAdapter(g().getApplicationContext());
        adapter.addItems(paginationResponse.getData());
        list.setAdapter(adapter);
        list.setVisibility(View.VISIBLE);
      }
      else {
        adapter.addItems(paginationResponse.getData());
        // Passes the start index and the size of the appended page. For example, if getItemCount
        // returns 30 after adding a 10-item page, the call is (20, 10).
        adapter.b(adapter.getItemCount() - paginationResponse.getData().size(), paginationResponse.getData().size());
      }
    }
    else {
      setEmptyState(true);

    }

    // Loading is cleared only after the items are in place, so the scroll listener cannot ask for
    // the next page before this one is added.
    setLoading(false);
  }

  /**
   * to maintain the whole state of the list
   * @param loading
   */
  private void setLoading(boolean loading) {
    // The flag is kept even while no adapter exists. The adapter is told only once it has been
    // created.
    this.loading = loading;
    if (adapter != null) {
      adapter.setLoading(loading);
      // Passes the last index to adapter.c, for example 29 when the adapter holds 30 items.
      adapter.c(adapter.getItemCount() - 1);
    }

  }

  /**
   * set the items or no itemview
   * @param isEmpty
   */
  private void setEmptyState(boolean isEmpty) {
    if (isEmpty) {
      noItemView.setVisibility(View.VISIBLE);
      list.setVisibility(View.GONE);
    }
    else {
      noItemView.setVisibility(View.GONE);
      list.setVisibility(View.VISIBLE);
    }
  }

}
