package lanvora.base.view;

/**
 * The promotion branch calls applyPromotion only while isConnected returns true.
 */
public interface PromotionsView extends BaseView {
    void openInviteFriends();
    void applyPromotion();
}
