package ir.telteno.driver.application;

import okhttp3.OkHttpClient;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds the retrofit2.Retrofit from RetrofitModule.provideRetrofit, holding the module and two providers rather
 * than a ready client and gson.
 */
public final class RetrofitFactory implements Factory<retrofit2.Retrofit> {
  private final RetrofitModule module;

  private final Provider<OkHttpClient> okHttpClient;

  private final Provider<com.google.gson.Gson> gson;

  @Override
  public retrofit2.Retrofit get() {
    return getRetrofit();
  }

  public RetrofitFactory(RetrofitModule module, Provider<OkHttpClient> okHttpClient, Provider<com.google.gson.Gson> gson) {
    this.module = module;
    this.okHttpClient = okHttpClient;
    this.gson = gson;
  }

  public retrofit2.Retrofit getRetrofit() {
    return provideRetrofit(module, okHttpClient, gson);
  }

  public static retrofit2.Retrofit provideRetrofit(RetrofitModule instance, Provider<OkHttpClient> okHttpClient,
      Provider<com.google.gson.Gson> gson) {
    // Both providers are read through get() on every call, not at construction, so each build gets
    // whatever they give at that moment.
    return provideRetrofitChecked(instance, okHttpClient.get(), gson.get());
  }

  public static RetrofitFactory create(RetrofitModule module, Provider<OkHttpClient> okHttpClient,
      Provider<com.google.gson.Gson> gson) {
    return new RetrofitFactory(module, okHttpClient, gson);
  }

  public static retrofit2.Retrofit provideRetrofitChecked(RetrofitModule instance, OkHttpClient okHttpClient,
      com.google.gson.Gson gson) {
    return Preconditions.checkNotNull(instance.provideRetrofit(okHttpClient, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
