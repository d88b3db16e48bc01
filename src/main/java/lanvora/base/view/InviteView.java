/*
 * Declares the invite screen's view calls; getInviteCode supplies the text checked for emptiness
 * and spaces before saving.
 */
package lanvora.base.view;

public interface InviteView extends BaseView {
    void showEmptyCodeError();
    void showSpaceCodeError();
    String getInviteCode();
    void showInviteDetails();
    void showInviteCode();
    void copyInviteCode();
    void saveInviteCode();
    void shareInvite();
}
