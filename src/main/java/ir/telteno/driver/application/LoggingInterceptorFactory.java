/*
 * A Dagger factory for the logging interceptor that NetworkModule builds. get, provide,
 * proxyProvide and proxyProvideChecked all end in one call to module.provideLoggingInterceptor(),
 * so each get returns whatever the module makes on that call.
 */
package ir.telteno.driver.application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the result of NetworkModule.provideLoggingInterceptor(). The module is its only
 * dependency, so no provider is read.
 */
public final class LoggingInterceptorFactory implements Factory<okhttp3.logging.HttpLoggingInterceptor> {
    private final NetworkModule module;

    public LoggingInterceptorFactory(NetworkModule module) {
        this.module = module;
    }

    public okhttp3.logging.HttpLoggingInterceptor provide() {
        return proxyProvide(module);
    }

    public static okhttp3.logging.HttpLoggingInterceptor proxyProvide(NetworkModule module) {
        return proxyProvideChecked(module);
    }

    public static LoggingInterceptorFactory create(NetworkModule module) {
        return new LoggingInterceptorFactory(module);
    }

    public static okhttp3.logging.HttpLoggingInterceptor proxyProvideChecked(NetworkModule module) {
        // A null from the module is not returned; it becomes a NullPointerException carrying this
        // message.
        return Preconditions.checkNotNull(module.provideLoggingInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public okhttp3.logging.HttpLoggingInterceptor get() {
        return this.provide();
    }
}
