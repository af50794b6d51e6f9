package ir.telteno.driver.application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Hands out the value of NetworkModule2.provideGson through get(); keeps only the module and no
 * value of its own.
 */
public final class GsonFactory implements Factory<com.google.a.f> {
  private final NetworkModule2 module;

  @Override
  public com.google.a.f get() {
    // Each call asks the module again, so whether the same instance comes back is up to
    // NetworkModule2.
    return getGson();
  }

  public GsonFactory(NetworkModule2 module) {
    this.module = module;
  }

  public com.google.a.f getGson() {
    return provideGson(module);
  }

  public static com.google.a.f provideGson(NetworkModule2 instance) {
    return provideGsonChecked(instance);
  }

  public static GsonFactory create(NetworkModule2 module) {
    return new GsonFactory(module);
  }

  public static com.google.a.f provideGsonChecked(NetworkModule2 instance) {
    return Preconditions.checkNotNull(instance.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
