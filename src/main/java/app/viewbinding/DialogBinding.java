/*
 * Gives typed access to the children of the dialog layout: bind resolves seventeen children under
 * a LinearLayout root by their ViewIds constants, stopping at the first absent one, and the
 * private constructor stores them in public final fields. inflate creates the view from
 * LayoutIds.dialog and then calls bind, so both paths return a fully populated binding or throw.
 * Some IDs are shared with the detail and list-item bindings, and a few fields take their view
 * from an ID with a different name.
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
 * View binding for a {@link LinearLayout}-rooted layout with text rows and
 * two buttons.
 */
public final class DialogBinding {

	/**
	 * The root view, reached only through getRootLayout.
	 */
	private final LinearLayout rootLayout;

	public final TextView titleText;

	/**
	 * Filled from the actionButton ID, which the detail and list-item bindings also resolve.
	 */
	public final AppCompatButton confirmButton;

	public final TextView messageText;

	public final TextView subtitleText;

	public final TextView detailText;

	/**
	 * Filled from the contentLayout ID.
	 */
	public final LinearLayout detailLayout;

	public final TextView valueText;

	public final TextView valueLabel;

	public final TextView hintText;

	public final TextView hintLabel;

	/**
	 * statusText and footerText come from dialog-specific IDs, dialogStatusText and
	 * dialogFooterText, while footerLayout uses the shared footerLayout ID.
	 */
	public final TextView statusText;

	public final TextView statusLabel;

	public final TextView footerText;

	public final LinearLayout footerLayout;

	/**
	 * Filled from the footerText ID, which the detail binding stores as headerText and the
	 * list-item binding as footerText.
	 */
	public final TextView footerLabel;

	/**
	 * Filled from the secondaryButton ID.
	 */
	public final AppCompatButton cancelButton;

	public final TextView dismissText;

	/**
	 * Private so only bind creates instances, after every view has passed its null check.
	 */
	private DialogBinding(@NonNull LinearLayout rootLayout,
						  @NonNull TextView titleText,
						  @NonNull AppCompatButton confirmButton,
						  @NonNull TextView messageText,
						  @NonNull TextView subtitleText,
						  @NonNull TextView detailText,
						  @NonNull LinearLayout detailLayout,
						  @NonNull TextView valueText,
						  @NonNull TextView valueLabel,
						  @NonNull TextView hintText,
						  @NonNull TextView hintLabel,
						  @NonNull TextView statusText,
						  @NonNull TextView statusLabel,
						  @NonNull TextView footerText,
						  @NonNull LinearLayout footerLayout,
						  @NonNull TextView footerLabel,
						  @NonNull AppCompatButton cancelButton,
						  @NonNull TextView dismissText) {
		this.rootLayout = rootLayout;
		this.titleText = titleText;
		this.confirmButton = confirmButton;
		this.messageText = messageText;
		this.subtitleText = subtitleText;
		this.detailText = detailText;
		this.detailLayout = detailLayout;
		this.valueText = valueText;
		this.valueLabel = valueLabel;
		this.hintText = hintText;
		this.hintLabel = hintLabel;
		this.statusText = statusText;
		this.statusLabel = statusLabel;
		this.footerText = footerText;
		this.footerLayout = footerLayout;
		this.footerLabel = footerLabel;
		this.cancelButton = cancelButton;
		this.dismissText = dismissText;
	}

	@NonNull
	public LinearLayout getRootLayout() {
		return rootLayout;
	}

