/*
 * Binds a scrolling form layout: bind resolves thirty children under a NestedScrollView root, each
 * through its own ViewIds constant, and fails on the first one absent. The private constructor
 * stores them as public final fields and the root as scrollView. inflate is shorthand for
 * inflateAttached with no parent, and inflateAttached creates the view from LayoutIds.formScroll
 * before handing it to bind. The fields mix platform and AppCompat widget types, so each cast in
 * bind ties a field type to the class of the view found under that ID. Only footerLayout takes an
 * ID with a different name, formFooterLayout.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import res.LayoutIds;
import res.ViewIds;
import viewbindings.ViewLookup;

/**
 * View binding for a form layout rooted in a {@link NestedScrollView}.
 */
public final class FormScrollBinding {

	/**
	 * Stored apart from the children and returned by getScrollView; bind casts the passed view to
	 * NestedScrollView only after every child is found.
	 */
	private final NestedScrollView scrollView;

	/**
	 * backButton and closeButton are typed AppCompatImageButton, so the views found for those IDs
	 * must be that class or a subclass or the cast in bind throws.
	 */
	public final AppCompatImageButton backButton;
	/**
	 * searchInput and tagInput are platform AutoCompleteTextView while the other text inputs are
	 * AppCompatEditText; each field is cast to its own type, so a view found for one of these IDs
	 * must match that field's type.
	 */
	public final AutoCompleteTextView searchInput;
	public final AppCompatEditText titleInput;
	/**
	 * Each card is a required child in its own right; a missing card throws even when the inputs
	 * around it are present.
	 */
	public final CardView titleCard;
	public final AppCompatEditText descriptionInput;
	public final AppCompatTextView captionText;
	public final LinearLayout captionLayout;
	public final AppCompatImageButton closeButton;
	/**
	 * Filled from formFooterLayout, not from the footerLayout ID that the other bindings use.
	 */
	public final LinearLayout footerLayout;
	public final LinearLayout headerLayout;
	public final AppCompatEditText noteInput;
	public final AppCompatTextView noteText;
	public final CardView noteCard;
	public final AutoCompleteTextView tagInput;
	public final AppCompatEditText tagEditText;
	public final LinearLayout tagLayout;
	public final AppCompatEditText phoneInput;
	public final AppCompatEditText emailInput;
	public final CardView contactCard;
	/**
	 * Typed as plain TextView, as is priceLabel, so any TextView subclass passes the cast, whereas
	 * the AppCompatTextView fields need that class or a subclass.
	 */
	public final TextView contactLabel;
	public final CardView summaryCard;
	public final AppCompatTextView summaryTitle;
	public final AppCompatTextView summaryDetail;
	public final CardView actionCard;
	public final AppCompatTextView actionText;
	public final AppCompatTextView infoText;
	public final AppCompatTextView priceText;
	public final TextView priceLabel;
	public final AppCompatTextView totalText;
	/**
	 * Typed AppCompatTextView, unlike contactLabel and priceLabel, so its view must be that class
	 * or a subclass.
	 */
	public final AppCompatTextView totalLabel;

