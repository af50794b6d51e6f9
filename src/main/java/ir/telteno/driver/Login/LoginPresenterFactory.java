package ir.telteno.driver.Login;

import ir.telteno.driver.api.TaxiApi;

/**
 * Caches nothing. Each a() or newPresenter() call resolves both providers and builds a new
 * LoginPresenter through the module.
 */
public final class LoginPresenterFactory implements a.a.b_2<LoginPresenter> {
    private final LoginModule module;
    private final javax.a.a_2<TaxiApi> apiServiceProvider;
    private final javax.a.a_2<LoginManager> sessionProvider;

    @Override
    public LoginPresenter a() {
        return newPresenter();
    }

    public LoginPresenterFactory(
            LoginModule module,
            javax.a.a_2<TaxiApi> apiServiceProvider,
            javax.a.a_2<LoginManager> sessionProvider) {
        this.module = module;
        this.apiServiceProvider = apiServiceProvider;
        this.sessionProvider = sessionProvider;
    }

    public LoginPresenter newPresenter() {
        return provideInstance(module, apiServiceProvider, sessionProvider);
    }

    public static LoginPresenter provideInstance(
            LoginModule module,
            javax.a.a_2<TaxiApi> apiServiceProvider,
            javax.a.a_2<LoginManager> sessionProvider) {
        return providePresenter(module, apiServiceProvider.a(), sessionProvider.a());
    }

    public static LoginPresenterFactory create(
            LoginModule module,
            javax.a.a_2<TaxiApi> apiServiceProvider,
            javax.a.a_2<LoginManager> sessionProvider) {
        return new LoginPresenterFactory(module, apiServiceProvider, sessionProvider);
    }

    public static LoginPresenter providePresenter(
            LoginModule instance, TaxiApi apiService, LoginManager session) {
        return a.a.d_2.a(
                instance.providePresenter(apiService, session),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
