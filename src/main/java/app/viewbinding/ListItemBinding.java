/*
 * Binds a list item layout under a LinearLayout root: bind resolves eight children in order,
 * throwing on the first absent one, and inflate creates the view from LayoutIds.listItem and
 * passes it to bind. Every ID it uses is one the detail binding also resolves, sometimes under a
 * different field name.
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
 * View binding for a {@link LinearLayout}-rooted item layout with a divider,
 * text rows and two buttons.
 */
public final class ListItemBinding {

	private final LinearLayout rootLayout;

	/**
	 * Plain View, so bind looks it up without a cast and any view class is accepted.
	 */
	public final View dividerView;

	public final TextView titleText;

	public final AppCompatButton actionButton;

	public final LinearLayout contentLayout;

	public final TextView contentText;

	public final LinearLayout footerLayout;

	public final TextView footerText;

	/**
	 * Filled from the secondaryButton ID.
	 */
	public final AppCompatButton footerButton;

	/**
	 * Private so only bind creates instances, after every view has passed its null check.
	 */
	private ListItemBinding(@NonNull LinearLayout rootLayout,
							@NonNull View dividerView,
							@NonNull TextView titleText,
							@NonNull AppCompatButton actionButton,
							@NonNull LinearLayout contentLayout,
							@NonNull TextView contentText,
							@NonNull LinearLayout footerLayout,
							@NonNull TextView footerText,
							@NonNull AppCompatButton footerButton) {
		this.rootLayout = rootLayout;
		this.dividerView = dividerView;
		this.titleText = titleText;
		this.actionButton = actionButton;
		this.contentLayout = contentLayout;
		this.contentText = contentText;
		this.footerLayout = footerLayout;
		this.footerText = footerText;
		this.footerButton = footerButton;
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
	public static ListItemBinding bind(@NonNull View root) {
		// id is reused so each message names the ID just tried; the first missing view throws and
		// later ones are not checked.
		int id = ViewIds.divider;
		View dividerView = ViewLookup.findChildViewById(root, id);
		if (dividerView == null) {
			throw new NullPointerException("Missing required view with ID: "
					+ root.getResources().getResourceName(id));
		}
		id = ViewIds.titleText;
		TextView titleText = (TextView) ViewLookup.findChildViewById(root, id);
		if (titleText == null) {
			throw new NullPointerException("Missing required view with ID: "
					+ root.getResources().getResourceName(id));
		}
		id = ViewIds.actionButton;
		AppCompatButton actionButton = (AppCompatButton) ViewLookup.findChildViewById(root, id);
		if (actionButton == null) {
			throw new NullPointerException("Missing required view with ID: "
					+ root.getResources().getResourceName(id));
		}
		// From here through footerText the constant is passed directly, so the lookup and its
		// message must name the same constant when edited.
		LinearLayout contentLayout = (LinearLayout) ViewLookup.findChildViewById(root, ViewIds.contentLayout);
		if (contentLayout == null) {
			throw new NullPointerException("Missing required view with ID: "
					+ root.getResources().getResourceName(ViewIds.contentLayout));
		}
		TextView contentText = (TextView) ViewLookup.findChildViewById(root, ViewIds.contentText);
		if (contentText == null) {
			throw new NullPointerException("Missing required view with ID: "
					+ root.getResources().getResourceName(ViewIds.contentText));
		}
		LinearLayout footerLayout = (LinearLayout) ViewLookup.findChildViewById(root, ViewIds.footerLayout);
		if (footerLayout == null) {
			throw new NullPointerException("Missing required view with ID: "
					+ root.getResources().getResourceName(ViewIds.footerLayout));
		}
		TextView footerText = (TextView) ViewLookup.findChildViewById(root, ViewIds.footerText);
		if (footerText == null) {
			throw new NullPointerException("Missing required view with ID: "
					+ root.getResources().getResourceName(ViewIds.footerText));
		}
		id = ViewIds.secondaryButton;
		AppCompatButton footerButton = (AppCompatButton) ViewLookup.findChildViewById(root, id);
		if (footerButton == null) {
			throw new NullPointerException("Missing required view with ID: "
					+ root.getResources().getResourceName(id));
		}
		// The root is cast only after all eight lookups succeed, so a non-LinearLayout root
		// surfaces as ClassCastException rather than a missing-view error.
		return new ListItemBinding((LinearLayout) root, dividerView, titleText,
				actionButton, contentLayout, contentText, footerLayout,
				footerText, footerButton);
	}

	/**
	 * Inflates the layout unattached and then adds it to {@code parent} when
	 * {@code attachToParent} is {@code true}.
	 */
	@NonNull
	public static ListItemBinding inflate(@NonNull LayoutInflater inflater,
										  @Nullable ViewGroup parent,
										  boolean attachToParent) {
		// attachToRoot false lets parent supply layout params while the returned view stays the
		// layout root instead of parent.
		View view = inflater.inflate(LayoutIds.listItem, parent, false);
		// With attachToParent true, parent must be non-null because addView is called on it; the
		// view is added before bind can throw.
		if (attachToParent) {
			parent.addView(view);
		}
		return bind(view);
	}
}
