/*
 * Holds typed references to the children of an inflated detail layout so callers reach each view
 * through a field instead of repeated ID lookups. bind walks the given root, resolves eighteen
 * children by their ViewIds constants in a fixed order and hands them, with the root cast to
 * LinearLayout, to the private constructor. inflate creates the view from LayoutIds.detail and
 * then delegates to bind, so both paths either return a fully populated binding or throw. Several
 * IDs are constants that the dialog and list-item bindings also resolve, and some fields take
 * their view from an ID with a different name.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import res.LayoutIds;
import res.ViewIds;
import viewbindings.ViewLookup;

/**
 * View binding for a {@link LinearLayout}-rooted detail layout with a
 * separator, text rows and two buttons.
 */
public final class DetailBinding {

	/**
	 * The inflated root itself, reached only through getRootLayout; bind always sets it to the
	 * view it was given.
	 */
	private final LinearLayout rootLayout;

	public final TextView nameText;

	public final TextView codeText;

	/**
	 * Filled from the divider ID and typed as plain View, so bind applies no cast and any view
	 * class is accepted.
	 */
	public final View separatorView;

	/**
	 * Filled from the view with ID titleText rather than from an ID named after the field.
	 */
	public final TextView valueText;

	public final AppCompatButton actionButton;

	public final TextView captionText;

	/**
	 * detailLayout and detailLabel come from the contentLayout and contentText IDs, which
	 * ListItemBinding resolves as well.
	 */
	public final LinearLayout detailLayout;

	public final TextView detailLabel;

	public final TextView noteText;

	public final TextView summaryText;

	public final TextView statusText;

	public final TextView totalText;

	/**
	 * Filled from the footerLayout ID.
	 */
	public final LinearLayout totalLayout;

	/**
	 * Filled from the footerText ID.
	 */
	public final TextView headerText;

	public final TextView subheaderText;

	/**
	 * Filled from the secondaryButton ID, the same constant the dialog and list-item bindings use
	 * for their second button.
	 */
	public final AppCompatButton submitButton;

	/**
	 * Filled from detailFooterText, while footerLabel below uses the footerLabel ID.
	 */
	public final TextView footerText;

	public final TextView footerLabel;

	/**
	 * Private so instances come only from bind, which passes a non-null view for every parameter
	 * or throws before reaching here.
	 */
	private DetailBinding(@NonNull LinearLayout rootLayout,
	                      @NonNull TextView nameText,
	                      @NonNull TextView codeText,
	                      @NonNull View separatorView,
	                      @NonNull TextView valueText,
	                      @NonNull AppCompatButton actionButton,
	                      @NonNull TextView captionText,
	                      @NonNull LinearLayout detailLayout,
	                      @NonNull TextView detailLabel,
	                      @NonNull TextView noteText,
	                      @NonNull TextView summaryText,
	                      @NonNull TextView statusText,
	                      @NonNull TextView totalText,
	                      @NonNull LinearLayout totalLayout,
	                      @NonNull TextView headerText,
	                      @NonNull TextView subheaderText,
	                      @NonNull AppCompatButton submitButton,
	                      @NonNull TextView footerText,
	                      @NonNull TextView footerLabel) {
		this.rootLayout = rootLayout;
		this.nameText = nameText;
		this.codeText = codeText;
		this.separatorView = separatorView;
		this.valueText = valueText;
		this.actionButton = actionButton;
		this.captionText = captionText;
		this.detailLayout = detailLayout;
		this.detailLabel = detailLabel;
		this.noteText = noteText;
		this.summaryText = summaryText;
		this.statusText = statusText;
		this.totalText = totalText;
		this.totalLayout = totalLayout;
		this.headerText = headerText;
		this.subheaderText = subheaderText;
		this.submitButton = submitButton;
		this.footerText = footerText;
		this.footerLabel = footerLabel;
	}

	/**
	 * Returns the same view that was passed to bind or produced by inflate, typed as LinearLayout.
	 */
	@NonNull
	public LinearLayout getRootLayout() {
		return rootLayout;
	}

