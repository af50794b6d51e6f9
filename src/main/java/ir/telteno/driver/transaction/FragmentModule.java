/*
 * Holds the fragment being injected and builds a TransactionPresenter bound to it from the API
 * service and login manager it is given. Each call creates a new presenter.
 */
package ir.telteno.driver.transaction;

import ir.telteno.driver.Login.LoginManager;
import ir.telteno.driver.api.TaxiApi;

public class FragmentModule {
    private final TransactionListFragment fragment;

    public FragmentModule(TransactionListFragment fragment) {
        this.fragment = fragment;
    }

    TransactionPresenter providePresenter(TaxiApi apiService, LoginManager info) {
        return new TransactionPresenter(fragment, apiService, info);
    }
}
