/*
 * Exposes NetworkModule.provideOkHttpClient as a Dagger Factory. Each get() pulls an
 * HttpLoggingInterceptor, a Context and an okhttp3.Cache from three providers and passes them to
 * the module, which builds the client; the result is null-checked before it is returned.
 */
package ir.telteno.driver.application;

import android.content.Context;

import okhttp3.OkHttpClient;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class OkHttpClientWithCacheFactory implements Factory<OkHttpClient> {
    private final NetworkModule module;
    /**
     * Supplies the interceptor argument; the sibling OkHttpClientFactory has no such provider and
     * calls a different module method.
     */
    private final Provider<okhttp3.logging.HttpLoggingInterceptor> interceptorProvider;
    private final Provider<Context> contextProvider;
    private final Provider<okhttp3.Cache> cacheProvider;

    public OkHttpClientWithCacheFactory(NetworkModule module, Provider<okhttp3.logging.HttpLoggingInterceptor> interceptorProvider, Provider<Context> contextProvider, Provider<okhttp3.Cache> cacheProvider) {
        this.module = module;
        this.interceptorProvider = interceptorProvider;
        this.contextProvider = contextProvider;
        this.cacheProvider = cacheProvider;
    }

    public OkHttpClient provide() {
        return proxyProvide(module, interceptorProvider, contextProvider, cacheProvider);
    }

    public static OkHttpClient proxyProvide(NetworkModule module, Provider<okhttp3.logging.HttpLoggingInterceptor> interceptorProvider, Provider<Context> contextProvider, Provider<okhttp3.Cache> cacheProvider) {
        // Providers are resolved in the order interceptor, context, cache, and afresh on every
        // call, so any reuse of instances has to come from the providers themselves.
        return proxyProvideChecked(module, interceptorProvider.get(), contextProvider.get(), cacheProvider.get());
    }

    public static OkHttpClientWithCacheFactory create(NetworkModule module, Provider<okhttp3.logging.HttpLoggingInterceptor> interceptorProvider, Provider<Context> contextProvider, Provider<okhttp3.Cache> cacheProvider) {
        return new OkHttpClientWithCacheFactory(module, interceptorProvider, contextProvider, cacheProvider);
    }

    public static OkHttpClient proxyProvideChecked(NetworkModule module, okhttp3.logging.HttpLoggingInterceptor interceptor, Context context, okhttp3.Cache cache) {
        // A null from provideOkHttpClient becomes a NullPointerException carrying this message.
        return Preconditions.checkNotNull(module.provideOkHttpClient(interceptor, context, cache), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public OkHttpClient get() {
        return this.provide();
    }
}
