package lanvora.base.view;

/**
 * Views expose the id of the clicked view, which presenters compare against resource ids to
 * decide which branch runs.
 */
public interface BaseView {
    int getClickedViewId();
    boolean isConnected();
    void showError();
}
