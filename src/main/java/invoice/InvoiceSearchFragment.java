/*
 * Lists invoices page by page from listInvoice, filtered by the page, invoiceType and searchText
 * fields. The refresh, scroll, radio-filter, search and close-search handlers each reset or
 * advance that shared paging state and then call loadInvoices, which cancels the previous request
 * and hands the response to showPage. showPage builds the adapter from the first non-empty page
 * and appends later ones. Deletes go through InvoiceCrudPresenter, whose callback removes the row,
 * shows messages and, when its loading ends, calls requestSearch.
 */
package invoice;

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

import com.telsavik.oneplace.R;
import app.invoice.InvoiceFragment;
import app.invoice.adapter.InvoiceAdapter;
import com.telsavik.oneplace.data.model.common.Pagination;
import com.telsavik.oneplace.data.model.invoice.Invoice;
import com.telsavik.oneplace.data.model.response.PaginationResponse;
import com.telsavik.oneplace.network.DefaultViewInterfacePresenter;
import com.telsavik.oneplace.network.ViewInterface;
import com.telsavik.oneplace.network.services.NetworkClient;
import com.telsavik.oneplace.network.services.ApiResponse;
import com.telsavik.oneplace.network.services.ResponseObserver;
import app.util2.Formatters;
import app.util2.Dialogs;
import base.BaseActivity;
import app.crud.InvoiceCrudPresenter;
import app.ui.BaseSearchFragment;
import app.viewbinding.RadioFormBinding;
import com.google.android.material.snackbar.Snackbar;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

/**
 * Paged invoice list with a type filter, search, pull-to-refresh, delete after confirmation, and
 * opening an invoice in InvoiceFragment.
 */
public class InvoiceSearchFragment extends BaseSearchFragment {


	InvoiceCrudPresenter presenter;

	RadioFormBinding binding;

	RecyclerView recyclerView;

	SwipeRefreshLayout refreshLayout;

	/**
	 * Null asks for the first page; the scroll listener sets it to the next page number as a
	 * decimal string.
	 */
	String page;

	InvoiceAdapter adapter;

	InvoiceAdapter.InvoiceActionListener itemListener;
	String searchText;

	/**
	 * Keeps the scroll listener from asking for another page while one is in flight. loadInvoices
	 * sets it; showPage, a failed request and resetState clear it.
	 */
	volatile boolean loading;

	/**
	 * The observer of the latest page request, kept so the next loadInvoices can dispose it before
	 * its response appends to a list that has since been reset.
	 */
	private Disposable pageRequest;

	ViewInterface presenterCallback;

	/**
	 * Taken from the last response. It is null after resetState, which stops paging until a page
	 * arrives.
	 */
	Pagination pagination;

	/**
	 * Null means no type filter.
	 */
	String invoiceType;

	RelativeLayout noItemView;

