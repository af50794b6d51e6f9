package ir.telteno.driver.application;

import android.content.Context;

import okhttp3.x;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies the client from NetworkModule.provideOkHttpClientWithoutSsl, built from the context and
 * cache providers.
 */
public final class OkHttpClientFactory implements Factory<x> {
    private final NetworkModule module;
    private final Provider<Context> contextProvider;
    private final Provider<okhttp3.c_2> cacheProvider;

    public OkHttpClientFactory(NetworkModule module, Provider<Context> contextProvider, Provider<okhttp3.c_2> cacheProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.cacheProvider = cacheProvider;
    }

    public x provide() {
        return proxyProvide(module, contextProvider, cacheProvider);
    }

    public static x proxyProvide(NetworkModule module, Provider<Context> contextProvider, Provider<okhttp3.c_2> cacheProvider) {
        // Both providers are read on every call, so each provide() asks the module again. Nothing
        // is cached here.
        return proxyProvideChecked(module, contextProvider.get(), cacheProvider.get());
    }

    public static OkHttpClientFactory create(NetworkModule module, Provider<Context> contextProvider, Provider<okhttp3.c_2> cacheProvider) {
        return new OkHttpClientFactory(module, contextProvider, cacheProvider);
    }

    public static x proxyProvideChecked(NetworkModule module, Context context, okhttp3.c_2 cache) {
        return Preconditions.checkNotNull(module.provideOkHttpClientWithoutSsl(context, cache), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public x get() {
        return this.provide();
    }
}
