package ir.telteno.driver.application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Hands out the value of NetworkModule2.provideGson through get(); keeps only the module and no
 * value of its own.
 */
public final class GsonFactory implements Factory<com.google.gson.Gson> {
  private final NetworkModule2 module;

  @Override
  public com.google.gson.Gson get() {
    // Each call asks the module again, so whether the same instance comes back is up to
    // NetworkModule2.
    return getGson();
  }

  public GsonFactory(NetworkModule2 module) {
    this.module = module;
  }

  public com.google.gson.Gson getGson() {
    return provideGson(module);
  }

  public static com.google.gson.Gson provideGson(NetworkModule2 instance) {
    return provideGsonChecked(instance);
  }

  public static GsonFactory create(NetworkModule2 module) {
    return new GsonFactory(module);
  }

  public static com.google.gson.Gson provideGsonChecked(NetworkModule2 instance) {
    return Preconditions.checkNotNull(instance.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
