package ir.telteno.driver.application;

import android.content.Context;

import java.io.File;

public final class CacheDirFactory implements a.a.b_2<File> {
  private final NetworkModule module;

  private final javax.a.a_2<Context> contextProvider;

  public CacheDirFactory(NetworkModule module, javax.a.a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override public File a() {
    return provideCacheDir(module, contextProvider);
  }

  public static CacheDirFactory create(NetworkModule module, javax.a.a_2<Context> contextProvider) {
    return new CacheDirFactory(module, contextProvider);
  }

  public static File provideCacheDir(NetworkModule instance, javax.a.a_2<Context> contextProvider) {
    return proxyProvideCacheDir(instance, contextProvider.a());
  }

  public static File proxyProvideCacheDir(NetworkModule instance, Context context) {
    return a.a.d_2
        .a(instance.provideCacheDirectory(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
