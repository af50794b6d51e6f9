/*
 * Supplies LoginPresenter instances to LoginComponent, which wraps this factory in DoubleCheck so
 * the presenter is built once per component. get, newPresenter and provideInstance form one chain
 * ending in providePresenter, which calls LoginModule.providePresenter.
 */
package ir.telteno.driver.Login;

import ir.telteno.driver.api.TaxiApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Caches nothing. Each get() or newPresenter() call resolves both providers and builds a new
 * LoginPresenter through the module.
 */
public final class LoginPresenterFactory implements Factory<LoginPresenter> {
    private final LoginModule module;
    private final Provider<TaxiApi> apiServiceProvider;
    private final Provider<LoginManager> sessionProvider;

    @Override
    public LoginPresenter get() {
        return newPresenter();
    }

    public LoginPresenterFactory(
            LoginModule module,
            Provider<TaxiApi> apiServiceProvider,
            Provider<LoginManager> sessionProvider) {
        this.module = module;
        this.apiServiceProvider = apiServiceProvider;
        this.sessionProvider = sessionProvider;
    }

    public LoginPresenter newPresenter() {
        return provideInstance(module, apiServiceProvider, sessionProvider);
    }

    public static LoginPresenter provideInstance(
            LoginModule module,
            Provider<TaxiApi> apiServiceProvider,
            Provider<LoginManager> sessionProvider) {
        // Both providers are resolved on every call, api service first, then session.
        return providePresenter(module, apiServiceProvider.get(), sessionProvider.get());
    }

    public static LoginPresenterFactory create(
            LoginModule module,
            Provider<TaxiApi> apiServiceProvider,
            Provider<LoginManager> sessionProvider) {
        return new LoginPresenterFactory(module, apiServiceProvider, sessionProvider);
    }

    public static LoginPresenter providePresenter(
            LoginModule instance, TaxiApi apiService, LoginManager session) {
        // A null presenter from the module throws NullPointerException with this message instead
        // of being returned.
        return Preconditions.checkNotNull(
                instance.providePresenter(apiService, session),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
