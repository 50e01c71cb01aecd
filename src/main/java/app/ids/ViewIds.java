/*
 * Holds one public, non-final static int identifier, named for a tab layout view, in an abstract
 * holder.
 */
package app.ids;

public abstract class ViewIds {
    public static int tabLayoutId = 2131362194;
}
