package lanvora.base.listeners;

/**
 * Receives an int picked by the user, such as a list position.
 */
public interface OnIntValueListener {
    /**
     * No range is fixed; the caller decides what the value means.
     */
    void onIntValue(int value);
}
