package lanvora.base.view;

/**
 * Offer wall screen view; presenters compare getClickedViewId against resource ids.
 */
public interface OfferwallView extends BaseView {
    /**
     * The presenter calls this to leave the screen through the view.
     */
    void onBackPressed();
    void showHelp();
}
