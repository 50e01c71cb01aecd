/*
 * Holds a row whose TextView is looked up once by the errorView id and exposed through
 * getTextView.
 */
package app.ui.holders;

import res.ViewIds;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TextViewHolder extends RecyclerView.G_2 {
    private final TextView textView;

    public TextViewHolder(View view) {
        super(view);
        // The layout must contain errorView as a TextView; if the id is absent, textView is left
        // null.
        View findViewById = view.findViewById(ViewIds.errorView);
        textView = (TextView) findViewById;
    }

    public final TextView getTextView() {
        return textView;
    }
}
