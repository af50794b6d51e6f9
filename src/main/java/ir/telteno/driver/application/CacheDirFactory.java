/*
 * Supplies the File that NetworkModule picks as the HTTP cache directory, as a Dagger Factory.
 * get() resolves a Context from the provider on every call and hands it to the module. The static
 * methods let the same chain run with or without a Factory instance.
 */
package ir.telteno.driver.application;

import android.content.Context;

import java.io.File;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CacheDirFactory implements Factory<File> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  public CacheDirFactory(NetworkModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override public File get() {
    return provideCacheDir(module, contextProvider);
  }

  public static CacheDirFactory create(NetworkModule module, Provider<Context> contextProvider) {
    return new CacheDirFactory(module, contextProvider);
  }

  public static File provideCacheDir(NetworkModule instance, Provider<Context> contextProvider) {
    return proxyProvideCacheDir(instance, contextProvider.get());
  }

  public static File proxyProvideCacheDir(NetworkModule instance, Context context) {
    // A null directory from the module is turned into a NullPointerException with this message
    // instead of being passed on to CacheFactory.
    return Preconditions.checkNotNull(instance.provideCacheDirectory(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
