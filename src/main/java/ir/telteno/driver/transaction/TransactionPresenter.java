/*
 * Holds the fragment, API service and login manager for the transaction screen.
 * TransactionComponent creates it through FragmentModule and injects it into the fragment; the
 * class keeps these references without acting on them.
 */
package ir.telteno.driver.transaction;

import ir.telteno.driver.Login.LoginManager;
import ir.telteno.driver.api.TaxiApi;

public class TransactionPresenter {
    TransactionListFragment fragment;
    TaxiApi apiService;
    LoginManager loginInfo;

    public TransactionPresenter(TransactionListFragment fragment, TaxiApi apiService, LoginManager info) {
        this.fragment = fragment;
        this.apiService = apiService;
        this.loginInfo = info;
    }
}
