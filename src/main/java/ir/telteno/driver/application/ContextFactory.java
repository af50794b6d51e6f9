/*
 * Exposes the Context stored in a ContextHolder as a Dagger Factory, so other bindings can depend
 * on it through a Provider<Context>.
 */
package ir.telteno.driver.application;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextFactory implements Factory<Context> {
  private final ContextHolder module;

  public ContextFactory(ContextHolder module) {
    this.module = module;
  }

  @Override public Context get() {
    return provideContext(module);
  }

  public static ContextFactory create(ContextHolder module) {
    return new ContextFactory(module);
  }

  public static Context provideContext(ContextHolder instance) {
    return proxyProvideContext(instance);
  }

  public static Context proxyProvideContext(ContextHolder instance) {
    // Throws NullPointerException if the holder returns null, which can only happen if
    // getApplicationContext() returned null in the holder's constructor.
    return Preconditions.checkNotNull(instance.getContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
