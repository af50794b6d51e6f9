package ir.telteno.driver.application;

import android.content.Context;

import okhttp3.x;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies the client from NetworkModule.provideOkHttpClient. Unlike OkHttpClientFactory, it also
 * takes an interceptor along with the context and cache.
 */
public final class OkHttpClientWithCacheFactory implements Factory<x> {
    private final NetworkModule module;
    private final Provider<okhttp3.a.a_2> interceptorProvider;
    private final Provider<Context> contextProvider;
    private final Provider<okhttp3.c_2> cacheProvider;

    public OkHttpClientWithCacheFactory(NetworkModule module, Provider<okhttp3.a.a_2> interceptorProvider, Provider<Context> contextProvider, Provider<okhttp3.c_2> cacheProvider) {
        this.module = module;
        this.interceptorProvider = interceptorProvider;
        this.contextProvider = contextProvider;
        this.cacheProvider = cacheProvider;
    }

    public x provide() {
        return proxyProvide(module, interceptorProvider, contextProvider, cacheProvider);
    }

    public static x proxyProvide(NetworkModule module, Provider<okhttp3.a.a_2> interceptorProvider, Provider<Context> contextProvider, Provider<okhttp3.c_2> cacheProvider) {
        // Providers are read in the order interceptor, context, cache, which matches the module
        // method's parameters. Every provide() reads all three again.
        return proxyProvideChecked(module, interceptorProvider.get(), contextProvider.get(), cacheProvider.get());
    }

    public static OkHttpClientWithCacheFactory create(NetworkModule module, Provider<okhttp3.a.a_2> interceptorProvider, Provider<Context> contextProvider, Provider<okhttp3.c_2> cacheProvider) {
        return new OkHttpClientWithCacheFactory(module, interceptorProvider, contextProvider, cacheProvider);
    }

    public static x proxyProvideChecked(NetworkModule module, okhttp3.a.a_2 interceptor, Context context, okhttp3.c_2 cache) {
        return Preconditions.checkNotNull(module.provideOkHttpClient(interceptor, context, cache), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public x get() {
        return this.provide();
    }
}
