/*
 * Gives typed, final access to thirty-nine views of the main screen layout, whose root is a
 * NestedScrollView: buttons, edit texts, labels, row layouts, cards, a RecyclerView and
 * TextInputLayout wrappers. inflate builds the tree from LayoutIds.main_screen, optionally adds it
 * to a parent and passes it to bind, which may also be called directly on an existing tree. bind
 * fetches every child by id in one fixed sequence and constructs the binding only when all of them
 * were found. The first absent view ends the sequence with a NullPointerException naming its
 * resource, and a root that is not a NestedScrollView fails the final cast.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import viewbindings.ViewLookup;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import res.LayoutIds;
import res.ViewIds;

/**
 * All forty references are final and set once by the private constructor, so an instance always
 * reflects the tree it was bound from and is only obtained through bind.
 */
public final class MainScreenBinding {
    /**
     * The root handed to bind; private, read through getRoot.
     */
    private final NestedScrollView rootView;

    /**
     * searchInput is an autocomplete field, so its suggestions come from whatever adapter the
     * caller sets on it after binding; none is set here.
     */
    public final AppCompatAutoCompleteTextView searchInput;

    /**
     * submitButton is typed as a MaterialButton while the other buttons are AppCompatButton, so
     * only this field exposes the Material button API without a cast.
     */
    public final MaterialButton submitButton;

    public final AppCompatButton cancelButton;

    public final AppCompatButton resetButton;

    public final AppCompatButton moreButton;

    public final AppCompatEditText titleInput;

    public final TextView headerText;

    /**
     * The three row containers are bound as LinearLayout; this class fetches them by id only and
     * changes nothing inside them.
     */
    public final LinearLayout firstRowLayout;

    public final LinearLayout secondRowLayout;

    public final LinearLayout thirdRowLayout;

    public final AppCompatEditText firstInput;

    public final AppCompatEditText secondInput;

    public final AppCompatEditText thirdInput;

    public final AppCompatEditText fourthInput;

    public final AppCompatEditText fifthInput;

    public final AppCompatEditText sixthInput;

    public final AppCompatTextView sectionLabel;

    public final AppCompatEditText seventhInput;

    /**
     * Bound as found: no adapter or layout manager is set here, so the list shows nothing until
     * the caller supplies them.
     */
    public final RecyclerView itemList;

    public final AppCompatEditText eighthInput;

    public final AppCompatButton applyButton;

    public final AppCompatEditText ninthInput;

    public final CardView infoCard;

    public final TextInputLayout firstLayout;

    public final TextInputLayout secondLayout;

    public final TextInputLayout thirdLayout;

    public final TextInputLayout fourthLayout;

    public final TextView captionText;

    public final AppCompatTextView firstLabel;

    public final AppCompatTextView secondLabel;

    public final CardView summaryCard;

    public final AppCompatTextView thirdLabel;

    public final AppCompatTextView fourthLabel;

    public final AppCompatTextView fifthLabel;

    public final AppCompatTextView sixthLabel;

    public final TextView footerText;

    public final AppCompatEditText footerInput;

    public final AppCompatTextView footerLabel;

    /**
     * footerContainer is the last field and the last lookup; keeping declaration, lookup and
     * constructor positions aligned makes the three lists easy to compare.
     */
    public final LinearLayout footerContainer;

    /**
     * Copies references without checks; bind calls it only after every lookup returned a view.
     */
    private MainScreenBinding(NestedScrollView rootView,
            AppCompatAutoCompleteTextView searchInput, MaterialButton submitButton,
            AppCompatButton cancelButton, AppCompatButton resetButton, AppCompatButton moreButton,
            AppCompatEditText titleInput, TextView headerText, LinearLayout firstRowLayout,
            LinearLayout secondRowLayout, LinearLayout thirdRowLayout, AppCompatEditText firstInput,
            AppCompatEditText secondInput, AppCompatEditText thirdInput,
            AppCompatEditText fourthInput, AppCompatEditText fifthInput,
            AppCompatEditText sixthInput, AppCompatTextView sectionLabel,
            AppCompatEditText seventhInput, RecyclerView itemList, AppCompatEditText eighthInput,
            AppCompatButton applyButton, AppCompatEditText ninthInput, CardView infoCard,
            TextInputLayout firstLayout, TextInputLayout secondLayout, TextInputLayout thirdLayout,
            TextInputLayout fourthLayout, TextView captionText, AppCompatTextView firstLabel,
            AppCompatTextView secondLabel, CardView summaryCard, AppCompatTextView thirdLabel,
            AppCompatTextView fourthLabel, AppCompatTextView fifthLabel, AppCompatTextView sixthLabel,
            TextView footerText, AppCompatEditText footerInput, AppCompatTextView footerLabel,
            LinearLayout footerContainer) {
        this.rootView = rootView;
        this.searchInput = searchInput;
        this.submitButton = submitButton;
        this.cancelButton = cancelButton;
        this.resetButton = resetButton;
        this.moreButton = moreButton;
        this.titleInput = titleInput;
        this.headerText = headerText;
        this.firstRowLayout = firstRowLayout;
        this.secondRowLayout = secondRowLayout;
        this.thirdRowLayout = thirdRowLayout;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.thirdInput = thirdInput;
        this.fourthInput = fourthInput;
        this.fifthInput = fifthInput;
        this.sixthInput = sixthInput;
        this.sectionLabel = sectionLabel;
        this.seventhInput = seventhInput;
        this.itemList = itemList;
        this.eighthInput = eighthInput;
        this.applyButton = applyButton;
        this.ninthInput = ninthInput;
        this.infoCard = infoCard;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
        this.fourthLayout = fourthLayout;
        this.captionText = captionText;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.summaryCard = summaryCard;
        this.thirdLabel = thirdLabel;
        this.fourthLabel = fourthLabel;
        this.fifthLabel = fifthLabel;
        this.sixthLabel = sixthLabel;
        this.footerText = footerText;
        this.footerInput = footerInput;
        this.footerLabel = footerLabel;
        this.footerContainer = footerContainer;
    }

