package ir.telteno.driver.application;

/**
 * Hands out the value of NetworkModule2.provideGson through a(); keeps only the module and no
 * value of its own.
 */
public final class GsonFactory implements a.a.b_2<com.google.a.f> {
  private final NetworkModule2 module;

  @Override
  public Object a() {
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
    return a.a.d_2.a(instance.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
