/*
 * Turns the FragmentModule into a Dagger Factory for TransactionPresenter. On each call, get()
 * pulls an API service and a login manager from their providers, passes them to the module, and
 * rejects a null presenter with a NullPointerException. TransactionComponent wraps this factory in
 * DoubleCheck, so the module is asked for a presenter once per component.
 */
package ir.telteno.driver.transaction;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ir.telteno.driver.Login.LoginManager;
import ir.telteno.driver.api.TaxiApi;

import javax.inject.Provider;

public final class PresenterFactory implements Factory<TransactionPresenter> {
  private final FragmentModule module;

  private final Provider<TaxiApi> apiServiceProvider;

  private final Provider<LoginManager> loginInfoProvider;

  public PresenterFactory(
      FragmentModule module,
      Provider<TaxiApi> apiServiceProvider,
      Provider<LoginManager> loginInfoProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
    this.loginInfoProvider = loginInfoProvider;
  }

  @Override
  public TransactionPresenter get() {
    return providePresenterFromProviders(module, apiServiceProvider, loginInfoProvider);
  }

  public static TransactionPresenter providePresenterFromProviders(
      FragmentModule module,
      Provider<TaxiApi> apiServiceProvider,
      Provider<LoginManager> loginInfoProvider) {
    // Both providers are read on every call; this factory keeps no instance of its own.
    return providePresenterChecked(module, apiServiceProvider.get(), loginInfoProvider.get());
  }

  public static PresenterFactory create(
      FragmentModule module,
      Provider<TaxiApi> apiServiceProvider,
      Provider<LoginManager> loginInfoProvider) {
    return new PresenterFactory(module, apiServiceProvider, loginInfoProvider);
  }

  public static TransactionPresenter providePresenterChecked(
      FragmentModule instance, TaxiApi apiService, LoginManager info) {
    // The module's method is not marked nullable, so a null result is treated as an error here
    // rather than being injected.
    return Preconditions
        .checkNotNull(instance.providePresenter(apiService, info),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
