package lanvora.base.view;

/**
 * Views expose one int state that presenters compare against resource ids or step numbers to
 * decide which branch runs.
 */
public interface BaseView {
    int getState();
    boolean isConnected();
    void showError();
}