	RadioGroup group;

	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = RadioFormBinding.inflate (LayoutInflater.from (getContext ()));
		recyclerView = binding.recyclerList;
		refreshLayout = binding.refreshLayout;
		noItemView = binding.includedLayout.emptyView;
		group = binding.radioGroup;
		return binding.getRoot ();
	}

	@Override
	public void onViewCreated (View view, Bundle savedInstanceState) {
		super.onViewCreated (view, savedInstanceState);

		resetState ();
		// The presenter reports through this callback. Errors show a dialog with the API's default
		// message, and the end of a loading phase calls requestSearch.
		presenterCallback = new DefaultViewInterfacePresenter () {
			@Override
			public void showError (Throwable throwable, ApiResponse apiError) {
				Dialogs.showDialogOnUiThread (getActivity (), getString (R.string.error), apiError.getDefaultMessage (), null);
			}

			@Override
			public void showSnackMessage (String result) {
				Snackbar.make (recyclerView, result, Snackbar.LENGTH_SHORT).show ();
			}

			@Override
			public void showLoading (boolean progress) {
				if (progress) {
					notifyParentUpdate ();
				} else {
					requestSearch ();
				}
			}

			@Override
			public void itemDeleted (int position, JSONObject value) {
				// The adapter is null after a reset, in which case there is no row to remove.
				if (adapter != null)
					adapter.removeItem (position);
			}
		};

		presenter = new InvoiceCrudPresenter (getActivity ().getApplicationContext (), presenterCallback);

		recyclerView.setHasFixedSize (true);
		recyclerView.setLayoutManager (new LinearLayoutManager (getContext ()) {
			@Override
			public boolean isAutoMeasureEnabled () {
				return true;
			}
		});
		refreshLayout.setOnRefreshListener (new SwipeRefreshLayout.OnRefreshListener () {
			@Override
			public void onRefresh () {
				// Dropping the adapter makes showPage build a new list from the first page instead
				// of appending. The search text stays.
				String query = searchText;
				resetState ();
				searchText = query;
				loadInvoices ();
			}
		});
		recyclerView.addOnScrollListener (new RecyclerView.OnScrollListener () {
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
				if (InvoiceSearchFragment.this.adapter == null)
					return;

				int total = InvoiceSearchFragment.this.adapter.getItemCount ();
				// Request the next page once the last item comes into view
				if (!loading && layoutManager != null && layoutManager.findLastVisibleItemPosition () == total - 1) {
					// With current page 2 of 3, page becomes "3" and a load starts. With page 3 of
					// 3, or a single page, nothing more is requested.
					if (pagination == null || pagination.getTotalPages () <= 1 || pagination.getCurrentPage () == pagination.getTotalPages ())
						return;
					if (InvoiceSearchFragment.this.adapter != null) {
						page = (pagination.getCurrentPage () + 1) + "";
						// Set before loadInvoices so that further scroll events during this frame
						// see loading and do not request the same page twice.
						setLoading (true);
						InvoiceSearchFragment.this.loadInvoices ();
					}
				}
			}
		});

		itemListener = new InvoiceAdapter.InvoiceActionListener () {
			@Override
			public void update (int position, Object item) {
				// The invoice goes to InvoiceFragment as JSON along with its type, and the form is
				// added on top of this list with the back button shown.
				Invoice invoice = (Invoice) item;
				String data = Formatters.toJson (item);
				InvoiceFragment fragment = InvoiceFragment.newInstance (invoice.getInvoiceType (), data);
                ((BaseActivity) getActivity()).showBackButton(true);
                ((BaseActivity) getActivity()).addFragment(fragment, InvoiceFragment.class.getName());
			}

			@Override
			public void delete (int position, Object item) {
				confirmDelete (position, (Invoice) item);
			}

			@Override
			public void onConfirm (int position, Object item) {
				openProductForm (position, (Invoice) item);
			}
		};

		group.setOnCheckedChangeListener (new RadioGroup.OnCheckedChangeListener () {
			@Override
			public void onCheckedChanged (RadioGroup group, int checkedId) {
				// The checked button's label, compared without case, picks the API type. Any other
				// label clears the filter.
				RadioButton selectedGroup = group.findViewById (checkedId);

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
				// resetState also clears searchText, so changing the type drops the current
				// search.
				resetState ();
				loadInvoices ();
			}
		});
		// The first load asks for the first page with no type filter and an empty search text.
		loadInvoices ();

	}

	@Override
	protected void handleBackPress () {
		getActivity().onBackPressed ();
	}

	@Override
	public void onResetState () {
		// The search view closed: back to the full list, keeping the type filter.
		resetState ();
		loadInvoices ();
	}

	@Override
	public boolean onQueryTextSubmit (String s) {
		// A hidden fragment ignores the submit, so only the list on screen reloads.
		if (isVisible ()) {
			resetState ();
			searchText = s;
			loadInvoices ();
		}
		return true;
	}

	private void loadInvoices () {
		// Disposing first means only the newest request can reach showPage.
		if (pageRequest != null)
			pageRequest.dispose ();
		refreshLayout.setRefreshing (true);
		setLoading (true);

		// The request runs on the IO scheduler and answers on the main thread, because both
		// callbacks touch views.
		Observable<PaginationResponse<Invoice>> request = NetworkClient.getRetroClient (getContext ()).listInvoice (page, invoiceType, searchText).subscribeOn (Schedulers.io ()).observeOn (AndroidSchedulers.mainThread ());

		ResponseObserver<PaginationResponse<Invoice>> observer = new ResponseObserver<PaginationResponse<Invoice>> () {
			@Override
			public void onNextVerified (PaginationResponse<Invoice> response) {
				refreshLayout.setRefreshing (false);
				showPage (response);
			}

			@Override
			public void onErrorVerified (Throwable e, ApiResponse apiError) {
				refreshLayout.setRefreshing (false);
				setLoading (false);
				Snackbar.make (recyclerView, getString (R.string.connect_error_msg), Snackbar.LENGTH_SHORT).show ();
				e.printStackTrace ();
			}
		};
		request.subscribeWith (observer);
		// The same observer is also added to the base class's subscriptions, presumably so it is
		// disposed with the fragment.
		pageRequest = observer;
		subscriptions.add (observer);
	}

	private void deleteInvoice (int position, Invoice invoice) {
		Disposable disposable = presenter.deleteInvoice2 (position, invoice);
		subscriptions.add (disposable);
	}

	private void showPage (PaginationResponse<Invoice> response) {
		pagination = response.getPagination ();
		// An empty later page changes nothing on screen. The empty view shows only when no adapter
		// exists, that is, when the very first page is empty.
		if (response.getData ().size () > 0) {
			showEmptyState (false);
			if (adapter == null) {
				// A new adapter is filled before setAdapter, so no insert notification is needed.
				adapter = new InvoiceAdapter (getActivity ().getApplicationContext ());
				adapter.setListener (itemListener);
				adapter.addItems (response.getData ());
				recyclerView.setAdapter (adapter);
			} else {
				// The insert range starts at the count before adding. For example, with 20 items
				// counted and 10 arriving, it covers positions 20 to 29.
				int start = adapter.getItemCount ();
				adapter.addItems (response.getData ());
				adapter.notifyItemRangeInserted (start, response.getData ().size ());
			}
		} else if (adapter == null) {
			showEmptyState (true);
		}
		setLoading (false);
	}

	private void resetState () {
		adapter = null;
		pagination = null;
		page = null;
		// Searches use an empty text rather than null.
		searchText = "";
		loading = false;
	}

	private void setLoading (boolean loading) {
		this.loading = loading;
		if (adapter != null) {
			adapter.setShowFooter (loading);
			// The footer is redrawn at the last position, where the adapter shows it while
			// loading.
			adapter.notifyItemChanged (adapter.getItemCount () - 1);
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
		Dialogs.showConfirmDialog (getActivity (), "Sure ?", "Are you sure you want to delete this invoice  ?", new Dialogs.DialogCallback () {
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
		// These setters change the list's own Invoice object before it is serialized, so the row
		// keeps the PRODUCT type and the pending flag afterwards.
		invoice.setInvoiceType ("PRODUCT");
		invoice.setPendingToProduct (true);
		String data = Formatters.toJson (invoice);
		InvoiceFragment fragment = InvoiceFragment.newInstance (invoice.getInvoiceType (), data);
		((BaseActivity) getActivity()).showBackButton(true);
        ((BaseActivity) getActivity()).addFragment(fragment, InvoiceFragment.class.getName());
	}
}
