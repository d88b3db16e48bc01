package lanvora.base.listeners;

/**
 * Told when the user confirms an action.
 */
public interface OnTriggerListener {
    /**
     * No argument is passed, so each listener must know which action it confirms.
     */
    void onTrigger();
}
