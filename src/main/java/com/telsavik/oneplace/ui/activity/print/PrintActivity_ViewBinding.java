/*
 * Connects PrintActivity to its layout. The constructor finds the toolbar, the print button and
 * the WebView by id under the given root view and stores them in the activity's fields, and unbind
 * sets those fields back to null. Each lookup fails with an exception if the view is absent or has
 * another type.
 */
package com.telsavik.oneplace.ui.activity.print;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsavik.oneplace.R;

public class PrintActivity_ViewBinding implements Unbinder {
  private PrintActivity target;

  public PrintActivity_ViewBinding(PrintActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'toolbar'", Toolbar.class);
    target.printButton = Utils.findRequiredViewAsType(source, R.id.print, "field 'printButton'", AppCompatImageButton.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    PrintActivity target = this.target;
    // Unbinding twice is rejected, because target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.printButton = null;
    target.webView = null;
  }
}
