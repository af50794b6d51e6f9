/*
 * Writes injected values into the package-private fields of a TransactionListFragment, so the
 * component can fill them from outside the fragment class. Each setter assigns directly, with no
 * null check.
 */
package ir.telteno.driver.transaction;

import ir.telteno.driver.Login.LoginManager;
import ir.telteno.driver.api.TaxiApi;

public final class FragmentFieldSetter {

  public static void setLoginInfo(TransactionListFragment instance, LoginManager appComponent) {
    instance.loginInfo = appComponent;
  }

  public static void setApiService(TransactionListFragment instance, TaxiApi appComponent) {
    instance.apiService = appComponent;
  }

  public static void setPresenter(TransactionListFragment instance, TransactionPresenter presenter) {
    instance.presenter = presenter;
  }
}
