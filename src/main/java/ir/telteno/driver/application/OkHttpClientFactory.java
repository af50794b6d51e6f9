package ir.telteno.driver.application;

import android.content.Context;

import okhttp3.x;

/**
 * Supplies the client from NetworkModule.provideOkHttpClientWithoutSsl, built from the context and
 * cache providers.
 */
public final class OkHttpClientFactory implements a.a.b_2<x> {
    private final NetworkModule module;
    private final javax.a.a_2<Context> contextProvider;
    private final javax.a.a_2<okhttp3.c_2> cacheProvider;

    public OkHttpClientFactory(NetworkModule module, javax.a.a_2<Context> contextProvider, javax.a.a_2<okhttp3.c_2> cacheProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.cacheProvider = cacheProvider;
    }

    public x provide() {
        return proxyProvide(module, contextProvider, cacheProvider);
    }

    public static x proxyProvide(NetworkModule module, javax.a.a_2<Context> contextProvider, javax.a.a_2<okhttp3.c_2> cacheProvider) {
        // Both providers are read on every call, so each provide() asks the module again. Nothing
        // is cached here.
        return proxyProvideChecked(module, contextProvider.a(), cacheProvider.a());
    }

    public static OkHttpClientFactory create(NetworkModule module, javax.a.a_2<Context> contextProvider, javax.a.a_2<okhttp3.c_2> cacheProvider) {
        return new OkHttpClientFactory(module, contextProvider, cacheProvider);
    }

    public static x proxyProvideChecked(NetworkModule module, Context context, okhttp3.c_2 cache) {
        return a.a.d_2.a(module.provideOkHttpClientWithoutSsl(context, cache), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object a() {
        return this.provide();
    }
}