    /**
     * Returns the same NestedScrollView that bind received, never a new view.
     */
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root is neither attached nor given layout params by a
     * container.
     */
    public static MainScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null whenever attachToParent is true, because addView is then called on
     * it.
     */
    public static MainScreenBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so inflate returns the layout root itself, which bind needs;
        // parent still lets the inflater create layout params that fit it, and the attach is done
        // by hand on the next lines.
        View root = inflater.inflate(LayoutIds.main_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each of the thirty-nine steps below assigns id before its lookup, so the value left in id
     * after a break is always the identifier of the lookup that failed.
     */
    public static MainScreenBinding bind(View rootView) {
        // Looks up every required child view; the first missing one is reported by its resource name.
        int id;
        // A break jumps past the closing brace of this labeled block, skipping the return; views
        // found before the failure are simply dropped, since no partial binding is built.
        missingId: {
            // Order sets which view is reported: if search_input and item_list are both absent,
            // the block stops at this first lookup and only search_input appears in the message.
            id = ViewIds.search_input;
            AppCompatAutoCompleteTextView searchInput = ViewLookup.findChildViewById(rootView, id);
            if (searchInput == null) {
                break missingId;
            }

            id = ViewIds.submit_button;
            MaterialButton submitButton = ViewLookup.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = ViewIds.cancel_button;
            AppCompatButton cancelButton = ViewLookup.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = ViewIds.reset_button;
            AppCompatButton resetButton = ViewLookup.findChildViewById(rootView, id);
            if (resetButton == null) {
                break missingId;
            }

            id = ViewIds.save_button;
            AppCompatButton moreButton = ViewLookup.findChildViewById(rootView, id);
            if (moreButton == null) {
                break missingId;
            }

            id = ViewIds.title_input;
            AppCompatEditText titleInput = ViewLookup.findChildViewById(rootView, id);
            if (titleInput == null) {
                break missingId;
            }

            id = ViewIds.header_text;
            TextView headerText = ViewLookup.findChildViewById(rootView, id);
            if (headerText == null) {
                break missingId;
            }

            id = ViewIds.detail_container;
            LinearLayout firstRowLayout = ViewLookup.findChildViewById(rootView, id);
            if (firstRowLayout == null) {
                break missingId;
            }

            id = ViewIds.second_row_layout;
            LinearLayout secondRowLayout = ViewLookup.findChildViewById(rootView, id);
            if (secondRowLayout == null) {
                break missingId;
            }

            id = ViewIds.third_row_layout;
            LinearLayout thirdRowLayout = ViewLookup.findChildViewById(rootView, id);
            if (thirdRowLayout == null) {
                break missingId;
            }

            id = ViewIds.first_input;
            AppCompatEditText firstInput = ViewLookup.findChildViewById(rootView, id);
            if (firstInput == null) {
                break missingId;
            }

            id = ViewIds.second_input;
            AppCompatEditText secondInput = ViewLookup.findChildViewById(rootView, id);
            if (secondInput == null) {
                break missingId;
            }

            id = ViewIds.third_input;
            AppCompatEditText thirdInput = ViewLookup.findChildViewById(rootView, id);
            if (thirdInput == null) {
                break missingId;
            }

            id = ViewIds.fourth_input;
            AppCompatEditText fourthInput = ViewLookup.findChildViewById(rootView, id);
            if (fourthInput == null) {
                break missingId;
            }

            id = ViewIds.note_input;
            AppCompatEditText fifthInput = ViewLookup.findChildViewById(rootView, id);
            if (fifthInput == null) {
                break missingId;
            }

            id = ViewIds.sixth_input;
            AppCompatEditText sixthInput = ViewLookup.findChildViewById(rootView, id);
            if (sixthInput == null) {
                break missingId;
            }

            id = ViewIds.section_label;
            AppCompatTextView sectionLabel = ViewLookup.findChildViewById(rootView, id);
            if (sectionLabel == null) {
                break missingId;
            }

            id = ViewIds.seventh_input;
            AppCompatEditText seventhInput = ViewLookup.findChildViewById(rootView, id);
            if (seventhInput == null) {
                break missingId;
            }

            // If item_list is missing, the eighteen lookups before it succeeded but their views
            // are discarded, and the twenty after it never run.
            id = ViewIds.item_list;
            RecyclerView itemList = ViewLookup.findChildViewById(rootView, id);
            if (itemList == null) {
                break missingId;
            }

            id = ViewIds.eighth_input;
            AppCompatEditText eighthInput = ViewLookup.findChildViewById(rootView, id);
            if (eighthInput == null) {
                break missingId;
            }

            id = ViewIds.apply_button;
            AppCompatButton applyButton = ViewLookup.findChildViewById(rootView, id);
            if (applyButton == null) {
                break missingId;
            }

            // ninthInput is fetched only after applyButton, so when both are absent the message
            // names apply_button.
            id = ViewIds.ninth_input;
            AppCompatEditText ninthInput = ViewLookup.findChildViewById(rootView, id);
            if (ninthInput == null) {
                break missingId;
            }

            id = ViewIds.info_card;
            CardView infoCard = ViewLookup.findChildViewById(rootView, id);
            if (infoCard == null) {
                break missingId;
            }

            // The four TextInputLayout fields are fetched by their own ids, independent of the
            // edit text fields bound earlier.
            id = ViewIds.first_layout;
            TextInputLayout firstLayout = ViewLookup.findChildViewById(rootView, id);
            if (firstLayout == null) {
                break missingId;
            }

            id = ViewIds.second_layout;
            TextInputLayout secondLayout = ViewLookup.findChildViewById(rootView, id);
            if (secondLayout == null) {
                break missingId;
            }

            id = ViewIds.name_layout;
            TextInputLayout thirdLayout = ViewLookup.findChildViewById(rootView, id);
            if (thirdLayout == null) {
                break missingId;
            }

            id = ViewIds.fourth_layout;
            TextInputLayout fourthLayout = ViewLookup.findChildViewById(rootView, id);
            if (fourthLayout == null) {
                break missingId;
            }

            id = ViewIds.caption_text;
            TextView captionText = ViewLookup.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            id = ViewIds.first_label;
            AppCompatTextView firstLabel = ViewLookup.findChildViewById(rootView, id);
            if (firstLabel == null) {
                break missingId;
            }

            id = ViewIds.second_label;
            AppCompatTextView secondLabel = ViewLookup.findChildViewById(rootView, id);
            if (secondLabel == null) {
                break missingId;
            }

            // summaryCard sits between the label lookups, so a missing summary_card is reported
            // before any of third_label through sixth_label are tried.
            id = ViewIds.summary_card;
            CardView summaryCard = ViewLookup.findChildViewById(rootView, id);
            if (summaryCard == null) {
                break missingId;
            }

            id = ViewIds.third_label;
            AppCompatTextView thirdLabel = ViewLookup.findChildViewById(rootView, id);
            if (thirdLabel == null) {
                break missingId;
            }

            id = ViewIds.fourth_label;
            AppCompatTextView fourthLabel = ViewLookup.findChildViewById(rootView, id);
            if (fourthLabel == null) {
                break missingId;
            }

            id = ViewIds.fifth_label;
            AppCompatTextView fifthLabel = ViewLookup.findChildViewById(rootView, id);
            if (fifthLabel == null) {
                break missingId;
            }

            id = ViewIds.sixth_label;
            AppCompatTextView sixthLabel = ViewLookup.findChildViewById(rootView, id);
            if (sixthLabel == null) {
                break missingId;
            }

            id = ViewIds.footer_text;
            TextView footerText = ViewLookup.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = ViewIds.footer_input;
            AppCompatEditText footerInput = ViewLookup.findChildViewById(rootView, id);
            if (footerInput == null) {
                break missingId;
            }

            id = ViewIds.footer_label;
            AppCompatTextView footerLabel = ViewLookup.findChildViewById(rootView, id);
            if (footerLabel == null) {
                break missingId;
            }

            // Last of the thirty-nine lookups; only when this one returns a view is the return
            // below reached.
            id = ViewIds.footer_container;
            LinearLayout footerContainer = ViewLookup.findChildViewById(rootView, id);
            if (footerContainer == null) {
                break missingId;
            }

            // The argument order must follow the constructor's parameter list exactly: many
            // neighbours share a type, such as the AppCompatEditText inputs, so a swap would
            // compile and bind a field to the wrong view.
            return new MainScreenBinding((NestedScrollView) rootView, searchInput, submitButton, cancelButton, resetButton, moreButton, titleInput, headerText, firstRowLayout, secondRowLayout, thirdRowLayout, firstInput, secondInput, thirdInput, fourthInput, fifthInput, sixthInput, sectionLabel, seventhInput, itemList, eighthInput, applyButton, ninthInput, infoCard, firstLayout, secondLayout, thirdLayout, fourthLayout, captionText, firstLabel, secondLabel, summaryCard, thirdLabel, fourthLabel, fifthLabel, sixthLabel, footerText, footerInput, footerLabel, footerContainer);
        }
        // getResourceName renders id as package:type/name, so the message names the resource
        // rather than a bare number; it throws Resources.NotFoundException if the id has no entry
        // in the app's resources.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown rather than returning null, so a caller never receives
        // a partly bound screen.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
