package lanvora.base.listeners;

/**
 * Receives the text of the chosen item, such as an offer link.
 */
public interface OnTextSubmitListener {
    /**
     * The text arrives as chosen; any checking is up to the receiver.
     */
    void onTextSubmitted(String text);
}
