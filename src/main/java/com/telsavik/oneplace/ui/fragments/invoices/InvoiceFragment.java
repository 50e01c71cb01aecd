package com.telsavik.oneplace.ui.fragments.invoices;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telsavik.oneplace.R;
import com.telsavik.oneplace.adapters.InvoiceAdapter;
import com.telsavik.oneplace.config.FeatureFlags;
import com.telsavik.oneplace.data.model.common.Pagination;
import com.telsavik.oneplace.data.model.invoice.Invoice;
import com.telsavik.oneplace.data.model.response.PaginationResponse;
import com.telsavik.oneplace.network.ActionCallbackAdapter;
import com.telsavik.oneplace.network.DeleteCallback;
import com.telsavik.oneplace.network.api.ApiClient;
import com.telsavik.oneplace.network.api.ApiError;
import com.telsavik.oneplace.network.api.VerifiedObserver;
import com.telsavik.oneplace.utils.ArgumentUtils;
import com.telsavik.oneplace.utils.DialogUtils;
import com.telsavik.oneplace.ui.activities.FragmentHost;
import com.telsavik.oneplace.ui.presenters.InvoicePresenter;
import com.telsavik.oneplace.ui.fragments.BaseFragment2;
import com.google.android.material.snackbar.Snackbar;

import e.a.h_2;
import e.a.s.b_2;

import org.json.JSONObject;

/**
 * Paged invoice list with a type filter, search, pull-to-refresh, delete after confirmation, and
 * opening an invoice in AddInvoiceFragment.
 */
public class InvoiceFragment extends BaseFragment2 {


	InvoicePresenter presenter;

	@BindView (R.id.recycler_view)
	RecyclerView recyclerView;

	@BindView (R.id.refreshLayout)
	SwipeRefreshLayout refreshLayout;

	/**
	 * Page number passed to the service as a string; resetState sets it to null and loadInvoices
	 * sends it unchanged.
	 */
	String page;

	InvoiceAdapter adapter;

	InvoiceAdapter.InvoiceActionListener itemListener;
	String searchText;

	/**
	 * Blocks a second next-page request while one is in flight; volatile because it is written
	 * from scroll, request and error callbacks.
	 */
	volatile boolean loading;

	DeleteCallback<Invoice> presenterCallback;

	Pagination pagination;

	/**
	 * Null means no type filter; resetState does not clear it, so the filter survives refresh,
	 * resume and search.
	 */
	String invoiceType;

	@BindView (R.id.noItemView)
	RelativeLayout noItemView;