	/**
	 * Private so instances exist only through bind, which reaches this call only when all thirty
	 * views are non-null.
	 */
	private FormScrollBinding(@NonNull NestedScrollView scrollView,
	                         @NonNull AppCompatImageButton backButton,
	                         @NonNull AutoCompleteTextView searchInput,
	                         @NonNull AppCompatEditText titleInput,
	                         @NonNull CardView titleCard,
	                         @NonNull AppCompatEditText descriptionInput,
	                         @NonNull AppCompatTextView captionText,
	                         @NonNull LinearLayout captionLayout,
	                         @NonNull AppCompatImageButton closeButton,
	                         @NonNull LinearLayout footerLayout,
	                         @NonNull LinearLayout headerLayout,
	                         @NonNull AppCompatEditText noteInput,
	                         @NonNull AppCompatTextView noteText,
	                         @NonNull CardView noteCard,
	                         @NonNull AutoCompleteTextView tagInput,
	                         @NonNull AppCompatEditText tagEditText,
	                         @NonNull LinearLayout tagLayout,
	                         @NonNull AppCompatEditText phoneInput,
	                         @NonNull AppCompatEditText emailInput,
	                         @NonNull CardView contactCard,
	                         @NonNull TextView contactLabel,
	                         @NonNull CardView summaryCard,
	                         @NonNull AppCompatTextView summaryTitle,
	                         @NonNull AppCompatTextView summaryDetail,
	                         @NonNull CardView actionCard,
	                         @NonNull AppCompatTextView actionText,
	                         @NonNull AppCompatTextView infoText,
	                         @NonNull AppCompatTextView priceText,
	                         @NonNull TextView priceLabel,
	                         @NonNull AppCompatTextView totalText,
	                         @NonNull AppCompatTextView totalLabel) {

		this.scrollView = scrollView;
		this.backButton = backButton;
		this.searchInput = searchInput;
		this.titleInput = titleInput;
		this.titleCard = titleCard;
		this.descriptionInput = descriptionInput;
		this.captionText = captionText;
		this.captionLayout = captionLayout;
		this.closeButton = closeButton;
		this.footerLayout = footerLayout;
		this.headerLayout = headerLayout;
		this.noteInput = noteInput;
		this.noteText = noteText;
		this.noteCard = noteCard;
		this.tagInput = tagInput;
		this.tagEditText = tagEditText;
		this.tagLayout = tagLayout;
		this.phoneInput = phoneInput;
		this.emailInput = emailInput;
		this.contactCard = contactCard;
		this.contactLabel = contactLabel;
		this.summaryCard = summaryCard;
		this.summaryTitle = summaryTitle;
		this.summaryDetail = summaryDetail;
		this.actionCard = actionCard;
		this.actionText = actionText;
		this.infoText = infoText;
		this.priceText = priceText;
		this.priceLabel = priceLabel;
		this.totalText = totalText;
		this.totalLabel = totalLabel;
	}

