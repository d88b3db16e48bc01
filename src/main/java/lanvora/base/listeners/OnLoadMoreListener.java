package lanvora.base.listeners;

/**
 * Told when a list asks for its next page.
 */
public interface OnLoadMoreListener {
    /**
     * No page number is passed, so the listener must track which page comes next.
     */
    void onLoadMore();
}
