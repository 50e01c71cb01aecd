/*
 * Wraps the radio-form layout, whose SwipeRefreshLayout root holds five radio buttons, their
 * group, a RecyclerView and an included sub-layout. inflate builds the tree from
 * LayoutIds.radioForm and passes the root to bind, which resolves each child by ID and wraps the
 * included subtree in its own IconTextBinding. refreshLayout and getRoot return the same view,
 * because bind takes both from its argument. Any missing child makes bind throw a
 * NullPointerException naming that ID.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import viewbindings.ViewLookup;

import res.LayoutIds;
import res.ViewIds;

public final class RadioFormBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RadioButton fifthRadio;

  @NonNull
  public final RadioButton fourthRadio;

  @NonNull
  public final RadioButton secondRadio;

  @NonNull
  public final RadioButton firstRadio;

  @NonNull
  public final RadioGroup radioGroup;

  /**
   * A nested binding built by IconTextBinding.bind on the included subtree, so its children are
   * reached through it rather than as fields here.
   */
  @NonNull
  public final IconTextBinding includedLayout;

  /**
   * The same object as rootView, not a separate child.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RadioButton thirdRadio;

  @NonNull
  public final RecyclerView recyclerList;

  /**
   * The five radio buttons share a type, so the order of arguments here and at the call in bind
   * must line up; a swap compiles but mislabels the buttons.
   */
  private RadioFormBinding(@NonNull SwipeRefreshLayout rootView, @NonNull RadioButton firstRadio,
      @NonNull RadioButton secondRadio, @NonNull RadioGroup radioGroup,
      @NonNull IconTextBinding includedLayout, @NonNull RadioButton thirdRadio,
      @NonNull RadioButton fourthRadio, @NonNull RadioButton fifthRadio,
      @NonNull RecyclerView recyclerList, @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.firstRadio = firstRadio;
    this.secondRadio = secondRadio;
    this.radioGroup = radioGroup;
    this.includedLayout = includedLayout;
    this.thirdRadio = thirdRadio;
    this.fourthRadio = fourthRadio;
    this.fifthRadio = fifthRadio;
    this.recyclerList = recyclerList;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RadioFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RadioFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params; when attachToParent is true it must be non-null for
    // addView.
    View root = inflater.inflate(LayoutIds.radioForm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioFormBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // A null lookup breaks out of this block with id left at the failing ID.
    missingId: {
      id = ViewIds.firstRadio;
      RadioButton firstRadio = ViewLookup.findChildViewById(rootView, id);
      if (firstRadio == null) {
        break missingId;
      }

      id = ViewIds.secondRadio;
      RadioButton secondRadio = ViewLookup.findChildViewById(rootView, id);
      if (secondRadio == null) {
        break missingId;
      }

      id = ViewIds.radioGroup;
      RadioGroup radioGroup = ViewLookup.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = ViewIds.includedLayout;
      // The included root is fetched as a plain View; its own children are checked by
      // IconTextBinding.bind, which runs at once, before the remaining radio lookups.
      View includedLayout = ViewLookup.findChildViewById(rootView, id);
      if (includedLayout == null) {
        break missingId;
      }
      IconTextBinding binding_includedLayout = IconTextBinding.bind(includedLayout);

      id = ViewIds.thirdRadio;
      RadioButton thirdRadio = ViewLookup.findChildViewById(rootView, id);
      if (thirdRadio == null) {
        break missingId;
      }

      id = ViewIds.fourthRadio;
      RadioButton fourthRadio = ViewLookup.findChildViewById(rootView, id);
      if (fourthRadio == null) {
        break missingId;
      }

      id = ViewIds.fifthRadio;
      RadioButton fifthRadio = ViewLookup.findChildViewById(rootView, id);
      if (fifthRadio == null) {
        break missingId;
      }

      id = ViewIds.recyclerView;
      RecyclerView recyclerList = ViewLookup.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      // No lookup: the root itself serves as the refresh layout, so this cast and the one below
      // need a SwipeRefreshLayout root, and a wrong type gives ClassCastException rather than the
      // missing-view error.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

      return new RadioFormBinding((SwipeRefreshLayout) rootView, firstRadio, secondRadio, radioGroup,
          binding_includedLayout, thirdRadio, fourthRadio, fifthRadio, recyclerList, refreshLayout);
    }
    // getResourceName turns the failing ID into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
