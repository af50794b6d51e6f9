/*
 * Turns NetworkModule.provideOkHttpClientWithoutSsl into a Dagger Factory for OkHttpClient,
 * reading a Context and an okhttp3.Cache from their providers on every get() and passing both to
 * the module.
 */
package ir.telteno.driver.application;

import android.content.Context;

import okhttp3.OkHttpClient;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class OkHttpClientFactory implements Factory<OkHttpClient> {
    private final NetworkModule module;
    private final Provider<Context> contextProvider;
    private final Provider<okhttp3.Cache> cacheProvider;

    public OkHttpClientFactory(NetworkModule module, Provider<Context> contextProvider, Provider<okhttp3.Cache> cacheProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.cacheProvider = cacheProvider;
    }

    public OkHttpClient provide() {
        return proxyProvide(module, contextProvider, cacheProvider);
    }

    public static OkHttpClient proxyProvide(NetworkModule module, Provider<Context> contextProvider, Provider<okhttp3.Cache> cacheProvider) {
        // Both providers are read in argument order, context first, each time this runs; nothing
        // is cached between calls.
        return proxyProvideChecked(module, contextProvider.get(), cacheProvider.get());
    }

    /**
     * Static constructor; nothing is built until get().
     */
    public static OkHttpClientFactory create(NetworkModule module, Provider<Context> contextProvider, Provider<okhttp3.Cache> cacheProvider) {
        return new OkHttpClientFactory(module, contextProvider, cacheProvider);
    }

    public static OkHttpClient proxyProvideChecked(NetworkModule module, Context context, okhttp3.Cache cache) {
        // Unlike OkHttpClientWithCacheFactory, this path takes no logging interceptor. A null
        // client from the module raises a NullPointerException with this message.
        return Preconditions.checkNotNull(module.provideOkHttpClientWithoutSsl(context, cache), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public OkHttpClient get() {
        return this.provide();
    }
}