	@BindView (R.id.group)
	RadioGroup group;

	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate (R.layout.fragment_invoice, null);
		return view;
	}

	@Override
	public void onViewCreated (View view, Bundle savedInstanceState) {
		super.onViewCreated (view, savedInstanceState);
		unbinder = ButterKnife.bind (this, view);

		resetState ();
		presenterCallback = new ActionCallbackAdapter<Invoice> () {
			@Override
			public void onError (Throwable throwable, ApiError apiError) {
				DialogUtils.showErrorDialog (g (), InvoiceFragment.this.a (R.string.error), apiError.getErrorMessage (), null);
			}

			@Override
			public void onSuccess (String result) {
				Snackbar.make (recyclerView, InvoiceFragment.this.a (R.string.item_deleted_msg), Snackbar.LENGTH_SHORT).j ();
			}

			@Override
			public void onProgress (boolean progress) {
				if (progress) {
					showProgress ();
				} else {
					hideProgress ();
				}
			}

			@Override
			public void onItemDeleted (int position, JSONObject value) {
				if (adapter != null)
					adapter.f (position);
			}
		};

		presenter = new InvoicePresenter (g ().getApplicationContext (), presenterCallback);

		recyclerView.setHasFixedSize (true);
		recyclerView.setLayoutManager (new LinearLayoutManager (n ()) {
			@Override
			public boolean D () {
				return true;
			}
		});
		refreshLayout.setOnRefreshListener (new SwipeRefreshLayout.OnRefreshListener () {
			@Override
			public void onRefresh () {
				// Dropping the adapter makes showPage build a new list from the first page instead
				// of appending.
				resetState ();
				loadInvoices ();
			}
		});
		recyclerView.a (new RecyclerView.OnScrollListener () {
			@Override
			public void onScrollStateChanged (RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged (recyclerView, newState);
			}

			@Override
			public void onScrolled (RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled (recyclerView, dx, dy);
				// Only downward scrolls can reach the end of the list.
				if (dy <= 0)
					return;

				LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager ();
				if (InvoiceFragment.this.adapter == null)
					return;

				int total = InvoiceFragment.this.adapter.getItemCount ();
				// Request the next page once the last item comes into view
				if (!loading && layoutManager != null && layoutManager.I () == total - 1) {
					// Stop when no page has arrived yet, there is a single page, or the current
					// page is the last.
					if (pagination == null || pagination.getTotalPages () <= 1 || pagination.getCurrentPage () == pagination.getTotalPages ())
						return;
					if (InvoiceFragment.this.adapter != null) {
						// Next page is current plus one, e.g. page 2 of 5 requests "3".
						page = (pagination.getCurrentPage () + 1) + "";
						setLoading (true);
						InvoiceFragment.this.loadInvoices ();
					}
				}
			}
		});

		itemListener = new InvoiceAdapter.InvoiceActionListener () {
			@Override
			public void onItemClick (int position, Object item) {
				Invoice invoice = (Invoice) item;
				String data = ArgumentUtils.toJson (item);
				AddInvoiceFragment fragment = AddInvoiceFragment.newInstance (invoice.getInvoiceType (), data);
                ((FragmentHost) g()).showBackButton(true);
                ((FragmentHost) g()).openFragment(fragment, AddInvoiceFragment.class.getName());
			}

			@Override
			public void onDeleteClick (int position, Object item) {
				confirmDelete (position, (Invoice) item);
			}

			@Override
			public void onFinalize (int position, Object item) {
				openProductForm (position, (Invoice) item);
			}
		};

		if (FeatureFlags.isInvoiceFilterHidden (n ())) {
			group.setVisibility (View.GONE);
		}
		group.setOnCheckedChangeListener (new RadioGroup.OnCheckedChangeListener () {
			@Override
			public void onCheckedChanged (RadioGroup group, int checkedId) {
				RadioButton selectedGroup = group.findViewById (checkedId);

				// The filter is chosen by the button's visible text, compared ignoring case; any
				// other label clears the type filter.
				if (selectedGroup.getText ().toString ().equalsIgnoreCase ("Pending"))
					invoiceType = "PENDING";
				else if (selectedGroup.getText ().toString ().equalsIgnoreCase ("Consumable"))
					invoiceType = "CONSUMABLE";
				else if (selectedGroup.getText ().toString ().equalsIgnoreCase ("Product"))
					invoiceType = "PRODUCT";
				else if (selectedGroup.getText ().toString ().equalsIgnoreCase ("Powder"))
					invoiceType = "POWDER";
				else
					invoiceType = null;
				// resetState also empties searchText, so changing the filter drops the current
				// search.
				resetState ();
				loadInvoices ();
			}
		});
		loadInvoices ();

	}

	@Override
	protected void onBackPressed2 () {
		g().onBackPressed ();
	}

	@Override
	public void X () {
		super.X ();

	}

	@Override
	public void onResume () {
		super.onResume ();
		// Reloads from the first page on every resume, including returning from
		// AddInvoiceFragment.
		resetState ();
		loadInvoices ();
	}

	@Override
	public boolean onQueryTextSubmit (String s) {
		if (Q ()) {
			resetState ();
			// Set after resetState, which would otherwise reset it to "".
			searchText = s;
			loadInvoices ();
		}
		return true;
	}

	private void loadInvoices () {
		refreshLayout.setRefreshing (true);
		setLoading (true);

		// Sends the current page, invoiceType and searchText, so callers must set those before
		// calling.
		h_2<PaginationResponse<Invoice>> request = ApiClient.getService (n ()).getInvoices (page, invoiceType, searchText).b (e.a.y.a_2.a ()).a (e.a.r.b.a_2.a ());

		VerifiedObserver<PaginationResponse<Invoice>> observer = new VerifiedObserver<PaginationResponse<Invoice>> () {
			@Override
			public void onNextVerified (PaginationResponse<Invoice> response) {
				refreshLayout.setRefreshing (false);
				showPage (response);
			}

			@Override
			public void onErrorVerified (Throwable e, ApiError apiError) {
				refreshLayout.setRefreshing (false);
				// Clearing loading lets a later scroll request the same page again.
				setLoading (false);
				Snackbar.make (recyclerView, InvoiceFragment.this.a (R.string.connect_error_msg), Snackbar.LENGTH_SHORT).j ();
				e.printStackTrace ();
			}
		};
		request.c (observer);
		// The observer itself is stored as the disposable.
		disposables.c ((b_2) observer);
	}

	private void deleteInvoice (int position, Invoice invoice) {
		showProgress ();
		b_2 disposable = presenter.deleteInvoice (position, invoice);
		disposables.c (disposable);
	}

	private void showPage (PaginationResponse<Invoice> response) {
		// Pagination is updated even when the page holds no items.
		pagination = response.getPagination ();
		if (response.getData ().size () > 0) {
			showEmptyState (false);
			// The first non-empty page creates the adapter and attaches the item listener; later
			// pages are appended to it.
			if (adapter == null) {
				adapter = new InvoiceAdapter (g ().getApplicationContext ());
				adapter.setListener (itemListener);
				adapter.addItems (response.getData ());
				recyclerView.setAdapter (adapter);
			} else {
				adapter.addItems (response.getData ());
				adapter.b (adapter.getItemCount (), response.getData ().size ());
			}
		} else {
			showEmptyState (true);
		}
		// Loading ends only once the page is applied, for both empty and non-empty results.
		setLoading (false);
	}

	private void resetState () {
		// With no adapter, the next response starts a new list instead of being appended.
		adapter = null;
		pagination = null;
		page = null;
		searchText = "";
		loading = false;
	}

	private void setLoading (boolean loading) {
		this.loading = loading;
		// Without an adapter only the field changes; the adapter's loading state is updated once
		// it exists.
		if (adapter != null) {
			adapter.setLoading (loading);
			adapter.c (adapter.getItemCount () - 1);
		}
	}

	private void showEmptyState (boolean value) {
		if (value) {
			noItemView.setVisibility (View.VISIBLE);
			recyclerView.setVisibility (View.GONE);
		} else {
			noItemView.setVisibility (View.GONE);
			recyclerView.setVisibility (View.VISIBLE);
		}
	}


	private void confirmDelete (int position, Invoice invoice) {
		// Deletion runs only on confirm; cancelling does nothing.
		DialogUtils.showConfirmDialog (g (), "Sure ?", "Are you sure you want to delete this invoice  ?", new DialogUtils.ConfirmListener () {
			@Override
			public void onConfirm () {
				deleteInvoice (position, invoice);
			}

			@Override
			public void onCancel () {
			}
		});
	}

	private void openProductForm (int position, Invoice invoice) {
		// Changes the passed invoice in place before serializing it, so the form opens it as a
		// product with pendingToProduct set.
		invoice.setInvoiceType ("PRODUCT");
		invoice.setPendingToProduct (true);
		String data = ArgumentUtils.toJson (invoice);
		AddInvoiceFragment fragment = AddInvoiceFragment.newInstance (invoice.getInvoiceType (), data);
		((FragmentHost) g()).showBackButton(true);
        ((FragmentHost) g()).openFragment(fragment, AddInvoiceFragment.class.getName());
	}
}
