package ir.telteno.driver.application;

import ir.telteno.driver.api.TaxiApi;

/**
 * Supplies TaxiApi by passing the retrofitProvider's value to NetworkModule2.provideTaxiApi. The
 * provider is read again on every provide().
 */
public final class ApiServiceFactory implements a.a.b_2<TaxiApi> {
    private final NetworkModule2 module;
    private final javax.a.a_2<d.n> retrofitProvider;

    public ApiServiceFactory(NetworkModule2 module, javax.a.a_2<d.n> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public TaxiApi provide() {
        return proxyProvide(module, retrofitProvider);
    }

    public static TaxiApi proxyProvide(NetworkModule2 module, javax.a.a_2<d.n> retrofitProvider) {
        return proxyProvideChecked(module, retrofitProvider.a());
    }

    public static ApiServiceFactory create(NetworkModule2 module, javax.a.a_2<d.n> retrofitProvider) {
        return new ApiServiceFactory(module, retrofitProvider);
    }

    public static TaxiApi proxyProvideChecked(NetworkModule2 module, d.n retrofit) {
        return a.a.d_2.a(module.provideTaxiApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object a() {
        return this.provide();
    }
}
