package lanvora.base.view;

/**
 * Display view with a loading overlay and a display refresh.
 */
public interface DisplayView extends BaseView {
    void showLoadingOverlay();
    void hideLoadingOverlay();
    void refreshDisplay();
}