	/**
	 * @throws NullPointerException if any required view is missing from
	 *                              {@code root}.
	 */
	@NonNull
	public static DialogBinding bind(@NonNull View root) {
		// id is reassigned before each lookup so the message reports the ID just tried; lookups
		// run in field order and stop at the first failure.
		int id = ViewIds.titleText;
		// A view under this ID that is not a TextView throws ClassCastException here rather than
		// the missing-view error.
		TextView titleText = (TextView) ViewLookup.findChildViewById(root, id);
		if (titleText == null) {
			throw new NullPointerException("Missing required view with ID: "
					+ root.getResources().getResourceName(id));
		}
		id = ViewIds.actionButton;
		AppCompatButton confirmButton = (AppCompatButton) ViewLookup.findChildViewById(root, id);
		if (confirmButton == null) {
			throw new NullPointerException("Missing required view with ID: "
					+ root.getResources().getResourceName(id));
		}
		id = ViewIds.messageText;
		TextView messageText = (TextView) ViewLookup.findChildViewById(root, id);
		if (messageText == null) {
			throw new NullPointerException("Missing required view with ID: "
					+ root.getResources().getResourceName(id));
		}
		id = ViewIds.subtitleText;
		TextView subtitleText = (TextView) ViewLookup.findChildViewById(root, id);
		if (subtitleText == null) {
			throw new NullPointerException("Missing required view with ID: "
					+ root.getResources().getResourceName(id));
		}
		id = ViewIds.detailText;
		TextView detailText = (TextView) ViewLookup.findChildViewById(root, id);
		if (detailText == null) {
			throw new NullPointerException("Missing required view with ID: "
					+ root.getResources().getResourceName(id));
		}
		// From here through footerLabel the constant is passed directly, so the lookup and its
		// message must be kept on the same constant.
		LinearLayout detailLayout = (LinearLayout) ViewLookup.findChildViewById(root, ViewIds.contentLayout);
		if (detailLayout == null) {
			throw new NullPointerException("Missing required view with ID: "
					+ root.getResources().getResourceName(ViewIds.contentLayout));
		}
		TextView valueText = (TextView) ViewLookup.findChildViewById(root, ViewIds.valueText);
		if (valueText == null) {
			throw new NullPointerException("Missing required view with ID: "
					+ root.getResources().getResourceName(ViewIds.valueText));
		}
		TextView valueLabel = (TextView) ViewLookup.findChildViewById(root, ViewIds.valueLabel);
		if (valueLabel == null) {
			throw new NullPointerException("Missing required view with ID: "
					+ root.getResources().getResourceName(ViewIds.valueLabel));
		}
		TextView hintText = (TextView) ViewLookup.findChildViewById(root, ViewIds.hintText);
		if (hintText == null) {
			throw new NullPointerException("Missing required view with ID: "
					+ root.getResources().getResourceName(ViewIds.hintText));
		}
		TextView hintLabel = (TextView) ViewLookup.findChildViewById(root, ViewIds.hintLabel);
		if (hintLabel == null) {
			throw new NullPointerException("Missing required view with ID: "
					+ root.getResources().getResourceName(ViewIds.hintLabel));
		}
		TextView statusText = (TextView) ViewLookup.findChildViewById(root, ViewIds.dialogStatusText);
		if (statusText == null) {
			throw new NullPointerException("Missing required view with ID: "
					+ root.getResources().getResourceName(ViewIds.dialogStatusText));
		}
		TextView statusLabel = (TextView) ViewLookup.findChildViewById(root, ViewIds.statusLabel);
		if (statusLabel == null) {
			throw new NullPointerException("Missing required view with ID: "
					+ root.getResources().getResourceName(ViewIds.statusLabel));
		}
		// Uses dialogFooterText; the footerText ID is resolved separately into footerLabel, so
		// both views must be present.
		TextView footerText = (TextView) ViewLookup.findChildViewById(root, ViewIds.dialogFooterText);
		if (footerText == null) {
			throw new NullPointerException("Missing required view with ID: "
					+ root.getResources().getResourceName(ViewIds.dialogFooterText));
		}
		LinearLayout footerLayout = (LinearLayout) ViewLookup.findChildViewById(root, ViewIds.footerLayout);
		if (footerLayout == null) {
			throw new NullPointerException("Missing required view with ID: "
					+ root.getResources().getResourceName(ViewIds.footerLayout));
		}
		TextView footerLabel = (TextView) ViewLookup.findChildViewById(root, ViewIds.footerText);
		if (footerLabel == null) {
			throw new NullPointerException("Missing required view with ID: "
					+ root.getResources().getResourceName(ViewIds.footerText));
		}
		id = ViewIds.secondaryButton;
		AppCompatButton cancelButton = (AppCompatButton) ViewLookup.findChildViewById(root, id);
		if (cancelButton == null) {
			throw new NullPointerException("Missing required view with ID: "
					+ root.getResources().getResourceName(id));
		}
		id = ViewIds.dismissText;
		TextView dismissText = (TextView) ViewLookup.findChildViewById(root, id);
		if (dismissText == null) {
			throw new NullPointerException("Missing required view with ID: "
					+ root.getResources().getResourceName(id));
		}
		// The root is cast after all seventeen lookups, so a non-LinearLayout root is reported as
		// ClassCastException only once every child is found.
		return new DialogBinding((LinearLayout) root, titleText, confirmButton,
				messageText, subtitleText, detailText, detailLayout, valueText,
				valueLabel, hintText, hintLabel, statusText, statusLabel,
				footerText, footerLayout, footerLabel, cancelButton, dismissText);
	}

	/**
	 * Inflates the layout unattached and then adds it to {@code parent} when
	 * {@code attachToParent} is {@code true}.
	 */
	@NonNull
	public static DialogBinding inflate(@NonNull LayoutInflater inflater,
										@Nullable ViewGroup parent,
										boolean attachToParent) {
		// Passing parent with attachToRoot false gives the root layout params from parent without
		// adding it, and keeps the returned view the layout root rather than parent.
		View view = inflater.inflate(LayoutIds.dialog, parent, false);
		// With attachToParent true, parent must be non-null because addView is called on it; the
		// view is added before bind can throw.
		if (attachToParent) {
			parent.addView(view);
		}
		return bind(view);
	}
}
