package lanvora.base.view;

/**
 * Help screen view; presenters route clicks here by comparing getState against resource ids.
 */
public interface HelpView extends BaseView {
    void onBackPressed();
    void showHelp();
}
