package lanvora.base.listeners;

/**
 * Told when the user changes a choice, so the host can check it again.
 */
public interface OnSelectionChangedListener {
    /**
     * No value is passed; the host reads the new choice itself.
     */
    void onSelectionChanged();
}
