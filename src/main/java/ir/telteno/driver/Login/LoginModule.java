/*
 * Holds the LoginActivity so providePresenter can build a presenter tied to it. The api service
 * and session come from LoginPresenterFactory.
 */
package ir.telteno.driver.Login;

import ir.telteno.driver.api.TaxiApi;

public class LoginModule {

    private final LoginActivity activity;

    public LoginModule(LoginActivity activity) {
        this.activity = activity;
    }

    LoginPresenter providePresenter(TaxiApi apiService, LoginManager session) {
        return new LoginPresenter(activity, apiService, session);
    }


}
