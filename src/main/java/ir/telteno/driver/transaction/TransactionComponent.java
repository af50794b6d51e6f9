/*
 * Injects a TransactionListFragment with its login manager, API service and presenter. A builder
 * takes a FragmentModule and an AppComponent, and build() refuses to continue if either is unset.
 * Two nested providers read the API service and login manager from the application component,
 * null-checking on every get(). They feed a PresenterFactory that DoubleCheck wraps, so the
 * presenter is created at most once per component. The fragment builds a new component on each
 * attach, so each attach also gets a new presenter.
 */
package ir.telteno.driver.transaction;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import ir.telteno.driver.Login.LoginManager;
import ir.telteno.driver.api.TaxiApi;
import ir.telteno.driver.application.AppComponent;

import javax.inject.Provider;

public final class TransactionComponent implements TransactionInjector {
  private ApiServiceProvider apiServiceProvider;

  private LoginInfoProvider loginInfoProvider;

  private AppComponent appComponent;

  /**
   * Cached by DoubleCheck: the first get() builds the presenter, and every later call on this
   * component returns the same one.
   */
  private Provider<TransactionPresenter> presenterProvider;

  private TransactionComponent(TransactionComponentBuilder builder) {

     initialize(builder);
  }

  public static TransactionComponentBuilder builder() {
    return new TransactionComponentBuilder();
  }

  private void initialize(final TransactionComponentBuilder builder) {
    this.appComponent = builder.appComponent;
    // The providers are created before presenterProvider because PresenterFactory.create takes
    // them as arguments.
    this.apiServiceProvider = new ApiServiceProvider(builder.appComponent);
    this.loginInfoProvider = new LoginInfoProvider(builder.appComponent);
    this.presenterProvider =
        DoubleCheck.provider(PresenterFactory.create(builder.fragmentModule, apiServiceProvider, loginInfoProvider));
  }

  @Override
  public void inject(TransactionListFragment fragment) {
    injectFragment(fragment);
  }

  /**
   * Fields are set in order: login info, then API service, then presenter. A null login manager or
   * API service throws before the presenter is built.
   */
  private TransactionListFragment injectFragment(TransactionListFragment instance) {
    FragmentFieldSetter.setLoginInfo(
        instance,
        Preconditions.checkNotNull(
            appComponent.getLoginManager(),
            "Cannot return null from a non-@Nullable component method"));
    FragmentFieldSetter.setApiService(
        instance,
        Preconditions.checkNotNull(
            appComponent.getApiService(),
            "Cannot return null from a non-@Nullable component method"));
    FragmentFieldSetter.setPresenter(
            instance,
            presenterProvider.get());
    return instance;
  }

  public static final class TransactionComponentBuilder {
    private FragmentModule fragmentModule;

    private AppComponent appComponent;

    private TransactionComponentBuilder() {
    }

    /**
     * Fails fast with an IllegalStateException naming the first missing input, so a
     * half-configured component cannot be created.
     */
    public TransactionInjector build() {
      if (fragmentModule == null) {
        throw new IllegalStateException(FragmentModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new TransactionComponent(this);
    }

    public TransactionComponentBuilder setFragmentModule(FragmentModule fragmentModule) {
      this.fragmentModule = Preconditions.checkNotNull(fragmentModule);
      return this;
    }

    public TransactionComponentBuilder setAppComponent(AppComponent appComponent) {
        this.appComponent = Preconditions.checkNotNull(appComponent);
        return this;
      }
  }

  /**
   * Reads the API service from the application component on every get() instead of caching it, and
   * throws NullPointerException if that call returns null.
   */
  private static class ApiServiceProvider implements Provider<TaxiApi> {
    private final AppComponent appComponent;

    ApiServiceProvider(AppComponent appComponent) {

        this.appComponent = appComponent;
      }

    @Override
    public TaxiApi get() {
        return Preconditions.checkNotNull(appComponent.getApiService(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same pattern as ApiServiceProvider, applied to the login manager.
   */
  private static class LoginInfoProvider implements Provider<LoginManager> {
    private final AppComponent appComponent;

    LoginInfoProvider(AppComponent appComponent) {

        this.appComponent = appComponent;
      }

    @Override
    public LoginManager get() {
        return Preconditions.checkNotNull(appComponent.getLoginManager(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
