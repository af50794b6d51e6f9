package ir.telteno.driver.application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Hands out the value of RetrofitModule.provideGson through get(); keeps only the module and no
 * value of its own.
 */
public final class GsonFactory implements Factory<com.google.gson.Gson> {
  private final RetrofitModule module;

  @Override
  public com.google.gson.Gson get() {
    // Each call asks the module again, so whether the same instance comes back is up to
    // RetrofitModule.
    return getGson();
  }

  public GsonFactory(RetrofitModule module) {
    this.module = module;
  }

  public com.google.gson.Gson getGson() {
    return provideGson(module);
  }

  public static com.google.gson.Gson provideGson(RetrofitModule instance) {
    return provideGsonChecked(instance);
  }

  public static GsonFactory create(RetrofitModule module) {
    return new GsonFactory(module);
  }

  public static com.google.gson.Gson provideGsonChecked(RetrofitModule instance) {
    return Preconditions.checkNotNull(instance.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
