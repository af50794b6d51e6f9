/*
 * Keeps the MainActivity it was created with and builds a MainPageController from that activity
 * plus a given TaxiApi and LoginManager.
 */
package ir.telteno.driver.MainPage;

import ir.telteno.driver.Login.LoginManager;
import ir.telteno.driver.api.TaxiApi;

public class MainModule {
    private final MainActivity activity;

    public MainModule(MainActivity activity) {
        this.activity = activity;
    }

    MainPageController providePresenter(TaxiApi appData, LoginManager userData) {
        return new MainPageController(activity, appData, userData);
    }
}
