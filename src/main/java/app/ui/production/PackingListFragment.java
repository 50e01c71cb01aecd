/*
 * Shows a paged, searchable list of packings and handles each row's actions: delete, edit, divide,
 * label preview and label download. loadPackings requests the page held in `page` for the text in
 * `query`. showPackings then either builds the adapter from the first non-empty result or appends
 * to it. Scrolling down to the last row asks for the next page, but only while loadingMore is
 * false. resetState clears the paging state and the query, so refresh and onQueryTextChange both
 * start again at the first page. onViewCreated must build presenter and actionListener before its
 * first loadPackings, because showPackings hands actionListener to each new adapter.
 */
package app.ui.production;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telsavik.oneplace.R;
import base.BaseActivity;
import app.invoice.adapter.PackingAdapter;
import app.crud.PackingPresenter;
import app.listener.PackingActionListener;
import app.ui.BaseSearchFragment;
import app.util2.Dialogs;
import app.util2.Formatters;
import app.util2.LabelFileHelper;
import app.validation.FormValidator;
import app.validation.NonNegativeDecimalRule;
import app.validation.PositiveIntegerRule;
import app.viewbinding.RefreshListBinding;

import com.telsavik.oneplace.data.model.common.Pagination;
import com.telsavik.oneplace.data.model.packing.Packing;
import com.telsavik.oneplace.data.model.response.PaginationResponse;
import com.telsavik.oneplace.data.model.response.SuccessResponse;
import com.telsavik.oneplace.network.DefaultViewInterfacePresenter;
import com.telsavik.oneplace.network.ViewInterface;
import com.telsavik.oneplace.network.services.ApiResponse;
import com.telsavik.oneplace.network.services.NetworkClient;
import com.telsavik.oneplace.network.services.ResponseObserver;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.snackbar.Snackbar;
import com.rajat.pdfviewer.PdfViewerActivity;
import com.rajat.pdfviewer.util.saveTo;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import config.ApiConstants;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Holds the listing state that loadPackings, showPackings and the scroll listener share; all of it
 * is read and written on the main thread, where the request results are observed.
 */
public class PackingListFragment extends BaseSearchFragment {
    RefreshListBinding binding;
    /**
     * Page number sent to listPacking as text. It is null after resetState and becomes the next
     * page number when the list is scrolled to its end.
     */
    String page;
    ViewInterface viewInterface;
    Pagination pagination;
    /**
     * True from the start of a list request until its result or error arrives. While it is true
     * the scroll listener asks for no further page, and it also decides whether the adapter shows
     * its footer.
     */
    volatile boolean loadingMore;
    PackingAdapter adapter;
    PackingActionListener actionListener;
    PackingPresenter presenter;
    /**
     * The latest list request, kept so onQueryTextChange can dispose it before starting over.
     */
    Disposable listRequest;

    /**
     * Saves pagination even when the page is empty, so the scroll check always sees the latest
     * page numbers.
     */
    private void showPackings(PaginationResponse response) {
        pagination = response.getPagination();
        if (response.getData().size() > 0) {
            showEmptyState(false);
            if (adapter == null) {
                // A null adapter means this is the first page since resetState, so a new adapter
                // is built and set on the list, replacing any rows shown before.
                adapter = new PackingAdapter(getActivity().getApplicationContext());
                adapter.setListener(actionListener);
                adapter.addItems(response.getData());
                binding.recyclerList.setAdapter(adapter);
            } else {
                adapter.addItems(response.getData());
                // The inserted range starts where the new rows begin. For example, if getItemCount
                // returns 30 after 10 rows are added, the range starts at 20 and has 10 rows.
                adapter.notifyItemRangeInserted(adapter.getItemCount() - response.getData().size(), response.getData().size());

            }
        } else if (adapter == null) {
            // An empty first page switches to the empty view; an empty later page leaves the rows
            // shown.
            showEmptyState(true);
        }
        // Runs for empty and non-empty pages alike, so a later scroll can ask for the next page.
        setLoadingMore(false);
    }

