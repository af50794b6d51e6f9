package ir.telteno.driver.application;

import java.io.File;

public final class CacheFactory implements a.a.b_2<okhttp3.c_2> {
  private final NetworkModule module;

  private final javax.a.a_2<File> fileProvider;

  public CacheFactory(NetworkModule module, javax.a.a_2<File> fileProvider) {
    this.module = module;
    this.fileProvider = fileProvider;
  }

  @Override public okhttp3.c_2 a() {
    return provideCache(module, fileProvider);
  }

  public static CacheFactory create(NetworkModule module, javax.a.a_2<File> fileProvider) {
    return new CacheFactory(module, fileProvider);
  }

  public static okhttp3.c_2 provideCache(NetworkModule instance, javax.a.a_2<File> fileProvider) {
    return proxyProvideCache(instance, fileProvider.a());
  }

  public static okhttp3.c_2 proxyProvideCache(NetworkModule instance, File file) {
    return a.a.d_2.a(instance.provideCache(file), "Cannot return null from a non-@Nullable @Provides method");
  }
}
