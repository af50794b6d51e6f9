package ir.telteno.driver.application;

/**
 * Supplies the result of NetworkModule.provideLoggingInterceptor(). The module is its only
 * dependency, so no provider is read.
 */
public final class LoggingInterceptorFactory implements a.a.b_2<okhttp3.a.a_2> {
    private final NetworkModule module;

    public LoggingInterceptorFactory(NetworkModule module) {
        this.module = module;
    }

    public okhttp3.a.a_2 provide() {
        return proxyProvide(module);
    }

    public static okhttp3.a.a_2 proxyProvide(NetworkModule module) {
        return proxyProvideChecked(module);
    }

    public static LoggingInterceptorFactory create(NetworkModule module) {
        return new LoggingInterceptorFactory(module);
    }

    public static okhttp3.a.a_2 proxyProvideChecked(NetworkModule module) {
        return a.a.d_2.a(module.provideLoggingInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object a() {
        return this.provide();
    }
}
