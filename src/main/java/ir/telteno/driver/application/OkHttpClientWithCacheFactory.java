package ir.telteno.driver.application;

import android.content.Context;

import okhttp3.x;

/**
 * Supplies the client from NetworkModule.provideOkHttpClient. Unlike OkHttpClientFactory, it also
 * takes an interceptor along with the context and cache.
 */
public final class OkHttpClientWithCacheFactory implements a.a.b_2<x> {
    private final NetworkModule module;
    private final javax.a.a_2<okhttp3.a.a_2> interceptorProvider;
    private final javax.a.a_2<Context> contextProvider;
    private final javax.a.a_2<okhttp3.c_2> cacheProvider;

    public OkHttpClientWithCacheFactory(NetworkModule module, javax.a.a_2<okhttp3.a.a_2> interceptorProvider, javax.a.a_2<Context> contextProvider, javax.a.a_2<okhttp3.c_2> cacheProvider) {
        this.module = module;
        this.interceptorProvider = interceptorProvider;
        this.contextProvider = contextProvider;
        this.cacheProvider = cacheProvider;
    }

    public x provide() {
        return proxyProvide(module, interceptorProvider, contextProvider, cacheProvider);
    }

    public static x proxyProvide(NetworkModule module, javax.a.a_2<okhttp3.a.a_2> interceptorProvider, javax.a.a_2<Context> contextProvider, javax.a.a_2<okhttp3.c_2> cacheProvider) {
        // Providers are read in the order interceptor, context, cache, which matches the module
        // method's parameters. Every provide() reads all three again.
        return proxyProvideChecked(module, interceptorProvider.a(), contextProvider.a(), cacheProvider.a());
    }

    public static OkHttpClientWithCacheFactory create(NetworkModule module, javax.a.a_2<okhttp3.a.a_2> interceptorProvider, javax.a.a_2<Context> contextProvider, javax.a.a_2<okhttp3.c_2> cacheProvider) {
        return new OkHttpClientWithCacheFactory(module, interceptorProvider, contextProvider, cacheProvider);
    }

    public static x proxyProvideChecked(NetworkModule module, okhttp3.a.a_2 interceptor, Context context, okhttp3.c_2 cache) {
        return a.a.d_2.a(module.provideOkHttpClient(interceptor, context, cache), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object a() {
        return this.provide();
    }
}