	/**
	 * Looks up every required child view; the first missing one is reported
	 * by its resource name.
	 */
	@NonNull
	public static FormScrollBinding bind(@NonNull View view) {
		// id is reassigned before each lookup so the message uses the ID just tried rather than an
		// earlier one.
		int id = ViewIds.backButton;
		// A view under this ID that is not an AppCompatImageButton throws ClassCastException here,
		// before the null check runs.
		AppCompatImageButton backButton = (AppCompatImageButton) ViewLookup.findChildViewById(view, id);
		// getResourceName is called only on failure, turning the numeric ID into its
		// package:type/name form; it can itself throw Resources.NotFoundException if the ID is
		// unknown to the view's resources.
		if (backButton == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
		id = ViewIds.searchInput;
		AutoCompleteTextView searchInput = (AutoCompleteTextView) ViewLookup.findChildViewById(view, id);
		if (searchInput == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
		id = ViewIds.titleInput;
		AppCompatEditText titleInput = (AppCompatEditText) ViewLookup.findChildViewById(view, id);
		if (titleInput == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
		id = ViewIds.titleCard;
		CardView titleCard = (CardView) ViewLookup.findChildViewById(view, id);
		if (titleCard == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
		id = ViewIds.descriptionInput;
		AppCompatEditText descriptionInput = (AppCompatEditText) ViewLookup.findChildViewById(view, id);
		if (descriptionInput == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
		id = ViewIds.captionText;
		AppCompatTextView captionText = (AppCompatTextView) ViewLookup.findChildViewById(view, id);
		if (captionText == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
		id = ViewIds.captionLayout;
		LinearLayout captionLayout = (LinearLayout) ViewLookup.findChildViewById(view, id);
		if (captionLayout == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
		id = ViewIds.closeButton;
		AppCompatImageButton closeButton = (AppCompatImageButton) ViewLookup.findChildViewById(view, id);
		if (closeButton == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
		// Uses formFooterLayout for the footerLayout field.
		id = ViewIds.formFooterLayout;
		LinearLayout footerLayout = (LinearLayout) ViewLookup.findChildViewById(view, id);
		if (footerLayout == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
		id = ViewIds.headerLayout;
		LinearLayout headerLayout = (LinearLayout) ViewLookup.findChildViewById(view, id);
		if (headerLayout == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
		id = ViewIds.noteInput;
		AppCompatEditText noteInput = (AppCompatEditText) ViewLookup.findChildViewById(view, id);
		if (noteInput == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
		id = ViewIds.noteText;
		AppCompatTextView noteText = (AppCompatTextView) ViewLookup.findChildViewById(view, id);
		if (noteText == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
		id = ViewIds.noteCard;
		CardView noteCard = (CardView) ViewLookup.findChildViewById(view, id);
		if (noteCard == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
		id = ViewIds.tagInput;
		AutoCompleteTextView tagInput = (AutoCompleteTextView) ViewLookup.findChildViewById(view, id);
		if (tagInput == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
		id = ViewIds.tagEditText;
		AppCompatEditText tagEditText = (AppCompatEditText) ViewLookup.findChildViewById(view, id);
		if (tagEditText == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
		id = ViewIds.tagLayout;
		LinearLayout tagLayout = (LinearLayout) ViewLookup.findChildViewById(view, id);
		if (tagLayout == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
		id = ViewIds.phoneInput;
		AppCompatEditText phoneInput = (AppCompatEditText) ViewLookup.findChildViewById(view, id);
		if (phoneInput == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
		id = ViewIds.emailInput;
		AppCompatEditText emailInput = (AppCompatEditText) ViewLookup.findChildViewById(view, id);
		if (emailInput == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
		id = ViewIds.contactCard;
		CardView contactCard = (CardView) ViewLookup.findChildViewById(view, id);
		if (contactCard == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
		id = ViewIds.contactLabel;
		// Cast to plain TextView, a looser check than the AppCompatTextView casts around it.
		TextView contactLabel = (TextView) ViewLookup.findChildViewById(view, id);
		if (contactLabel == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
		id = ViewIds.summaryCard;
		CardView summaryCard = (CardView) ViewLookup.findChildViewById(view, id);
		if (summaryCard == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
		id = ViewIds.summaryTitle;
		AppCompatTextView summaryTitle = (AppCompatTextView) ViewLookup.findChildViewById(view, id);
		if (summaryTitle == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
		id = ViewIds.summaryDetail;
		AppCompatTextView summaryDetail = (AppCompatTextView) ViewLookup.findChildViewById(view, id);
		if (summaryDetail == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
		id = ViewIds.actionCard;
		CardView actionCard = (CardView) ViewLookup.findChildViewById(view, id);
		if (actionCard == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
		id = ViewIds.actionText;
		AppCompatTextView actionText = (AppCompatTextView) ViewLookup.findChildViewById(view, id);
		if (actionText == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
		id = ViewIds.infoText;
		AppCompatTextView infoText = (AppCompatTextView) ViewLookup.findChildViewById(view, id);
		if (infoText == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
		id = ViewIds.priceText;
		AppCompatTextView priceText = (AppCompatTextView) ViewLookup.findChildViewById(view, id);
		if (priceText == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
		id = ViewIds.priceLabel;
		TextView priceLabel = (TextView) ViewLookup.findChildViewById(view, id);
		if (priceLabel == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
		id = ViewIds.totalText;
		AppCompatTextView totalText = (AppCompatTextView) ViewLookup.findChildViewById(view, id);
		if (totalText == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
		id = ViewIds.totalLabel;
		AppCompatTextView totalLabel = (AppCompatTextView) ViewLookup.findChildViewById(view, id);
		if (totalLabel == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));

		// The root cast comes last, so a wrong root type is reported only after all thirty
		// children have been found.
		return new FormScrollBinding((NestedScrollView) view, backButton, searchInput,
				titleInput, titleCard, descriptionInput, captionText, captionLayout,
				closeButton, footerLayout, headerLayout, noteInput, noteText, noteCard,
				tagInput, tagEditText, tagLayout, phoneInput, emailInput, contactCard,
				contactLabel, summaryCard, summaryTitle, summaryDetail, actionCard,
				actionText, infoText, priceText, priceLabel, totalText, totalLabel);
	}

	/**
	 * Inflates with no parent and no attachment, so no layout params are generated for the root
	 * from a parent and the caller must add the view itself.
	 */
	@NonNull
	public static FormScrollBinding inflate(@NonNull LayoutInflater inflater) {
		return inflateAttached(inflater, null, false);
	}

	/**
	 * root, when given, supplies layout params for the inflated view; attachToRoot true requires a
	 * non-null root because addView is called on it.
	 */
	@NonNull
	public static FormScrollBinding inflateAttached(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup root, boolean attachToRoot) {
		// attachToRoot is passed as false and applied manually below, so v is always the inflated
		// layout root rather than root.
		View v = inflater.inflate(LayoutIds.formScroll, root, false);
		// The view is added before bind, so if a child is missing the exception comes after v is
		// already inside root.
		if (attachToRoot) root.addView(v);
		return bind(v);
	}

	/**
	 * Returns the root view passed to bind, typed as NestedScrollView.
	 */
	@NonNull
	public NestedScrollView getScrollView() { return scrollView; }
}
