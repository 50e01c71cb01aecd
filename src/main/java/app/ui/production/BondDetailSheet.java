/*
 * Shows a bottom sheet that looks up one material or packing record by id, typed in or scanned
 * from a Code 39 barcode, and lays out the server's answer as label/value rows in one container.
 * The arguments set the kind of lookup and a starting value. onCreateView writes that value into
 * the search box, so the text watcher runs onInputChanged, which checks length and digits and,
 * guarded by isLoading, calls fetchDetail. fetchDetail trims the container down to its shimmer
 * placeholder and sends the request on an IO thread. On the main thread it hands the result to
 * showMaterialDetail or showPackingDetail, which build their rows through the create* helpers.
 * Link rows for nested items open a further instance of this sheet, and onDestroyView drops any
 * request still pending.
 */
package app.ui.production;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.cardview.widget.CardView;

import com.telsavik.oneplace.R;
import app.config.Constants;
import app.util2.Formatters;
import app.util2.ViewUtils;
import app.viewbinding.BondSearchSheetBinding;
import com.telsavik.oneplace.data.model.bondfulldetail.BondFullDetail;
import com.telsavik.oneplace.data.model.bondfulldetail.MiniPackingDetail;
import com.telsavik.oneplace.data.model.material.MaterialRecipe;
import com.telsavik.oneplace.data.model.material.MaterialRecipeDetails;
import com.telsavik.oneplace.data.model.packing.Packing;
import com.telsavik.oneplace.data.model.packing.PackingDetail;
import com.telsavik.oneplace.data.model.production.MaterialProduction;
import com.telsavik.oneplace.data.model.production.QualityCheck;
import com.telsavik.oneplace.network.services.ApiResponse;
import com.telsavik.oneplace.network.services.NetworkClient;
import com.telsavik.oneplace.network.services.ResponseObserver;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textfield.TextInputLayout;

import io.github.g00fy2.quickie.QRResult;
import io.github.g00fy2.quickie.ScanCustomCode;
import io.github.g00fy2.quickie.config.BarcodeFormat;
import io.github.g00fy2.quickie.config.ScannerConfig;

import java.util.Arrays;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Holds the view binding, the lookup kind and starting id from the arguments, an in-flight flag
 * and the scanner launcher; every detail row is added to binding.detailContainer.
 */
public class BondDetailSheet extends BottomSheetDialogFragment {

    BondSearchSheetBinding binding;
    private TextInputLayout inputLayout;

    /**
     * type decides the lookup: an equalsIgnoreCase match on "Material" uses the material endpoint,
     * and fetchDetail sends any other value to the packing endpoint; value is the id pre-filled
     * into the search box.
     */
    String type, value;
    /**
     * Set by onInputChanged before a lookup and cleared only in the response callbacks, so typing
     * or scanning again while a request is pending starts no second request.
     */
    volatile boolean isLoading = false;
    /**
     * Every lookup subscription goes here so onDestroyView can dispose of all of them together;
     * clear() leaves the container usable for later adds.
     */
    private final CompositeDisposable viewRequests = new CompositeDisposable();

    ScanCustomCode scanner;
    ActivityResultLauncher<ScannerConfig> scanLauncher;

    /**
     * Reads back the two keys written by newInstance; it must run before anything reads type,
     * which onCreateView ensures by calling it before it registers the watcher or sets the text.
     */
    private void readArguments() {
        Bundle args = getArguments();
        type = args.getString("type");
        value = args.getString("value");
    }

    /**
     * Fetches the Material bottom-sheet frame from the dialog, opens it fully and sets its
     * collapsed peek height in pixels; it needs the dialog to exist, so it runs from
     * onActivityCreated and not from onCreateView.
     */
    private void expandSheet(int height) {
        FrameLayout bottomSheet = (FrameLayout) ((BottomSheetDialog) requireDialog()).findViewById(com.google.android.material.R.id.design_bottom_sheet);
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        behavior.setPeekHeight(height);
    }

    /**
     * The shimmer is looked up inside detailContainer on each call, so it only works while
     * fetchDetail keeps that placeholder in the container; it animates while shown and is removed
     * from layout once the data arrives.
     */
    private void showLoading(boolean isLoading) {
        ShimmerFrameLayout shimmer = binding.detailContainer.findViewById(R.id.shimmer_layout);
        if (isLoading) {
            shimmer.setVisibility(View.VISIBLE);
            shimmer.startShimmer();
        } else {
            shimmer.stopShimmer();
            shimmer.setVisibility(View.GONE);
        }
    }

