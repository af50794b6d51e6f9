/*
 * Adapts RetrofitModule.provideTaxiApi to the Dagger Factory interface, so the graph can obtain
 * TaxiApi from a Retrofit supplied by another provider.
 */
package ir.telteno.driver.application;

import ir.telteno.driver.api.TaxiApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies TaxiApi by passing the retrofitProvider's value to RetrofitModule.provideTaxiApi. The
 * provider is read again on every provide().
 */
public final class ApiServiceFactory implements Factory<TaxiApi> {
    private final RetrofitModule module;
    private final Provider<retrofit2.Retrofit> retrofitProvider;

    public ApiServiceFactory(RetrofitModule module, Provider<retrofit2.Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    /**
     * Instance path used by get(); it delegates to the static proxyProvide so both paths share one
     * null check.
     */
    public TaxiApi provide() {
        return proxyProvide(module, retrofitProvider);
    }

    public static TaxiApi proxyProvide(RetrofitModule module, Provider<retrofit2.Retrofit> retrofitProvider) {
        return proxyProvideChecked(module, retrofitProvider.get());
    }

    /**
     * Static constructor; no work happens until get() is called.
     */
    public static ApiServiceFactory create(RetrofitModule module, Provider<retrofit2.Retrofit> retrofitProvider) {
        return new ApiServiceFactory(module, retrofitProvider);
    }

    public static TaxiApi proxyProvideChecked(RetrofitModule module, retrofit2.Retrofit retrofit) {
        // Preconditions.checkNotNull throws a NullPointerException with this message when the
        // module returns null, so callers never receive null.
        return Preconditions.checkNotNull(module.provideTaxiApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public TaxiApi get() {
        return this.provide();
    }
}
