package lanvora.base.view;

/**
 * The promotion branch calls applyCode only while isConnected returns true.
 */
public interface PromotionsView extends BaseView {
    void openInvite();
    void applyCode();
}
