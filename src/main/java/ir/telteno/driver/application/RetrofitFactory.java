package ir.telteno.driver.application;

import okhttp3.x;

/**
 * Builds the d.n from NetworkModule2.provideRetrofit, holding the module and two providers rather
 * than a ready client and gson.
 */
public final class RetrofitFactory implements a.a.b_2<d.n> {
  private final NetworkModule2 module;

  private final javax.a.a_2<x> okHttpClient;

  private final javax.a.a_2<com.google.a.f> gson;

  @Override
  public Object a() {
    return getRetrofit();
  }

  public RetrofitFactory(NetworkModule2 module, javax.a.a_2<x> okHttpClient, javax.a.a_2<com.google.a.f> gson) {
    this.module = module;
    this.okHttpClient = okHttpClient;
    this.gson = gson;
  }

  public d.n getRetrofit() {
    return provideRetrofit(module, okHttpClient, gson);
  }

  public static d.n provideRetrofit(NetworkModule2 instance, javax.a.a_2<x> okHttpClient,
      javax.a.a_2<com.google.a.f> gson) {
    // Both providers are read through a() on every call, not at construction, so each build gets
    // whatever they give at that moment.
    return provideRetrofitChecked(instance, okHttpClient.a(), gson.a());
  }

  public static RetrofitFactory create(NetworkModule2 module, javax.a.a_2<x> okHttpClient,
      javax.a.a_2<com.google.a.f> gson) {
    return new RetrofitFactory(module, okHttpClient, gson);
  }

  public static d.n provideRetrofitChecked(NetworkModule2 instance, x okHttpClient,
      com.google.a.f gson) {
    return a.a.d_2.a(instance.provideRetrofit(okHttpClient, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