	/**
	 * @throws NullPointerException if any required view is missing from
	 *                              {@code root}.
	 */
	@NonNull
	public static DetailBinding bind(@NonNull View root) {
		// id is reused so the error message names exactly the ID that failed; the first missing
		// view throws and no later view is checked.
		int id = ViewIds.nameText;
		// A view that exists under this ID but is not a TextView causes ClassCastException here,
		// before the null check runs.
		TextView nameText = (TextView) ViewLookup.findChildViewById(root, id);
		if (nameText == null) {
			throw new NullPointerException("Missing required view with ID: "
					+ root.getResources().getResourceName(id));
		}
		id = ViewIds.codeText;
		TextView codeText = (TextView) ViewLookup.findChildViewById(root, id);
		if (codeText == null) {
			throw new NullPointerException("Missing required view with ID: "
					+ root.getResources().getResourceName(id));
		}
		id = ViewIds.divider;
		// No cast, since separatorView is a plain View.
		View separatorView = ViewLookup.findChildViewById(root, id);
		if (separatorView == null) {
			throw new NullPointerException("Missing required view with ID: "
					+ root.getResources().getResourceName(id));
		}
		id = ViewIds.titleText;
		TextView valueText = (TextView) ViewLookup.findChildViewById(root, id);
		if (valueText == null) {
			throw new NullPointerException("Missing required view with ID: "
					+ root.getResources().getResourceName(id));
		}
		id = ViewIds.actionButton;
		AppCompatButton actionButton = (AppCompatButton) ViewLookup.findChildViewById(root, id);
		if (actionButton == null) {
			throw new NullPointerException("Missing required view with ID: "
					+ root.getResources().getResourceName(id));
		}
		id = ViewIds.detailCaptionText;
		TextView captionText = (TextView) ViewLookup.findChildViewById(root, id);
		if (captionText == null) {
			throw new NullPointerException("Missing required view with ID: "
					+ root.getResources().getResourceName(id));
		}
		// From here through subheaderText the constant is passed directly instead of through id,
		// so when editing, the lookup and the message must name the same constant.
		LinearLayout detailLayout = (LinearLayout) ViewLookup.findChildViewById(root, ViewIds.contentLayout);
		if (detailLayout == null) {
			throw new NullPointerException("Missing required view with ID: "
					+ root.getResources().getResourceName(ViewIds.contentLayout));
		}
		TextView detailLabel = (TextView) ViewLookup.findChildViewById(root, ViewIds.contentText);
		if (detailLabel == null) {
			throw new NullPointerException("Missing required view with ID: "
					+ root.getResources().getResourceName(ViewIds.contentText));
		}
		TextView noteText = (TextView) ViewLookup.findChildViewById(root, ViewIds.detailNoteText);
		if (noteText == null) {
			throw new NullPointerException("Missing required view with ID: "
					+ root.getResources().getResourceName(ViewIds.detailNoteText));
		}
		TextView summaryText = (TextView) ViewLookup.findChildViewById(root, ViewIds.summaryText);
		if (summaryText == null) {
			throw new NullPointerException("Missing required view with ID: "
					+ root.getResources().getResourceName(ViewIds.summaryText));
		}
		TextView statusText = (TextView) ViewLookup.findChildViewById(root, ViewIds.detailStatusText);
		if (statusText == null) {
			throw new NullPointerException("Missing required view with ID: "
					+ root.getResources().getResourceName(ViewIds.detailStatusText));
		}
		TextView totalText = (TextView) ViewLookup.findChildViewById(root, ViewIds.detailTotalText);
		if (totalText == null) {
			throw new NullPointerException("Missing required view with ID: "
					+ root.getResources().getResourceName(ViewIds.detailTotalText));
		}
		LinearLayout totalLayout = (LinearLayout) ViewLookup.findChildViewById(root, ViewIds.footerLayout);
		if (totalLayout == null) {
			throw new NullPointerException("Missing required view with ID: "
					+ root.getResources().getResourceName(ViewIds.footerLayout));
		}
		TextView headerText = (TextView) ViewLookup.findChildViewById(root, ViewIds.footerText);
		if (headerText == null) {
			throw new NullPointerException("Missing required view with ID: "
					+ root.getResources().getResourceName(ViewIds.footerText));
		}
		TextView subheaderText = (TextView) ViewLookup.findChildViewById(root, ViewIds.subheaderText);
		if (subheaderText == null) {
			throw new NullPointerException("Missing required view with ID: "
					+ root.getResources().getResourceName(ViewIds.subheaderText));
		}
		id = ViewIds.secondaryButton;
		AppCompatButton submitButton = (AppCompatButton) ViewLookup.findChildViewById(root, id);
		if (submitButton == null) {
			throw new NullPointerException("Missing required view with ID: "
					+ root.getResources().getResourceName(id));
		}
		id = ViewIds.detailFooterText;
		TextView footerText = (TextView) ViewLookup.findChildViewById(root, id);
		if (footerText == null) {
			throw new NullPointerException("Missing required view with ID: "
					+ root.getResources().getResourceName(id));
		}
		id = ViewIds.footerLabel;
		TextView footerLabel = (TextView) ViewLookup.findChildViewById(root, id);
		if (footerLabel == null) {
			throw new NullPointerException("Missing required view with ID: "
					+ root.getResources().getResourceName(id));
		}
		// The root is cast only after all eighteen lookups succeed, so a root that is not a
		// LinearLayout shows up as ClassCastException rather than as a missing-view error.
		return new DetailBinding((LinearLayout) root, nameText, codeText,
				separatorView, valueText, actionButton, captionText,
				detailLayout, detailLabel, noteText, summaryText, statusText,
				totalText, totalLayout, headerText, subheaderText, submitButton,
				footerText, footerLabel);
	}

	/**
	 * Inflates the layout unattached and then adds it to {@code parent} when
	 * {@code attachToParent} is {@code true}.
	 */
	@NonNull
	public static DetailBinding inflate(@NonNull LayoutInflater inflater,
	                                    @Nullable ViewGroup parent,
	                                    boolean attachToParent) {
		// Passing parent with attachToRoot false lets the inflater build layout params for the
		// root from parent without adding it, and makes inflate return the layout root instead of
		// parent.
		View view = inflater.inflate(LayoutIds.detail, parent, false);
		// With attachToParent true, parent must be non-null because addView is called on it; the
		// view is added before bind, so a missing child throws after the view is already in
		// parent.
		if (attachToParent) {
			parent.addView(view);
		}
		return bind(view);
	}
}
