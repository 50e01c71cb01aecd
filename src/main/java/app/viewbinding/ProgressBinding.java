package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import res.LayoutIds;
import res.ViewIds;
import viewbindings.ViewLookup;

/**
 * View binding for a {@link LinearLayout}-rooted layout holding a
 * {@link ProgressBar}.
 */
public final class ProgressBinding {

	/**
	 * Set from the view given to bind, cast only after the progress bar has been found.
	 */
	private final LinearLayout rootLayout;

	public final ProgressBar progressBar;

	private ProgressBinding(@NonNull LinearLayout rootLayout,
	                        @NonNull ProgressBar progressBar) {
		this.rootLayout = rootLayout;
		this.progressBar = progressBar;
	}

	@NonNull
	public LinearLayout getRootLayout() {
		return rootLayout;
	}

	/**
	 * @throws NullPointerException if the progress bar is missing from
	 *                              {@code root}.
	 */
	@NonNull
	public static ProgressBinding bind(@NonNull View root) {
		int id = ViewIds.progressBar;
		ProgressBar progressBar = (ProgressBar) ViewLookup.findChildViewById(root, id);
		if (progressBar == null) {
			throw new NullPointerException("Missing required view with ID: "
					+ root.getResources().getResourceName(id));
		}
		// Throws ClassCastException if root is not a LinearLayout. This check runs after the
		// missing-view check, so a missing progress bar is reported first.
		return new ProgressBinding((LinearLayout) root, progressBar);
	}

	/**
	 * Inflates the layout unattached and then adds it to {@code parent} when
	 * {@code attachToParent} is {@code true}.
	 */
	@NonNull
	public static ProgressBinding inflate(@NonNull LayoutInflater inflater,
	                                      @Nullable ViewGroup parent,
	                                      boolean attachToParent) {
		// Inflated unattached so that bind receives this layout's root. parent only supplies
		// layout params.
		View view = inflater.inflate(LayoutIds.progress, parent, false);
		if (attachToParent) {
			// parent must be non-null whenever attachToParent is true.
			parent.addView(view);
		}
		return bind(view);
	}
}