    /**
     * Appends, in order: the material summary, each mixing entry, overall totals, each production
     * run, time and mould totals, each quality check, rejection totals, each packing entry and the
     * packed total. Nothing is cleared here, because fetchDetail has already emptied the
     * container.
     */
    private void showMaterialDetail(BondFullDetail s) {
        binding.detailContainer.addView(createSectionHeader(getString(R.string.material_detail)));

        MaterialRecipe recipe = s.getMaterial_detail();
        binding.detailContainer.addView(createRow(getString(R.string.material_id), recipe.getMaterialId() + ""));
        binding.detailContainer.addView(createRow(getString(R.string.created_at), recipe.getCreatedAt() + ""));
        binding.detailContainer.addView(createRow(getString(R.string.product_name), recipe.getBondProduct().getName() + ""));
        binding.detailContainer.addView(createRow(getString(R.string.design), recipe.getBondProduct().getBondDesign().getName() + " " + recipe.getBondProduct().getBondDesign().getSize()));
        binding.detailContainer.addView(createRow(getString(R.string.process), recipe.getBondProcess().getName()));
        binding.detailContainer.addView(createRow(getString(R.string.material_weight), Formatters.formatWeight(recipe.getWeight()) + ""));
        binding.detailContainer.addView(createRow(getString(R.string.expected_pcs), recipe.getExpectedPcs() + ""));
        binding.detailContainer.addView(createRow(getString(R.string.expected_completion_time), recipe.getExpectedCompletionTime() + ""));
        // The status row takes its background color from Formatters.parseStatus applied to the
        // status tag, and the result is passed straight to getColor as a color resource id.
        binding.detailContainer.addView(createHighlightedRow("Current Production Status", s.getMaterial_detail().getStatus().getName(), Formatters.parseStatus(s.getMaterial_detail().getStatus().getTag())));
        // The product's quantity unit is appended to every piece count below, so all the summaries
        // read in the same unit.
        String unit = recipe.getBondProduct().getQtyUnit();

        // This is the only list that is null-checked; when the server sends no mixing details, the
        // whole mixing section, header included, is left out.
        List<MaterialRecipeDetails> detail = s.getMaterial_detail().getDetailsList();
        if (detail != null) {
            binding.detailContainer.addView(createSectionHeader(getString(R.string.mixing_detail)));

            for (MaterialRecipeDetails dt : detail) {
                // Each mixing entry is headed by its mixing date, which repeats in the first row
                // under it.
                binding.detailContainer.addView(createColoredHeader(getString(R.string.mixing) + " :" + dt.getMixingDate(), R.color.mixing_header));
                binding.detailContainer.addView(createRow(getString(R.string.mixing_date), dt.getMixingDate()));
                binding.detailContainer.addView(createRow(getString(R.string.lot_no), dt.getLotNo()));
                binding.detailContainer.addView(createRow(getString(R.string.weight), Formatters.formatWeight(dt.getWeight())));
                binding.detailContainer.addView(createRow(getString(R.string.expected_pcs), dt.getExpectedPcs()));
                // A remark row appears only for a non-null, non-empty remark, and the updated-at
                // and updated-by rows only when an update time exists.
                if (dt.getRemark() != null && !"".equals(dt.getRemark()))
                    binding.detailContainer.addView(createRow(getString(R.string.remark), dt.getRemark()));
                binding.detailContainer.addView(createRow(getString(R.string.created_at), dt.getmCreatedAt()));
                binding.detailContainer.addView(createRow(getString(R.string.created_by), dt.getCreatedBy()));

                if (dt.getmUpdatedAt() != null) {
                    binding.detailContainer.addView(createRow(getString(R.string.updated_at), dt.getmUpdatedAt()));
                    binding.detailContainer.addView(createRow(getString(R.string.updated_by), dt.getUpdatedBy()));
                }
            }
        }

        binding.detailContainer.addView(createSectionHeader("Overall Production Summary"));

        // These three lists are iterated without a null check, both here and in the sections
        // below, so the response has to carry them, even if empty.
        List<MaterialProduction> production = s.getProduction_detail();
        List<QualityCheck> quality = s.getQuality_check();
        List<MiniPackingDetail> packDetail = s.getPacking_detail();
        // Running totals are kept in doubles, so counts print with a decimal part, for example
        // 40.0; otherAnswe is the total blocker duration in minutes.
        double mould = 0, remPiece = 0, eOut = 0, duration = 0, otherAnswe = 0,
                rejOvShQty = 0, rejUndQty = 0, rejShQty = 0, qty = 0, netQty = 0,
                productionPacked = 0;
        for (MaterialProduction m : production) {
            eOut += m.getElectricityOutDuration();
            // A missing duration counts as zero instead of failing the unboxing.
            duration += m.getDuration() == null ? 0 : m.getDuration();
            mould += m.getMould();
            remPiece += m.getRemainingPiece();
            otherAnswe += m.getOtherProdBlockerDuration();
        }

        for (QualityCheck check : quality) {
            rejOvShQty += check.getRejectionOverSizeQty();
            rejUndQty += check.getRejectionUnderSizeQty();
            rejShQty += check.getRejectionShapeQty();
            netQty += check.getNetQty();
            qty += check.getQty();
        }

        for (MiniPackingDetail m : packDetail) {
            productionPacked += m.getQty();
        }

        binding.detailContainer.addView(createRow(getString(R.string.total_mould), mould + ""));
        binding.detailContainer.addView(createRow(getString(R.string.total_remaining_pieces), remPiece + " " + unit));
        binding.detailContainer.addView(createRow(getString(R.string.piece_per_mould), recipe.getPiecePerMould() + " " + unit));
        // Produced pieces are full moulds times pieces per mould plus loose leftovers; for
        // example, 12 per mould × 40 moulds + 5 remaining gives 485.0.
        double totalProducedPiece = (recipe.getPiecePerMould() * mould) + remPiece;
        // The summed duration is cast to long, which drops any fraction, before it is formatted as
        // hours:minutes:seconds.
        binding.detailContainer.addView(createRow(getString(R.string.total_production_time), Formatters.formatHms((long) duration)));
        binding.detailContainer.addView(createRow(getString(R.string.total_produced_pieces), totalProducedPiece + " " + unit));
        binding.detailContainer.addView(createRow(getString(R.string.total_net_qty), netQty + " " + unit));
        binding.detailContainer.addView(createRow(getString(R.string.total_packed_qty), productionPacked + " " + unit));

        binding.detailContainer.addView(createSectionHeader(getString(R.string.production_detail)));
        // Second pass over the same production list, this time printing one block per run;
        // employee, machine and mould setting rows are skipped when the server leaves those
        // objects null.
        for (MaterialProduction m : production) {
            binding.detailContainer.addView(createColoredHeader("Production created on :" + m.getCreatedAt(), R.color.section_header));
            if (m.getEmployee() != null)
                binding.detailContainer.addView(createRow(getString(R.string.employee), m.getEmployee().getName() + ""));
            binding.detailContainer.addView(createRow(getString(R.string.mould), m.getMould() + ""));
            if (m.getMachine() != null)
                binding.detailContainer.addView(createRow(getString(R.string.machine), m.getMachine().getName() + ""));
            if (m.getMouldSettings() != null)
                binding.detailContainer.addView(createRow("MouldSetting", m.getMouldSettings().getName() + ""));
            binding.detailContainer.addView(createRow(getString(R.string.remaining_pieces), m.getRemainingPiece() + ""));
            binding.detailContainer.addView(createRow(getString(R.string.start_time), m.getStartTime() + ""));
            binding.detailContainer.addView(createRow(getString(R.string.end_time), m.getEndTime() + ""));
            // Per-run duration is formatted the same way as the total, with null treated as 0
            // seconds.
            binding.detailContainer.addView(createRow(getString(R.string.duration), Formatters.formatHms((m.getDuration() == null ? 0L : m.getDuration().longValue())) + ""));
            // Blocker durations are shown in minutes here, while the summary below passes the same
            // summed numbers through formatHms.
            binding.detailContainer.addView(createRow(getString(R.string.electricity_out_duration), m.getElectricityOutDuration() + " min"));
            binding.detailContainer.addView(createRow(getString(R.string.other_blocker_duration), m.getOtherProdBlockerDuration() + " min"));
            binding.detailContainer.addView(createRow(getString(R.string.other_blocker_reason), m.getOtherBlockerReason() + ""));
            binding.detailContainer.addView(createRow(getString(R.string.updated_at), m.getUpdatedAt() + ""));
        }

        binding.detailContainer.addView(createColoredHeader(getString(R.string.production_time_summary), R.color.section_header));
        binding.detailContainer.addView(createRow(getString(R.string.total) + " " + getString(R.string.duration), Formatters.formatHms((long) duration) + ""));
        binding.detailContainer.addView(createRow(getString(R.string.total) + " " + getString(R.string.electricity_out_duration), Formatters.formatHms((long) eOut) + ""));
        binding.detailContainer.addView(createRow(getString(R.string.total) + " " + getString(R.string.other_blocker_duration), Formatters.formatHms((long) otherAnswe) + ""));

        binding.detailContainer.addView(createColoredHeader(getString(R.string.production_mould_summary), R.color.section_header));
        binding.detailContainer.addView(createRow(getString(R.string.total) + " " + getString(R.string.mould), mould + ""));
        binding.detailContainer.addView(createRow(getString(R.string.total) + " " + getString(R.string.remaining_pieces), remPiece + "" + " " + unit));

        binding.detailContainer.addView(createSectionHeader("Quality Check Detail"));
        for (QualityCheck check : quality) {
            binding.detailContainer.addView(createColoredHeader(getString(R.string.quality_check_on) + check.getCreatedAt(), R.color.section_header));
            binding.detailContainer.addView(createRow(getString(R.string.qty), check.getQty() + ""));
            binding.detailContainer.addView(createRow(getString(R.string.rejection_over_size), check.getRejectionOverSizeQty() + " " + unit));
            binding.detailContainer.addView(createRow(getString(R.string.rejection_under_size), check.getRejectionUnderSizeQty() + " " + unit));
            binding.detailContainer.addView(createRow(getString(R.string.rejection_shape), check.getRejectionShapeQty() + " " + unit));
            // The per-check rejected total adds the three rejection kinds at display time; it is
            // not read from the server.
            binding.detailContainer.addView(createRow("Total Rejected Qty", (check.getRejectionOverSizeQty() + check.getRejectionUnderSizeQty() + check.getRejectionShapeQty()) + " " + unit));
            binding.detailContainer.addView(createRow("Net Qty", check.getNetQty() + " " + unit));
        }

        binding.detailContainer.addView(createColoredHeader("Production Piece Detail", R.color.section_header));
        binding.detailContainer.addView(createRow(getString(R.string.total) + " " + getString(R.string.rejection_over_size), rejOvShQty + " " + unit));
        binding.detailContainer.addView(createRow(getString(R.string.total) + " " + getString(R.string.rejection_under_size), rejUndQty + " " + unit));
        binding.detailContainer.addView(createRow(getString(R.string.total) + " " + getString(R.string.rejection_shape), rejShQty + " " + unit));
        binding.detailContainer.addView(createRow(getString(R.string.total) + " Rejected", (rejOvShQty + rejShQty + rejUndQty) + " " + unit));
        binding.detailContainer.addView(createRow(getString(R.string.total) + " " + getString(R.string.qty), qty + " " + unit));
        binding.detailContainer.addView(createRow(getString(R.string.total) + " " + getString(R.string.net_qty), netQty + " " + unit));

        // Takes the combined rejections as a percentage of the total checked quantity; for
        // example, (10 + 5 + 5) / 400 × 100 = 5, which formatAmount renders before " %" is added.
        double yield = ((rejOvShQty + rejShQty + rejUndQty) / qty) * 100;
        String yi = Formatters.formatAmount(yield);
        binding.detailContainer.addView(createRow(getString(R.string.rejection_percentage), yi + " %"));

        binding.detailContainer.addView(createSectionHeader("Packing Detail"));
        // One block per packing that took pieces from this material, followed by the packed total
        // collected in the first pass.
        for (MiniPackingDetail m : packDetail) {
            binding.detailContainer.addView(createColoredHeader("Packing created on :" + m.getCreatedAt(), R.color.section_header));
            binding.detailContainer.addView(createRow("Packing Id", m.getPackingId() + ""));
            binding.detailContainer.addView(createRow("Qty", m.getQty() + " " + unit));
            binding.detailContainer.addView(createRow("Updated At", m.getUpdatedAt() + ""));
        }

        binding.detailContainer.addView(createColoredHeader("Production Packing Detail", R.color.section_header));
        binding.detailContainer.addView(createRow("Total Packed Qty", Formatters.formatAmount(productionPacked) + " " + unit));

    }

