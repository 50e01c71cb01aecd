/*
 * Shows the production dashboard as a list of sections, with pull-to-refresh. On view creation it
 * reuses the sections kept by DataManager when there are any, and otherwise fetches them. Each
 * fetch through loadDashboard stores the result back in DataManager and shows it, so later views
 * of the fragment start from the stored list. It also sets up the zemin.notification objects and
 * passes them the board view.
 */
package com.telsavik.oneplace.ui.fragments.dashboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telsavik.oneplace.R;
import com.telsavik.oneplace.adapters.DasboardRecyclerViewAdapter;
import com.telsavik.oneplace.data.model.DataManager;
import com.telsavik.oneplace.data.model.dashboard.DashboardSectionResource;
import com.telsavik.oneplace.network.services.ApiResponse;
import com.telsavik.oneplace.network.services.NetworkClient;
import com.telsavik.oneplace.network.services.ResponseObserver;
import com.telsavik.oneplace.ui.fragments.BaseFragment2;

import java.util.List;

import zemin.notification.NotificationView;
import zemin.notification.j_2;
import zemin.notification.m_2;
import zemin.notification.p_2;

public class ProductionDasboardFragment extends BaseFragment2 {
  @BindView(R.id.recycler_view)
  RecyclerView recyclerView;
  @BindView(R.id.swipeRefreshLayout)
  SwipeRefreshLayout refreshLayout;
  @BindView(R.id.board)
  NotificationView notificationView;
  private j_2 notificationManager;
  private p_2 notificationBuilder;
  private m_2 notificationSettings;


  /**
   * Creates the fragment with no arguments.
   */
  public static ProductionDasboardFragment newInstance() {
    ProductionDasboardFragment productionDasboardFragment = new ProductionDasboardFragment();
    return productionDasboardFragment;
  }

  @Override
  public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_dashboard_view, null);
    return rootView;
  }


  @Override
  public void a(View view, Bundle savedInstanceState) {
    super.a(view, savedInstanceState);
    ButterKnife.bind(this, view);
    recyclerView.setLayoutManager(new LinearLayoutManager(n()));

    List<DashboardSectionResource> dashboardSectionResourceList = DataManager.getInstance().getDashboardSectionResources();
    // A null list and an empty list are both treated as nothing stored, and both lead to a network
    // load.
    if (dashboardSectionResourceList != null && dashboardSectionResourceList.size() > 0) {
      showSections(dashboardSectionResourceList);
    } else {
      loadDashboard();
    }


    refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        // Refresh always fetches again, even when stored sections are showing.
        loadDashboard();
      }
    });

    // The three notification fields come from the object returned by j_2.e() and are set with
    // boolean flags. notificationView is then passed to notificationBuilder.a.
    notificationManager = j_2.e();
    notificationManager.d();
    notificationBuilder = notificationManager.c();
    notificationSettings = notificationManager.b();
    notificationSettings.b(true);
    notificationSettings.a(true);
    notificationBuilder.a(true);
    notificationSettings.b(true);
    notificationBuilder.a(notificationView);
  }

  public void noOp() {
  }

  private void showSections(List<DashboardSectionResource> resourceList) {
    // Builds a new adapter on each call, so a refresh replaces the whole list instead of merging
    // with it.
    final RecyclerView.Adapter adapter = new DasboardRecyclerViewAdapter(n(), resourceList);
    recyclerView.setAdapter(adapter);
    adapter.e();
  }

  public void loadDashboard() {
    refreshLayout.setRefreshing(true);
    NetworkClient.getRetroClient(n()).getProductionDashboard()
        .b(h.a.y.a.a())
        .a(h.a.r.b.a.a())
        .c(new ResponseObserver<List<DashboardSectionResource>>() {
          @Override
          public void onErrorVerified(Throwable e, ApiResponse errorFormat) {
            // On error only the spinner stops. The list and the stored sections stay as they were.
            refreshLayout.setRefreshing(false);
          }

          @Override
          public void onNextVerified(List<DashboardSectionResource> dashboard) {
            refreshLayout.setRefreshing(false);
            //store it
            DataManager.getInstance().setDashboardSectionResources(dashboard);
            showSections(dashboard);
          }
        });
  }
}
