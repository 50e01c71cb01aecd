package app.listener;

/**
 * Paging callbacks of a list: whether the last page is already shown, and a request for the page
 * with the given number.
 */
public interface OnLoadMoreListener {
    boolean isLastPage();

    void onLoadMore(int page);
}
