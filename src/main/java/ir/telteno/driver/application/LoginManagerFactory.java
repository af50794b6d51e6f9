/*
 * Wraps NetworkModule.provideLoginManager as a Dagger Factory, feeding it the Context from
 * contextProvider whenever get() runs.
 */
package ir.telteno.driver.application;

import android.content.Context;

import ir.telteno.driver.Login.LoginManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies the LoginManager from NetworkModule.provideLoginManager, reading the context provider
 * on each call. teltenoPartnerApplication builds its own LoginManager instances directly and does
 * not use this factory.
 */
public final class LoginManagerFactory implements Factory<LoginManager> {
    private final NetworkModule module;
    private final Provider<Context> contextProvider;

    public LoginManagerFactory(NetworkModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public LoginManager provide() {
        return proxyProvide(module, contextProvider);
    }

    public static LoginManager proxyProvide(NetworkModule module, Provider<Context> contextProvider) {
        // The context is fetched at call time, not at construction, so a provider that is not
        // ready yet can still be passed to create.
        return proxyProvideChecked(module, contextProvider.get());
    }

    public static LoginManagerFactory create(NetworkModule module, Provider<Context> contextProvider) {
        return new LoginManagerFactory(module, contextProvider);
    }

    public static LoginManager proxyProvideChecked(NetworkModule module, Context context) {
        // A null result from the module becomes a NullPointerException with this message instead
        // of being returned.
        return Preconditions.checkNotNull(module.provideLoginManager(context), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public LoginManager get() {
        // get() and provide() follow the same path; each call asks the module again rather than
        // reusing an earlier LoginManager.
        return this.provide();
    }
}
