package ir.telteno.driver.application;

import android.content.Context;

public final class ContextFactory implements a.a.b_2<Context> {
  private final ContextHolder module;

  public ContextFactory(ContextHolder module) {
    this.module = module;
  }

  @Override public Context a() {
    return provideContext(module);
  }

  public static ContextFactory create(ContextHolder module) {
    return new ContextFactory(module);
  }

  public static Context provideContext(ContextHolder instance) {
    return proxyProvideContext(instance);
  }

  public static Context proxyProvideContext(ContextHolder instance) {
    return a.a.d_2.a(instance.getContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
