/*
 * Binds a row rooted in a RelativeLayout: bind requires an ImageView and a TextView child and has
 * no inflate counterpart, so callers supply an already inflated root. The root is stored twice,
 * privately and as the public emptyView.
 */
package app.viewbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import res.ViewIds;
import viewbindings.ViewLookup;

/**
 * View binding for a {@link RelativeLayout}-rooted row with an icon and a
 * text; the root is also exposed as {@code contentLayout}.
 */
public final class IconTextBinding {

	private final RelativeLayout rootLayout;

	public final ImageView iconView;

	public final TextView messageText;

	/**
	 * Holds the root itself, the same instance as rootLayout, not a separate child.
	 */
	public final RelativeLayout emptyView;

	/**
	 * Parameter order differs from field order: emptyView comes before messageText.
	 */
	private IconTextBinding(@NonNull RelativeLayout rootLayout,
	                        @NonNull ImageView iconView,
	                        @NonNull RelativeLayout emptyView,
	                        @NonNull TextView messageText) {

		this.rootLayout = rootLayout;
		this.iconView = iconView;
		this.emptyView = emptyView;
		this.messageText = messageText;
	}

	/**
	 * @throws NullPointerException if any required view is missing from
	 *                              {@code root}.
	 */
	@NonNull
	public static IconTextBinding bind(@NonNull View root) {
		int id = ViewIds.iconView;
		ImageView iconView = (ImageView) ViewLookup.findChildViewById(root, id);
		if (iconView == null) {
			throw new NullPointerException("Missing required view with ID: "
					+ root.getResources().getResourceName(id));
		}
		// Cast between the two lookups, so a non-RelativeLayout root throws ClassCastException
		// only after the icon is found.
		RelativeLayout rootLayout = (RelativeLayout) root;
		// messageText is resolved from the iconLabel ID.
		id = ViewIds.iconLabel;
		TextView messageText = (TextView) ViewLookup.findChildViewById(root, id);
		if (messageText == null) {
			throw new NullPointerException("Missing required view with ID: "
					+ root.getResources().getResourceName(id));
		}
		return new IconTextBinding(rootLayout, iconView,
				rootLayout, messageText);
	}
}
