package ir.telteno.driver.application;

import okhttp3.x;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds the d.n from NetworkModule2.provideRetrofit, holding the module and two providers rather
 * than a ready client and gson.
 */
public final class RetrofitFactory implements Factory<d.n> {
  private final NetworkModule2 module;

  private final Provider<x> okHttpClient;

  private final Provider<com.google.a.f> gson;

  @Override
  public d.n get() {
    return getRetrofit();
  }

  public RetrofitFactory(NetworkModule2 module, Provider<x> okHttpClient, Provider<com.google.a.f> gson) {
    this.module = module;
    this.okHttpClient = okHttpClient;
    this.gson = gson;
  }

  public d.n getRetrofit() {
    return provideRetrofit(module, okHttpClient, gson);
  }

  public static d.n provideRetrofit(NetworkModule2 instance, Provider<x> okHttpClient,
      Provider<com.google.a.f> gson) {
    // Both providers are read through get() on every call, not at construction, so each build gets
    // whatever they give at that moment.
    return provideRetrofitChecked(instance, okHttpClient.get(), gson.get());
  }

  public static RetrofitFactory create(NetworkModule2 module, Provider<x> okHttpClient,
      Provider<com.google.a.f> gson) {
    return new RetrofitFactory(module, okHttpClient, gson);
  }

  public static d.n provideRetrofitChecked(NetworkModule2 instance, x okHttpClient,
      com.google.a.f gson) {
    return Preconditions.checkNotNull(instance.provideRetrofit(okHttpClient, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
