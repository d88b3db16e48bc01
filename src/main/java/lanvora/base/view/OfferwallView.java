package lanvora.base.view;

/**
 * Offer wall screen view; presenters route clicks here by comparing getState against resource ids.
 */
public interface OfferwallView extends BaseView {
    void onBackPressed();
    void showHelp();
}
