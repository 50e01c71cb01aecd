/*
 * Shows a bottom sheet that looks up either a material production record or a packing record by a
 * numeric id typed into a search field, then renders the server response as a vertical list of
 * header cards and key/value rows. The sheet's type and initial id arrive in a bundle built by
 * newInstance. The inflation method reads them back, picks the title, attaches a text watcher and
 * then sets the initial id, so the watcher starts the first lookup. The watcher validates input
 * and calls fetchDetails, which shows a shimmer placeholder and calls one of two API endpoints; on
 * success the callback clears parentLayout and hands the response to addMaterialDetails or
 * addPackingDetails. The requestInFlight flag, shared by the watcher and the callbacks, allows one
 * lookup at a time, and material ids inside a packing result open another instance of this sheet
 * in material mode.
 */
package com.telsavik.oneplace.ui.fragments.production;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telsavik.oneplace.R;
import com.telsavik.oneplace.constants.AppConstants;
import com.telsavik.oneplace.network.api.ApiClient;
import com.telsavik.oneplace.network.api.ApiError;
import com.telsavik.oneplace.network.api.VerifiedObserver;
import com.telsavik.oneplace.data.model.bondfulldetail.BondFullDetail;
import com.telsavik.oneplace.data.model.bondfulldetail.MiniPackingDetail;
import com.telsavik.oneplace.data.model.material.MaterialRecipe;
import com.telsavik.oneplace.data.model.packing.Packing;
import com.telsavik.oneplace.data.model.packing.PackingDetail;
import com.telsavik.oneplace.data.model.production.MaterialProduction;
import com.telsavik.oneplace.data.model.production.QualityCheck;
import com.telsavik.oneplace.utils.ArgumentUtils;
import com.telsavik.oneplace.utils.DurationFormatter;
import com.telsavik.oneplace.utils.ViewUtils;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.a_2;
import com.google.android.material.bottomsheet.b_2;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

public class MaterialFullDetailBottomsheetFragment extends b_2 {

    /**
     * These fields are null until ButterKnife.bind runs in the inflation method, which fills them
     * through the matching _ViewBinding class.
     */
    @BindView(R.id.parentLayout)
    LinearLayout parentLayout;
    @BindView(R.id.serchText)
    AppCompatEditText searchText;
    @BindView(R.id.shimmer_view_container)
    ShimmerFrameLayout shimmerFrameLayout;
    @BindView(R.id.noItemView)
    RelativeLayout noItemView;
    @BindView(R.id.title)
    TextView title;
    /**
     * Not bound by ButterKnife; it is set in the inflation method to the grandparent of searchText
     * and is used to show and clear validation errors.
     */
    TextInputLayout textInputLayout;
    /**
     * detailType is compared case-insensitively with "Material" and "Packing" and decides the
     * title, the minimum id length and which endpoint is called; detailValue is only the id placed
     * into the search field at start.
     */
    String detailType, detailValue;

    /**
     * Set to true just before fetchDetails and cleared in both success and error callbacks; edits
     * that arrive while it is true are dropped, not queued.
     */
    volatile boolean requestInFlight = false;

    /**
     * The keys "type" and "value" must match readArguments; nothing is checked here, so a null
     * type later fails at the first equalsIgnoreCase call.
     */
    public static MaterialFullDetailBottomsheetFragment newInstance(String detailType, String detailValue) {
        Bundle args = new Bundle();
        args.putString("type", detailType);
        args.putString("value", detailValue);
        MaterialFullDetailBottomsheetFragment fragment = new MaterialFullDetailBottomsheetFragment();
        fragment.m(args);
        return fragment;
    }

    private void configureBottomSheet(int customHeight) {
        // Looks the sheet container up by the Material library's design_bottom_sheet id and casts
        // it to FrameLayout, so it only works once that container exists.
        FrameLayout bottomSheet = (FrameLayout) ((a_2) r0()).findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior sheetBehavior = BottomSheetBehavior.b(bottomSheet);
        sheetBehavior.d(BottomSheetBehavior.STATE_EXPANDED);
        sheetBehavior.b(customHeight);
    }