    /**
     * Lays out the packing header, the extra coating, wire and spring rows when a coating color is
     * present, then one block per contained item. Each block's id is a link row that opens that
     * item in a new sheet.
     */
    private void showPackingDetail(Packing p) {
        binding.detailContainer.addView(createSectionHeader("Packing Detail"));
        binding.detailContainer.addView(createRow(getString(R.string.packing_id), p.getPackingId() + ""));
        binding.detailContainer.addView(createRow(getString(R.string.created_at), p.getCreatedAt() + ""));
        binding.detailContainer.addView(createRow(getString(R.string.weight), Formatters.formatWeight(p.getWeight()) + ""));
        // Unlike the material view, the unit comes from the packing itself and not from a product.
        binding.detailContainer.addView(createRow(getString(R.string.qty), p.getTotalQty() + " " + p.getTotalQtyUnit()));
        if (p.getCoatingColor() != null) {
            binding.detailContainer.addView(createRow(getString(R.string.coating_color), p.getCoatingColor() + ""));
            binding.detailContainer.addView(createRow(getString(R.string.wire_thickness), p.getWireThickness()));
            binding.detailContainer.addView(createRow(getString(R.string.spring_size), p.getSpringSize()));
        }

        // getMaterialId holds the id of either kind of child item, and its digit count picks the
        // link type passed on to the new sheet.
        for (PackingDetail m : p.getPackingDetail()) {
            binding.detailContainer.addView(createColoredHeader("Item Detail", R.color.section_header));
            // five-digit ids are materials, longer ones are nested packings
            if (m.getMaterialId().toString().length() == 5) {
                binding.detailContainer.addView(createLinkRow("Material", getString(R.string.material_id), m.getMaterialId() + ""));
            } else {
                binding.detailContainer.addView(createLinkRow("Packing", getString(R.string.packing_id), m.getMaterialId() + ""));
            }
            binding.detailContainer.addView(createRow(getString(R.string.qty), m.getQty() + ""));
            binding.detailContainer.addView(createRow(getString(R.string.created_at), m.getCreatedAt() + ""));
        }

    }

