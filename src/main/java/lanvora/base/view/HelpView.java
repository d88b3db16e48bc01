/*
 * Declares the help screen's view calls; getFlags supplies the booleans that HelpPresenter reads
 * at indexes 13 to 15.
 */
package lanvora.base.view;

public interface HelpView extends BaseView {
    void showPhoneHelp();
    void hideTutorialOption();
    void showEmailHelp();
    void hidePhoneOption();
    void hideEmailOption();
    boolean[] getFlags();
    void showFaqOption();
    void openTutorial();
    void showPhoneOption();
    void showFaqLink();
    void hideContactOptions();
}
