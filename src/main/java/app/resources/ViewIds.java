/*
 * Holds ten view ids as writable static ints, grouped by blank lines and all assigned in the
 * static block when the class initializes.
 */
package app.resources;

public abstract class ViewIds {
    public static int headerView;
    public static int footerView;
    public static int contentView;
    public static int toolbarView;

    public static int listView;
    public static int emptyView;
    public static int errorView;
    public static int progressView;

    public static int buttonView;
    public static int titleView;

    static {
        // headerView, footerView and contentView take consecutive values, as do buttonView and
        // titleView.
        headerView = 2131361994;
        footerView = 2131361995;
        contentView = 2131361996;
        toolbarView = 2131362011;

        listView = 2131362204;
        emptyView = 2131362269;
        errorView = 2131362451;
        progressView = 2131362572;

        buttonView = 2131362737;
        titleView = 2131362738;
    }
}
