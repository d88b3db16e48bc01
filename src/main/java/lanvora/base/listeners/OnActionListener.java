package lanvora.base.listeners;

/**
 * A sign-up step: onActionWithValue shows the error with the given string id, onAction clears it.
 */
public interface OnActionListener {
    void onAction();
    void onActionWithValue(int value);
}
