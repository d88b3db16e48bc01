package lanvora.base.listeners;

/**
 * Told when a dialog asks its host screen to close.
 */
public interface OnCloseListener {
    /**
     * CashOutSuccessDialog calls this after dismissing itself.
     */
    void onClose();
}
