package ir.telteno.driver.application;

/**
 * Supplies the result of NetworkModule.provideLoggingInterceptor(). The module is its only
 * dependency, so no provider is read.
 */
public final class CacheFactory2 implements a.a.b_2<okhttp3.a.a_2> {
    private final NetworkModule module;

    public CacheFactory2(NetworkModule module) {
        this.module = module;
    }

    public okhttp3.a.a_2 provide() {
        return proxyProvide(module);
    }

    public static okhttp3.a.a_2 proxyProvide(NetworkModule module) {
        return proxyProvideChecked(module);
    }

    public static CacheFactory2 create(NetworkModule module) {
        return new CacheFactory2(module);
    }

    public static okhttp3.a.a_2 proxyProvideChecked(NetworkModule module) {
        return a.a.d_2.a(module.provideLoggingInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object a() {
        return this.provide();
    }
}