    @Nullable
    @Override
    public View a(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root of bond_packing_full_detail gets no layout params
        // measured against container.
        View view = inflater.inflate(R.layout.bond_packing_full_detail, null);
        ButterKnife.bind(this, view);
        // Must come after ButterKnife.bind, because searchText is null before that; the cast
        // assumes the edit text sits two levels below a TextInputLayout, and a layout where it
        // does not throws ClassCastException.
        textInputLayout = (TextInputLayout) searchText.getParent().getParent();
        // Has to run before the title check and before setText fires the watcher, since both read
        // detailType.
        readArguments();
        // Any type other than Packing, including Material, gets the production title.
        if (detailType.equalsIgnoreCase("Packing")) {
            title.setText(a(R.string.material_packing_detail));
        } else {
            title.setText(a(R.string.material_prod_detail));
        }


        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (detailType.equalsIgnoreCase("Material")) {
                    String search = editable.toString();
                    // Nothing happens until the text reaches MIN_ID_LENGTH characters; the
                    // keyboard is then hidden and any earlier error cleared before validation.
                    if (search.length() >= AppConstants.MIN_ID_LENGTH) {
                        ViewUtils.hideKeyboard(n(), searchText);
                        textInputLayout.setError(null);
                        textInputLayout.setErrorEnabled(false);
                        try {
                            // parseInt serves only as a digit check, and the string itself is what
                            // gets sent; digits beyond int range, such as 9999999999, throw and
                            // are reported as invalid, while a leading minus sign still parses.
                            Integer.parseInt(search);
                            // A valid id typed while a lookup is pending is ignored, so after the
                            // response the user must edit the text again to search it.
                            if (!requestInFlight) {
                                requestInFlight = true;
                                fetchDetails(search);
                            }
                        } catch (NumberFormatException ex) {
                            textInputLayout.setErrorEnabled(true);
                            textInputLayout.setError("Please enter a valid number");
                        }
                    }
                } else if (detailType.equalsIgnoreCase("Packing")) {
                    String search = editable.toString();
                    // Packing ids need one character more than material ids before validation
                    // starts.
                    if (search.length() >= AppConstants.MIN_ID_LENGTH + 1) {
                        ViewUtils.hideKeyboard(n(), searchText);
                        textInputLayout.setError(null);
                        textInputLayout.setErrorEnabled(false);
                        try {
                            Integer.parseInt(search);
                            if (!requestInFlight) {
                                requestInFlight = true;
                                fetchDetails(search);
                            }
                        } catch (NumberFormatException ex) {
                            textInputLayout.setErrorEnabled(true);
                            textInputLayout.setError("Please enter a valid " + detailType + " number");
                        }
                    }
                } else {
                    // Types other than Material and Packing never fetch; each edit only sets this
                    // error.
                    textInputLayout.setError("Please enter a valid " + detailType + " number");
                }
            }
        });

        // Set after the watcher is attached so the initial id fires afterTextChanged and loads its
        // details with no user input, provided it passes the same length and number checks.
        searchText.setText(detailValue);
        return view;
    }

    @CallSuper
    @Override
    public void a(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
    }


    @Override
    public void b(@Nullable Bundle savedInstanceState) {
        super.b(savedInstanceState);
        //Expand the bottom sheet and set its peek height
        configureBottomSheet(100);
    }

    /**
     * Shows the shimmer and hides the empty-state view before the call; every callback path hides
     * the shimmer and clears requestInFlight, so the next valid edit can search again.
     */
    private void fetchDetails(String value) {
        setLoading(true);
        noItemView.setVisibility(View.GONE);
        // Only Material uses the full-detail endpoint; every other type goes to the packing
        // endpoint, though the watcher only calls this method for Material and Packing.
        if (detailType.equalsIgnoreCase("Material")) {
            ApiClient.getService(n()).getMaterialFullDetail(value).b(e.a.y.a_2.a())
                    .a(e.a.r.b.a_2.a())
                    .c(new VerifiedObserver<BondFullDetail>() {
                        @Override
                        public void onNextVerified(BondFullDetail bondFullDetail) {
                            setLoading(false);
                            requestInFlight = false;
                            // Earlier rows are removed here, on success only; on error the
                            // previous result stays on screen and no message is shown.
                            parentLayout.removeAllViews();
                            // A response without material_detail counts as not found and shows the
                            // empty-state view.
                            if (bondFullDetail.getMaterial_detail() == null) {
                                noItemView.setVisibility(View.VISIBLE);
                            } else {
                                addMaterialDetails(bondFullDetail);
                            }
                        }

                        @Override
                        public void onErrorVerified(Throwable e, ApiError errorModel) {
                            setLoading(false);
                            requestInFlight = false;
                        }
                    });
        } else {
            ApiClient.getService(n()).getPackingDetail(value).b(e.a.y.a_2.a())
                    .a(e.a.r.b.a_2.a())
                    .c(new VerifiedObserver<Packing>() {
                        @Override
                        public void onNextVerified(Packing packing) {
                            setLoading(false);
                            requestInFlight = false;
                            parentLayout.removeAllViews();
                            // A packing response counts as not found when its packingId is null.
                            if (packing.getPackingId() == null) {
                                noItemView.setVisibility(View.VISIBLE);
                            } else {
                                addPackingDetails(packing);
                            }
                        }

                        @Override
                        public void onErrorVerified(Throwable e, ApiError errorModel) {
                            setLoading(false);
                            requestInFlight = false;
                        }
                    });
        }

    }

    /**
     * Called with true before each request and with false in both callbacks of that request.
     */
    private void setLoading(boolean loading) {
        if (loading) {
            shimmerFrameLayout.setVisibility(View.VISIBLE);
            shimmerFrameLayout.a();
        } else {
            shimmerFrameLayout.b();
            shimmerFrameLayout.setVisibility(View.GONE);
        }
    }

    private void readArguments() {
        // Bundle.getString gives null for a missing key, and detailType is dereferenced right
        // after this method returns.
        Bundle arguments = l();
        detailType = arguments.getString("type");
        detailValue = arguments.getString("value");
    }

    /**
     * Same row layout as createKeyValueRow, but the value is styled as a link; clicking it opens a
     * fresh sheet of type Material for that value, whose initial setText then starts the lookup if
     * the id is long enough and numeric.
     */
    public View createLinkPair(String key, String value) {
        View linkPair = u().inflate(R.layout.linear_key_value_pair, null);
        TextView keyTextView = linkPair.findViewById(R.id.key);
        TextView valueTextView = linkPair.findViewById(R.id.value);
        valueTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MaterialFullDetailBottomsheetFragment.newInstance("Material", value)
                        .a(g().j(), MaterialFullDetailBottomsheetFragment.class.getName());
            }
        });
        valueTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        valueTextView.setTypeface(null, Typeface.BOLD_ITALIC);
        valueTextView.setTextColor(A().getColor(R.color.blue));

        keyTextView.setText(key);
        valueTextView.setText(value);
        return linkPair;
    }

    public View createHeaderView(String headerValue) {
        View sectionView = u().inflate(R.layout.card_view_header, null);
        TextView headerTextView = sectionView.findViewById(R.id.txt1);
        headerTextView.setText(headerValue);
        return sectionView;
    }


    /**
     * Appends, in order: recipe fields, overall summary, each production with its totals, each
     * quality check with rejection totals, and each packing with the packed total. Each list is
     * walked twice, once to sum and once to emit rows; rows are only appended, so the caller
     * clears parentLayout first.
     */
    private void addMaterialDetails(BondFullDetail bondFullDetail) {
        View headerView = createHeaderView("Material Detail");
        parentLayout.addView(headerView);

        MaterialRecipe recipe = bondFullDetail.getMaterial_detail();
        parentLayout.addView(createKeyValueRow("Material Id", recipe.getMaterialId() + ""));
        parentLayout.addView(createKeyValueRow("Created At", recipe.getCreatedAt() + ""));
        // Product, design, process and status are dereferenced without null checks, so the
        // response must carry all of them.
        parentLayout.addView(createKeyValueRow("Bond Product Name", recipe.getBondProduct().getName() + ""));
        parentLayout.addView(createKeyValueRow("Bond Design",
                recipe.getBondProduct().getBondDesign().getName() + " " + recipe.getBondProduct().getBondDesign().getSize()));


        parentLayout.addView(createKeyValueRow("Bond Process", recipe.getBondProcess().getName()));

        parentLayout.addView(createKeyValueRow("Powder Weight", ArgumentUtils.formatWeight(recipe.getWeight()) + ""));


        parentLayout.addView(createKeyValueRow("Expected Pcs", recipe.getExpectedPcs() + ""));
        parentLayout.addView(createKeyValueRow("Expected Completion Time ", recipe.getExpectedCompletionTime() + ""));
        parentLayout.addView(createKeyValueRowWithColor("Current Production Status", bondFullDetail.getMaterial_detail().getStatus().getName(), ArgumentUtils.getStatusColor(bondFullDetail.getMaterial_detail().getStatus().getTag())));

        // Appended after most quantities; string concatenation turns a null unit into the text
        // "null".
        String qtyUnit = recipe.getBondProduct().getQtyUnit();

        parentLayout.addView(createHeaderView("Overall Production Summary"));

        List<MaterialProduction> materialProductions = bondFullDetail.getProduction_detail();
        List<QualityCheck> qualityChecks = bondFullDetail.getQuality_check();
        List<MiniPackingDetail> miniPackingDetails = bondFullDetail.getPacking_detail();


        //Production Summary
        double productionTotalElectricityOut = 0;
        double productionTotalDuration = 0;
        double productionTotalMould = 0;
        double remainingPiece = 0;
        double productionOtherBlockerDuration = 0;

        //QualityCheck Summary
        double totalRejOverSize = 0;
        double totalRejUnderSize = 0;
        double totalRejShape = 0;
        double totalQty = 0;
        double totalNetQty = 0;

        //Packing Summary
        double totalPackedQty = 0;


        for (MaterialProduction s : materialProductions) {
            productionTotalElectricityOut = productionTotalElectricityOut + s.getElectricityOutDuration();
            // A missing duration counts as 0; the other production fields are added directly.
            productionTotalDuration = productionTotalDuration + (s.getDuration() == null ? 0 : s.getDuration());
            productionTotalMould = productionTotalMould + s.getMould();
            remainingPiece = remainingPiece + s.getRemainingPiece();
            productionOtherBlockerDuration = productionOtherBlockerDuration + s.getOtherProdBlockerDuration();
        }

        for (QualityCheck s : qualityChecks) {
            totalRejOverSize = totalRejOverSize + s.getRejectionOverSizeQty();
            totalRejUnderSize = totalRejUnderSize + s.getRejectionUnderSizeQty();
            totalRejShape = totalRejShape + s.getRejectionShapeQty();
            totalNetQty = totalNetQty + s.getNetQty();
            totalQty = totalQty + s.getQty();
        }

        for (MiniPackingDetail s : miniPackingDetails) {
            totalPackedQty = totalPackedQty + s.getQty();
        }


        // The totals are doubles, so whole counts print with a trailing .0, for example 5.0.
        parentLayout.addView(createKeyValueRow("Total Mould", productionTotalMould + ""));
        parentLayout.addView(createKeyValueRow("Total Remaning Piece", remainingPiece + " " + qtyUnit));
        parentLayout.addView(createKeyValueRow("Piece per mould", bondFullDetail.getMaterial_detail().getPiecePerMould() + " " + qtyUnit));

        // Full moulds times pieces per mould plus leftover pieces, e.g. 12 per mould, moulds 3 + 2
        // = 5 and remaining 4 + 1 = 5 gives 12 * 5 + 5 = 65.
        double totalProducedPieces = (recipe.getPiecePerMould() * productionTotalMould) + remainingPiece;
        // The cast to long drops any fraction before formatting.
        parentLayout.addView(createKeyValueRow("Total Time (taken in production)", DurationFormatter.format((long) productionTotalDuration)));
        parentLayout.addView(createKeyValueRow("Total Produced Pcs(as per mould)", totalProducedPieces + " " + qtyUnit));
        parentLayout.addView(createKeyValueRow("Total QC(with rejection)", totalQty + " " + qtyUnit));
        parentLayout.addView(createKeyValueRow("Total Packed Qty", totalPackedQty + " " + qtyUnit));


        parentLayout.addView(createHeaderView("Production Detail"));

        //Detail about production
        for (MaterialProduction s : materialProductions) {
            parentLayout.addView(createHeaderWithColor("Production created on :" + s.getCreatedAt(), R.color.blue_gray_50));
            if (s.getEmployee() != null) {
                parentLayout.addView(createKeyValueRow("Mould Created By", s.getEmployee().getName() + ""));
            }
            parentLayout.addView(createKeyValueRow("Mould", s.getMould() + ""));
            parentLayout.addView(createKeyValueRow("Remaining Piece", s.getRemainingPiece() + ""));
            parentLayout.addView(createKeyValueRow("Start Time", s.getStartTime() + ""));
            parentLayout.addView(createKeyValueRow("End Time", s.getEndTime() + ""));
            parentLayout.addView(createKeyValueRow("Duration", DurationFormatter.format(s.getDuration() == null ? 0 : s.getDuration()) + ""));

            parentLayout.addView(createKeyValueRow("Elect Out Duration", s.getElectricityOutDuration() + " min"));
            parentLayout.addView(createKeyValueRow("Other blocker Duration", s.getOtherProdBlockerDuration() + " min"));
            parentLayout.addView(createKeyValueRow("Other blocker Reason", s.getOtherBlockerReason() + ""));
            parentLayout.addView(createKeyValueRow("Updated At", s.getUpdatedAt() + ""));
        }


        //Production Summary
        parentLayout.addView(createHeaderWithColor("Production Summary", R.color.blue_gray_50));
        parentLayout.addView(createKeyValueRow("Total Duration", "" + DurationFormatter.format((long) productionTotalDuration)));
        parentLayout.addView(createKeyValueRow("Total Electcrity Out", "" + DurationFormatter.format((long) productionTotalElectricityOut)));
        parentLayout.addView(createKeyValueRow("Total Other Blocker Duration", "" + DurationFormatter.format((long) productionOtherBlockerDuration)));

        parentLayout.addView(createHeaderWithColor("Production Mould Detail", R.color.blue_gray_50));
        parentLayout.addView(createKeyValueRow("Total Mould", "" + productionTotalMould));
        parentLayout.addView(createKeyValueRow("Total Remaining Piece", remainingPiece + " " + qtyUnit));

        //Detail about quality
        parentLayout.addView(createHeaderView("Quality Check Detail"));
        for (QualityCheck s : qualityChecks) {
            parentLayout.addView(createHeaderWithColor("Quality Check created on :" + s.getCreatedAt(), R.color.blue_gray_50));
            parentLayout.addView(createKeyValueRow("Qty :", s.getQty() + ""));
            parentLayout.addView(createKeyValueRow("Rej Over Size Qty", s.getRejectionOverSizeQty() + " " + qtyUnit));
            parentLayout.addView(createKeyValueRow("Rej Under Size Qty", s.getRejectionUnderSizeQty() + " " + qtyUnit));
            parentLayout.addView(createKeyValueRow("Rej Shape Qty", s.getRejectionShapeQty() + " " + qtyUnit));
            // Per check, rejected is over + under + shape, e.g. 3 + 2 + 1 = 6; net qty is shown as
            // received, not recomputed.
            parentLayout.addView(createKeyValueRow("Total Rejected Qty", (s.getRejectionOverSizeQty() + s.getRejectionUnderSizeQty() + s.getRejectionShapeQty()) + " " + qtyUnit));
            parentLayout.addView(createKeyValueRow("Net Qty", s.getNetQty() + " " + qtyUnit));
        }

        parentLayout.addView(createHeaderWithColor("Production Piece Detail", R.color.blue_gray_50));
        parentLayout.addView(createKeyValueRow("Total Rej Over Size", totalRejOverSize + " " + qtyUnit));
        parentLayout.addView(createKeyValueRow("Total Rej Under Size", totalRejUnderSize + " " + qtyUnit));
        parentLayout.addView(createKeyValueRow("Total Rej Shape Size", totalRejShape + " " + qtyUnit));
        double totalRejected = totalRejShape + totalRejOverSize + totalRejUnderSize;
        parentLayout.addView(createKeyValueRow("Total Rejected", (totalRejShape + totalRejOverSize + totalRejUnderSize) + " " + qtyUnit));
        parentLayout.addView(createKeyValueRow("Total Qty", totalQty + " " + qtyUnit));
        parentLayout.addView(createKeyValueRow("Total Net Qty", totalNetQty + " " + qtyUnit));
        // E.g. 15 rejected out of 300 gives 5; with no quality checks both sums are 0, and 0/0 in
        // double arithmetic is NaN, which is passed to formatDouble as it is.
        double rejectionPercentage = (totalRejected / totalQty) * 100;
        String formatDouble = ArgumentUtils.formatDouble(rejectionPercentage);
        parentLayout.addView(createKeyValueRow("Rejection Piece Percentage", formatDouble + " %"));


        //Detail about Packing
        parentLayout.addView(createHeaderView("Packing Detail"));
        for (MiniPackingDetail s : miniPackingDetails) {
            parentLayout.addView(createHeaderWithColor("Packing created on :" + s.getCreatedAt(), R.color.blue_gray_50));
            parentLayout.addView(createKeyValueRow("Packing Id", s.getPackingId() + ""));
            parentLayout.addView(createKeyValueRow("Qty", s.getQty() + " " + qtyUnit));
            parentLayout.addView(createKeyValueRow("Updated At", s.getUpdatedAt() + ""));

        }

        parentLayout.addView(createHeaderWithColor("Production Packing Detail", R.color.blue_gray_50));
        // Unlike the other totals, this one goes through ArgumentUtils.formatDouble instead of the
        // default double text.
        parentLayout.addView(createKeyValueRow("Total Packed Qty", ArgumentUtils.formatDouble(totalPackedQty) + " " + qtyUnit));


    }


    /**
     * Adds the packing fields, then for each packing detail a clickable material id followed by
     * its qty and creation time; relies on the caller having cleared parentLayout.
     */
    private void addPackingDetails(Packing packing) {
        parentLayout.addView(createHeaderView("Packing Detail"));
        parentLayout.addView(createKeyValueRow("Packing Id", packing.getPackingId() + ""));
        parentLayout.addView(createKeyValueRow("Created At", packing.getCreatedAt() + ""));
        parentLayout.addView(createKeyValueRow("Weight", ArgumentUtils.formatWeight(packing.getWeight()) + ""));
        parentLayout.addView(createKeyValueRow("Qty", packing.getQty() + ""));
        List<PackingDetail> packingDetailList = packing.getPackingDetail();
        for (PackingDetail detail : packingDetailList) {
            parentLayout.addView(createLinkPair("Material Id", detail.getMaterialId() + ""));
            parentLayout.addView(createKeyValueRow("Qty", detail.getQty() + ""));
            parentLayout.addView(createKeyValueRow("Created At", detail.getCreatedAt() + ""));
        }
    }


    /**
     * Callers pass a color resource id such as R.color.blue_gray_50, not a packed ARGB value; the
     * header layout must contain card_view.
     */
    public View createHeaderWithColor(String headerValue, int color) {
        View sectionView = u().inflate(R.layout.card_view_header, null);
        TextView headerTextView = sectionView.findViewById(R.id.txt1);
        headerTextView.setText(headerValue);
        CardView cardView = sectionView.findViewById(R.id.card_view);
        cardView.setCardBackgroundColor(A().getColor(color));
        return sectionView;
    }

    /**
     * Each call inflates a fresh unattached row, and the caller adds it to parentLayout.
     */
    public View createKeyValueRow(String key, String value) {
        View linkPair = u().inflate(R.layout.linear_key_value_pair, null);
        TextView keyTextView = linkPair.findViewById(R.id.key);
        TextView valueTextView = linkPair.findViewById(R.id.value);

        keyTextView.setText(key);
        valueTextView.setText(value);
        return linkPair;
    }

    /**
     * Like createKeyValueRow, but the value is bold italic at 16sp on a background from color,
     * which takes the same kind of id as createHeaderWithColor; its only caller gets it from
     * ArgumentUtils.getStatusColor for the status tag.
     */
    public View createKeyValueRowWithColor(String key, String value, int color) {
        View linkPair = u().inflate(R.layout.linear_key_value_pair, null);
        TextView keyTextView = linkPair.findViewById(R.id.key);
        TextView valueTextView = linkPair.findViewById(R.id.value);
        valueTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        valueTextView.setTypeface(null, Typeface.BOLD_ITALIC);
        valueTextView.setBackgroundColor(A().getColor(color));
        keyTextView.setText(key);
        valueTextView.setText(value);
        return linkPair;
    }
}