    /**
     * Fills the container from one server lookup; on the main thread, the call must come after
     * onCreateView has set binding and type.
     */
    private void fetchDetail(String val) {
        // The previous lookup's rows go; the loading placeholder stays.
        View shimmer = binding.detailContainer.findViewById(R.id.shimmer_layout);
        // The shimmer reference is taken before the container is emptied and put back right after,
        // so showLoading can still find it by id.
        binding.detailContainer.removeAllViews();
        binding.detailContainer.addView(shimmer);
        showLoading(true);
        // Hides any empty state left from an earlier lookup that found nothing.
        binding.emptyState.emptyView.setVisibility(View.GONE);
        if (type.equalsIgnoreCase("Material")) {
            // The request runs on an IO thread and its result is delivered on the main thread,
            // because the callbacks change views.
            viewRequests.add(NetworkClient.getRetroClient(getContext())
                    .viewMaterialRecipe(val)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new ResponseObserver<BondFullDetail>() {
                        @Override
                        public void onNextVerified(BondFullDetail bondFullDetail) {
                            onMaterialLoaded(bondFullDetail);
                        }

                        // Clears the loading state before it branches, so a result with no
                        // material detail still lets the next input trigger a lookup; that case
                        // shows the empty view in place of rows.
                        public void onMaterialLoaded(BondFullDetail bondFullDetail) {
                            showLoading(false);
                            isLoading = false;
                            if (bondFullDetail.getMaterial_detail() == null) {
                                binding.emptyState.emptyView.setVisibility(View.VISIBLE);
                            } else {
                                showMaterialDetail(bondFullDetail);
                            }
                        }

                        @Override
                        public void onErrorVerified(Throwable th, ApiResponse errorResponse) {
                            showLoading(false);
                            isLoading = false;
                        }
                    }));

        } else {
            // Every type other than Material reaches here, so this branch also serves the Packing
            // type set by link rows and by newInstance.
            viewRequests.add(NetworkClient.getRetroClient(getContext())
                    .viewPacking(val)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new ResponseObserver<Packing>() {
                        @Override
                        public void onNextVerified(Packing packing) {
                            onPackingLoaded(packing);
                        }

                        // A packing with no id is treated as not found and shows the empty view.
                        public void onPackingLoaded(Packing packing) {
                            showLoading(false);
                            isLoading = false;
                            if (packing.getPackingId() == null) {
                                binding.emptyState.emptyView.setVisibility(View.VISIBLE);
                            } else {
                                showPackingDetail(packing);
                            }
                        }

                        @Override
                        public void onErrorVerified(Throwable th, ApiResponse errorResponse) {
                            showLoading(false);
                            isLoading = false;
                        }
                    }));
        }
    }

    /**
     * The only way shown to build this sheet: title becomes the lookup type and val the starting
     * search text, stored under the keys readArguments expects.
     */
    public static BondDetailSheet newInstance(String title, String val) {
        Bundle bd = new Bundle();
        bd.putString("type", title);
        bd.putString("value", val);

        BondDetailSheet frag = new BondDetailSheet();
        frag.setArguments(bd);
        return frag;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanced) {
        super.onViewCreated(view, savedInstanced);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanced) {
        super.onActivityCreated(savedInstanced);
        expandSheet(100);
    }

    /**
     * A lookup still in flight is dropped with the view, as its answer fills the view.
     */
    @Override
    public void onDestroyView() {
        // Disposing first keeps a late response from touching the binding of a view that is being
        // torn down.
        viewRequests.clear();
        super.onDestroyView();
    }

    /**
     * Runs on every edit of the search box. A lookup starts only when the text is long enough for
     * the current type, parses as an int and no lookup is pending; shorter text does nothing, and
     * the error state is reset once the length is reached.
     */
    public void onInputChanged(String s) {
        if (type.equalsIgnoreCase("Material")) {

            String val = s.toString();
            // For example, with a length constant of 5, "1234" waits and "12345" is looked up,
            // while "12a45" fails parsing and shows the invalid-number error.
            if (val.length() >= Constants.MATERIAL_ID_LENGTH) {
                ViewUtils.hideKeyboard(getContext(), binding.searchInput);
                inputLayout.setError(null);
                inputLayout.setErrorEnabled(false);
                try {
                    // Used only as a digit check; the parsed value is dropped and the original
                    // string is sent. Text longer than int range also lands in the catch.
                    Integer.parseInt(val);

                    // Input that arrives while a lookup is pending is ignored, not queued, so that
                    // lookup's result is what stays on screen.
                    if (!isLoading) {
                        isLoading = true;
                        fetchDetail(val);
                    }
                } catch (NumberFormatException e) {
                    inputLayout.setErrorEnabled(true);
                    inputLayout.setError(getString(R.string.invalid_number));
                }

            }
        } else if (type.equalsIgnoreCase("Packing")) {
            String val = s.toString();
            // packing ids are one digit longer than material ids
            if (val.length() >= Constants.MATERIAL_ID_LENGTH + 1) {
                ViewUtils.hideKeyboard(getContext(), binding.searchInput);
                inputLayout.setError(null);
                inputLayout.setErrorEnabled(false);
                try {
                    Integer.parseInt(val);

                    if (!isLoading) {
                        isLoading = true;
                        fetchDetail(val);
                    }
                } catch (NumberFormatException e) {
                    inputLayout.setErrorEnabled(true);
                    inputLayout.setError(getString(R.string.invalid_number));
                }

            }
        } else {
            // Any other type gets this error on every keystroke and never starts a lookup.
            inputLayout.setError("Please enter a valid " + type + " number");
        }
    }

    /**
     * Inflates the plain section header; with a null parent, the layout's own root layout
     * parameters are not applied, and the container gives it default ones when it is added.
     */
    public View createSectionHeader(String title) {
        View v = getLayoutInflater().inflate(R.layout.item_section_header, null);
        TextView titles = v.findViewById(R.id.title);
        titles.setText(title);

        return v;
    }

    /**
     * Uses the same header layout as createSectionHeader but tints its card; color must be a color
     * resource id.
     */
    public View createColoredHeader(String title, int color) {
        View v = getLayoutInflater().inflate(R.layout.item_section_header, null);
        TextView titles = v.findViewById(R.id.title);
        titles.setText(title);

        CardView cardView = v.findViewById(R.id.card);
        cardView.setCardBackgroundColor(getResources().getColor(color));

        return v;
    }

    /**
     * Builds one label/value row; callers turn numbers into strings with + "", so null fields show
     * as the text "null".
     */
    public View createRow(String title, String val) {
        View v = getLayoutInflater().inflate(R.layout.item_detail_row, null);
        TextView title1 = v.findViewById(R.id.label);
        TextView value1 = v.findViewById(R.id.value);

        title1.setText(title);
        value1.setText(val);

        return v;
    }

    /**
     * Same row as createRow, but the value is larger, bold italic and on a background taken from
     * the color resource passed in.
     */
    public View createHighlightedRow(String title, String val, int color) {
        View v = getLayoutInflater().inflate(R.layout.item_detail_row, null);
        TextView title1 = v.findViewById(R.id.label);
        TextView value1 = v.findViewById(R.id.value);
        value1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        value1.setTypeface(null, Typeface.BOLD_ITALIC);
        value1.setBackgroundColor(getResources().getColor(color));

        title1.setText(title);
        value1.setText(val);

        return v;
    }

    /**
     * type here is the lookup kind for the linked item and shadows the field; tapping the value
     * opens a fresh sheet on the activity's fragment manager. That sheet pre-fills val, so it
     * starts its own lookup.
     */
    public View createLinkRow(String type, String title, String val) {
        View v = getLayoutInflater().inflate(R.layout.item_detail_row, null);
        TextView title1 = v.findViewById(R.id.label);
        TextView value1 = v.findViewById(R.id.value);

        value1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BondDetailSheet.newInstance(type, val).show(getActivity().getSupportFragmentManager(), BondDetailSheet.class.getName());
            }
        });

        value1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        value1.setTypeface(null, Typeface.BOLD_ITALIC);

        value1.setTextColor(getResources().getColor(R.color.link_text));

        title1.setText(title);
        value1.setText(val);

        return v;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is inflated without the container, and the root it returns is the one
        // onCreateView hands back.
        binding = BondSearchSheetBinding.inflate(LayoutInflater.from(getContext()));
        // Reaches two parents up from the edit text to the TextInputLayout that wraps it, where
        // onInputChanged shows errors.
        inputLayout = (TextInputLayout) binding.searchInput.getParent().getParent();
        readArguments();
        // Only the title depends on the type here; the search logic checks it again on each input.
        if (type.equalsIgnoreCase("Packing"))
            binding.titleText.setText(getString(R.string.search_packing));
        else
            binding.titleText.setText(getString(R.string.search_material));

        binding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                onInputChanged(s.toString());
            }
        });

        // The scanner accepts only Code 39 barcodes inside a wide frame (2.2 width-to-height
        // ratio), keeps the screen on and shows a close button.
        final ScannerConfig.Builder options = new ScannerConfig.Builder();
        options.setHapticSuccessFeedback(true);
        options.setOverlayStringRes(R.string.scan_prompt);
        options.setOverlayDrawableRes(R.drawable.scan_overlay);
        options.setShowCloseButton(true);
        options.setKeepScreenOn(true);
        options.setHorizontalFrameRatio(2.2f);
        options.setBarcodeFormats(Arrays.asList(new BarcodeFormat[]{BarcodeFormat.FORMAT_CODE_39}));

        scanner = new ScanCustomCode();
        // The launcher is registered during view creation and started from the field's end icon;
        // its callback runs when the scanner returns.
        scanLauncher = registerForActivityResult(scanner, new ActivityResultCallback<QRResult>() {
            @Override
            public void onActivityResult(QRResult o) {
                handleScanResult(o);
            }

            private void handleScanResult(QRResult result) {
                if (result instanceof QRResult.QRSuccess) {
                    // A successful scan replaces the search text with the raw barcode value, and
                    // the text watcher then treats it like typed input.
                    binding.searchInput.setText(((QRResult.QRSuccess) result).getContent().getRawValue());
                } else if (result instanceof QRResult.QRUserCanceled) {
                    // Cancel, missing permission and scanner errors each show a long toast; the
                    // search text is left as it was.
                    Toast.makeText(getContext(), "User cancelled", Toast.LENGTH_LONG).show();
                } else if (result instanceof QRResult.QRMissingPermission) {
                    Toast.makeText(getContext(), "Missing required permission, please grant permission to the app", Toast.LENGTH_LONG).show();
                } else if (result instanceof QRResult.QRError) {
                    Throwable error = ((QRResult.QRError) result).getException();
                    Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });

        binding.searchInputLayout.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scanLauncher.launch(options.build());
            }
        });

        // Placing the argument value last means the watcher and inputLayout already exist, so a
        // full-length starting id is looked up as soon as the sheet opens.
        binding.searchInput.setText(value);

        return binding.getRoot();
    }
}
