/*
 * Static setters that let the generated component assign the fragment's package-private loginData
 * and presenter fields directly. The setters do not check for null themselves.
 */
package ir.telteno.driver.setting.ChangePass;

import ir.telteno.driver.Login.LoginManager;

public final class ChangePassFragmentInjector {
    public static void setSession(ChangePassFragment injectionTarget, LoginManager session) {
        injectionTarget.loginData = session;
    }

    public static void setPresenter(ChangePassFragment injectionTarget, ChangePassPresenter presenter) {
        injectionTarget.presenter = presenter;
    }
}
