package ir.telteno.driver.application;

import android.content.Context;

import ir.telteno.driver.Login.LoginManager;

/**
 * Supplies the LoginManager from NetworkModule.provideLoginManager, reading the context provider
 * on each call. teltenoPartnerApplication builds its own LoginManager instances directly and does
 * not use this factory.
 */
public final class LoginManagerFactory implements a.a.b_2<LoginManager> {
    private final NetworkModule module;
    private final javax.a.a_2<Context> contextProvider;

    public LoginManagerFactory(NetworkModule module, javax.a.a_2<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public LoginManager provide() {
        return proxyProvide(module, contextProvider);
    }

    public static LoginManager proxyProvide(NetworkModule module, javax.a.a_2<Context> contextProvider) {
        return proxyProvideChecked(module, contextProvider.a());
    }

    public static LoginManagerFactory create(NetworkModule module, javax.a.a_2<Context> contextProvider) {
        return new LoginManagerFactory(module, contextProvider);
    }

    public static LoginManager proxyProvideChecked(NetworkModule module, Context context) {
        return a.a.d_2.a(module.provideLoginManager(context), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object a() {
        return this.provide();
    }
}