    /**
     * notifyParentUpdate runs before the delete request, in the same way that showLoading(true) in
     * viewInterface does. The returned subscription joins disposables so it can be cleared with
     * the others.
     */
    private void deletePacking(int position, Packing packing) {
        notifyParentUpdate();
        Disposable subscription = presenter.deletePacking2(position, packing);
        disposables.add(subscription);
    }

    private void confirmDeletePacking(int position, Packing packing) {
        // Only onConfirm acts; cancelling leaves the packing untouched.
        Dialogs.showConfirmDialog(getActivity(), "Sure ?", "Are you sure you want to delete this packing  ?", new Dialogs.DialogCallback() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                deletePacking(position, packing);
            }
        });
    }

    /**
     * Asks for a quantity, a count and a square-sheet choice, then sends them with the packing id
     * to dividePacking. Quantity must pass PositiveIntegerRule and count must pass
     * NonNegativeDecimalRule before any request is made.
     */
    private void showDivideDialog(Packing packing) {

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getContext());
        builder.setTitle("Divide Packing");
        // Get the layout inflater
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View contentView = inflater
                .inflate(R.layout.dialog_divide_packing, null);
        AppCompatEditText etQuantity = contentView.findViewById(R.id.et_quantity);
        AppCompatEditText etCount = contentView.findViewById(R.id.et_count);
        MaterialCheckBox cbSquareSheet = contentView.findViewById(R.id.cb_square_sheet);

        builder.setView(contentView);

        FormValidator.Builder validationBuilder = new FormValidator.Builder();
        validationBuilder.addRule(etQuantity, new PositiveIntegerRule(getString(R.string.invalid_value), false));
        validationBuilder.addRule(etCount, new NonNegativeDecimalRule(getString(R.string.invalid_value), false));

        FormValidator validator = validationBuilder.build();

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        // Set on the shown dialog's button below, so that a failed check keeps the dialog open.
        DialogInterface.OnClickListener divide = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                if (validator.validate()) {
                    int checked = 0;
                    // The checkbox is sent as 1 when checked and 0 when not.
                    if (cbSquareSheet.isChecked()) checked = 1;
                    // Paired with requestSearch, which runs in both the success and the error
                    // callbacks below.
                    notifyParentUpdate();
                    NetworkClient.getRetroClient(getContext())
                            .dividePacking(packing.getPackingId(),
                                    etQuantity.getText().toString(), etCount.getText().toString(), checked)
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(new ResponseObserver<SuccessResponse>() {
                                @Override
                                public void onNextVerified(SuccessResponse response) {
                                    requestSearch();
                                    // The dialog is dismissed only on success; after an error it
                                    // stays open with the values entered.
                                    dialog.dismiss();
                                    Dialogs.showSuccessDialog(PackingListFragment.this.getActivity(), "Success", response.getMessage(), new Dialogs.DialogCallback() {
                                        @Override
                                        public void onCancel() {

                                        }

                                        @Override
                                        public void onConfirm() {
                                            // Confirming the success message reloads the list from
                                            // the first page while keeping the current search
                                            // text.
                                            refresh();
                                        }
                                    });
                                }

                                @Override
                                public void onErrorVerified(Throwable t, ApiResponse response) {
                                    // After an error the list is not reloaded; only the error
                                    // message is shown.
                                    requestSearch();
                                    Dialogs.showDialogOnUiThread(PackingListFragment.this.getActivity(), "Error", response.getDefaultMessage(), null);
                                }
                            });
                }
            }
        };
        builder.setPositiveButton("Divide", null);

        AlertDialog dialog = builder.create();
        dialog.show();
        // getButton returns the button only after show(), so this line must follow dialog.show().
        // The listener set here replaces the default one, which would dismiss the dialog on every
        // click.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> divide.onClick(dialog, DialogInterface.BUTTON_POSITIVE));

    }

    /**
     * Starts over: all listing state but the query is cleared before the first page is requested.
     */
    private void refresh() {
        // resetState sets query to an empty string, so the text is held here and put back before
        // loading.
        String searchText = query;
        resetState();
        query = searchText;
        loadPackings();
    }

    /**
     * Switches between the empty view and the list so that only one of them is visible.
     */
    private void showEmptyState(boolean show) {
        if (show) {
            binding.includedLayout.emptyView.setVisibility(View.VISIBLE);
            binding.recyclerList.setVisibility(View.GONE);
        } else {
            binding.includedLayout.emptyView.setVisibility(View.GONE);
            binding.recyclerList.setVisibility(View.VISIBLE);
        }
    }

    private void loadPackings() {
        // The refresh spinner stays on until either callback below turns it off.
        binding.refreshLayout.setRefreshing(true);
        // Set before the request is sent, so a scroll that fires meanwhile does not start a second
        // request.
        setLoadingMore(true);
        Disposable sb = NetworkClient.getRetroClient(getContext())
                .listPacking(page, query)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResponseObserver<PaginationResponse>() {
                    @Override
                    public void onNextVerified(PaginationResponse response) {
                        binding.refreshLayout.setRefreshing(false);
                        showPackings(response);
                    }

                    @Override
                    public void onErrorVerified(Throwable t, ApiResponse response) {
                        binding.refreshLayout.setRefreshing(false);
                        // The error path clears loadingMore itself because showPackings does not
                        // run. Scrolling to the bottom again can then retry.
                        setLoadingMore(false);
                        Snackbar.make(binding.recyclerList, PackingListFragment.this.getString(R.string.load_failed), Snackbar.LENGTH_SHORT).show();
                        t.printStackTrace();
                    }
                });
        // Kept for onQueryTextChange and also added to disposables. An earlier request is not
        // disposed here.
        listRequest = sb;
        disposables.add(sb);
    }

    /**
     * With adapter and pagination null, the next result is treated as a first page. The scroll
     * listener asks for nothing until that page arrives.
     */
    private void resetState() {
        adapter = null;
        pagination = null;
        page = null;
        loadingMore = false;
        query = "";
    }

    /**
     * The footer is taken to be the adapter's last position, so that position is redrawn each time
     * the flag changes.
     */
    private void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
        if (adapter != null) {
            adapter.setShowFooter(loadingMore);
            adapter.notifyItemChanged(adapter.getItemCount() - 1);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new view starts at the first page with an empty query.
        resetState();
        // Receives the presenter's callbacks. showLoading(true) and showLoading(false) map to
        // notifyParentUpdate and requestSearch, the same pairing the other actions use.
        // itemDeleted removes the row at the given position.
        viewInterface = new DefaultViewInterfacePresenter() {

            @Override
            public void showError(Throwable t, ApiResponse response) {
                Dialogs.showDialogOnUiThread(getActivity(), getString(R.string.error_title), response.getDefaultMessage(), null);
            }

            @Override
            public void showLoading(boolean show) {

                if (show) {
                    notifyParentUpdate();
                } else {
                    requestSearch();
                }
            }

            @Override
            public void showSnackMessage(String message) {
                Snackbar.make(binding.recyclerList, message, Snackbar.LENGTH_SHORT).show();
            }

            @Override
            public void itemDeleted(int postion, JSONObject item) {
                if (adapter != null) {
                    adapter.removeItem(postion);
                }
            }
        };
        presenter = new PackingPresenter(getActivity().getApplicationContext(),viewInterface);
        binding.recyclerList.setHasFixedSize(true);
        binding.recyclerList.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean isAutoMeasureEnabled() {
                return true;
            }
        });
        binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        // Loads the next page only when all of these hold: the list is scrolled downward, no
        // request is running, the last adapter position is visible, and pagination shows pages
        // left.
        binding.recyclerList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (adapter != null) {
                        int total = adapter.getItemCount();

                        if (!loadingMore) {
                            if (layoutManager != null && layoutManager.findLastVisibleItemPosition() == total - 1) {
                                // bottom of list!
                                if (pagination != null && pagination.getTotalPages() > 1 && pagination.getCurrentPage() != pagination.getTotalPages()) {
                                    if (adapter != null) {
                                        // For example, currentPage 2 of totalPages 5 gives page
                                        // "3". When currentPage equals totalPages, or totalPages
                                        // is 1, no request is made.
                                        page = "" + (pagination.getCurrentPage() + 1);
                                        setLoadingMore(true);
                                        loadPackings();
                                    }


                                }
                            }
                        }
                    }

                }
            }
        });
        // Given to the adapter in showPackings, and called for the actions on each row.
        actionListener = new PackingActionListener() {
            @Override
            public void delete(int position, Object item) {
                confirmDeletePacking(position, (Packing) item);
            }

            @Override
            public void update(int position, Object item) {
                // Passes the packing to the edit screen as JSON and shows the back button before
                // switching fragments.
                PackingFragment fragment = PackingFragment.newInstance(Formatters.toJson(item));
                ((BaseActivity) getActivity()).setBackButtonVisible(true);
                ((BaseActivity) getActivity()).showFragment(fragment, PackingFragment.class.getName());
            }

            @Override
            public void onDivide(Packing item) {
                showDivideDialog(item);
            }

            @Override
            public void onPreviewLabel(Packing item) {
                // Opens the label in PdfViewerActivity straight from its URL. ASK_EVERYTIME has
                // the viewer ask where to save each time.
                String url = LabelFileHelper.Companion.buildLabelUrl(item);
                Intent intent = PdfViewerActivity.Companion
                        .launchPdfFromUrl(getContext(),url,"Label Preview "+item.getPackingId(), saveTo.ASK_EVERYTIME,true,new HashMap<>());
               startActivity(intent);

            }

            @Override
            public void onDownloadLabel(Packing item) {
                // Prepare label download and viewing
                LabelFileHelper.Companion.createLabelsDirectory(getContext());
                // Built from the packing id and its label size. For example, id 42 and label size
                // 4 give a URL ending in "label/download/42/4/pdf".
                String url = ApiConstants.baseUrl + "api/v1/production/label/download/"+item.getPackingId()+"/"+item.getLabelSize()+"/pdf";
                String filePath = LabelFileHelper.Companion.getLabelFilePath(getContext(), item);
                // Paired with the requestSearch calls in both download callbacks.
                notifyParentUpdate();
                LabelFileHelper.Companion.downloadLabel(url, filePath, new LabelFileHelper.DownloadCallback() {
                    @Override
                    public void onDownloaded(File file) {
                        requestSearch();
                        Log.d("com.telsavik.oneplace", "file length " + file.length());
                        // open file here
                        Uri uri = FileProvider.getUriForFile(getContext(),"com.telsavik.oneplace.fileprovider",file);

                        Intent intent = new Intent(Intent.ACTION_VIEW);

                        // FLAG_GRANT_READ_URI_PERMISSION lets the app that handles the intent read
                        // the content URI of the private file.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // The MIME type comes from the provider for this URI, so a PDF viewer can
                        // be chosen.
                        intent.setDataAndType(uri,getContext().getContentResolver().getType(uri));
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // Shown when no installed app can handle the intent; the downloaded
                            // file stays on disk.
                            Toast.makeText(getActivity(),"No Application available to view PDF",Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onFailed() {
                        requestSearch();
                        // Only a generic error message is shown here; the callback receives no
                        // details about the failure.
                        Dialogs.showDialogOnUiThread(getActivity(),"Error","Download Failed ",null);
                    }

                });

            }
        };
        loadPackings();
    }

    @Override
    protected void handleBackPress() {
            // Lets the activity handle back navigation.
            getActivity().onBackPressed();
    }

    @Override
    protected void onResumeHook() {
        super.onResumeHook();
        ((BaseActivity) getActivity()).setNavigationVisible(true);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Each text change restarts the listing from the first page with the new text, but only
        // while isVisible() holds. The event is reported as handled either way.
        if (isVisible()) {
            // Disposing the running request stops a result for the old text from arriving after
            // the reset.
            if (listRequest != null) listRequest.dispose();
            resetState();
            query = newText;
            loadPackings();
        }
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater,
                             ViewGroup viewGroup, Bundle bundle) {
        // The binding is inflated without a parent, and its root becomes this fragment's view.
        this.binding = RefreshListBinding.inflate(LayoutInflater.from(getContext()));
        return this.binding.getRoot();


    }
}
