/*
 * View contract for the login screen that adds a settings callback to DisplayView.
 */
package us.lanvora.trueplus.login;

import lanvora.base.view.DisplayView;

public interface LoginView extends DisplayView {

    void onStartSettings();
}
