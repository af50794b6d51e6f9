/*
 * Builds the okhttp3.Cache by asking the File provider for the cache directory and passing it to
 * NetworkModule.provideCache. The directory provider is resolved on every get(). Only the
 * component's DoubleCheck wrapping makes the result one shared instance.
 */
package ir.telteno.driver.application;

import java.io.File;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CacheFactory implements Factory<okhttp3.Cache> {
  private final NetworkModule module;

  private final Provider<File> fileProvider;

  public CacheFactory(NetworkModule module, Provider<File> fileProvider) {
    this.module = module;
    this.fileProvider = fileProvider;
  }

  @Override public okhttp3.Cache get() {
    return provideCache(module, fileProvider);
  }

  public static CacheFactory create(NetworkModule module, Provider<File> fileProvider) {
    return new CacheFactory(module, fileProvider);
  }

  public static okhttp3.Cache provideCache(NetworkModule instance, Provider<File> fileProvider) {
    return proxyProvideCache(instance, fileProvider.get());
  }

  public static okhttp3.Cache proxyProvideCache(NetworkModule instance, File file) {
    // Rejects a null Cache from the module with a NullPointerException.
    return Preconditions.checkNotNull(instance.provideCache(file), "Cannot return null from a non-@Nullable @Provides method");
  }
}
