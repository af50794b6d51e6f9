/*
 * Wires the app's network, image loading, REST API and login objects into one graph and hands out
 * shared instances through the AppComponent getters. The Builder collects the module objects and
 * defaults every one except ContextHolder. The constructor runs initialize(), which chains
 * factories so each Provider receives the providers it depends on. Every binding is wrapped in
 * DoubleCheck, so each object is created lazily on its first get() and then reused for the
 * component's lifetime.
 */
package ir.telteno.driver.application;

import android.content.Context;

import com.jakewharton.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import ir.telteno.driver.Login.LoginManager;
import ir.telteno.driver.api.TaxiApi;

import java.io.File;

import okhttp3.OkHttpClient;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerApplicationComponent implements AppComponent {
  /**
   * Each provider field is written once in initialize() and only read afterwards by the getters.
   */
  private Provider<Context> contextProvider;

  private Provider<File> fileProvider;

  private Provider<okhttp3.Cache> cacheProvider;

  private Provider<OkHttpClient> cachedOkHttpClientProvider;

  private Provider<okhttp3.logging.HttpLoggingInterceptor> loggingInterceptorProvider;

  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<OkHttp3Downloader> downloaderProvider;

  private Provider<Picasso> picassoProvider;

  private Provider<com.google.gson.Gson> gsonProvider;

  private Provider<retrofit2.Retrofit> retrofitProvider;

  private Provider<TaxiApi> apiServiceProvider;

  private Provider<LoginManager> loginManagerProvider;

  private DaggerApplicationComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each create() call stores the provider objects it is given, so a provider
   * must be assigned before any line that passes it along. For example, moving the fileProvider
   * line below cacheProvider would give CacheFactory a null Provider<File>.
   */
  private void initialize(final Builder builder) {

    this.contextProvider = DoubleCheck.provider(ContextFactory.create(builder.applicationModule));

    this.fileProvider = DoubleCheck.provider(CacheDirFactory.create(builder.networkModule, contextProvider));

    this.cacheProvider = DoubleCheck.provider(CacheFactory.create(builder.networkModule, fileProvider));

    this.cachedOkHttpClientProvider =
        DoubleCheck.provider(
            OkHttpClientFactory.create(
                builder.networkModule, contextProvider, cacheProvider));

    this.loggingInterceptorProvider =
        DoubleCheck.provider(LoggingInterceptorFactory.create(builder.networkModule));

    // This client, built with the logging interceptor, is the one passed to Picasso's downloader
    // and to Retrofit, and returned by getOkHttpClient().
    this.okHttpClientProvider =
        DoubleCheck.provider(
            OkHttpClientWithCacheFactory.create(
                builder.networkModule,
                loggingInterceptorProvider,
                contextProvider,
                cacheProvider));

    this.downloaderProvider =
        DoubleCheck.provider(PicassoDownloaderFactory.create(builder.picassoModule, okHttpClientProvider));

    this.picassoProvider =
        DoubleCheck.provider(PicassoFactory.create(builder.picassoModule, contextProvider, downloaderProvider));

    // Gson is its own singleton binding, so RetrofitFactory always receives the same Gson
    // instance.
    this.gsonProvider = DoubleCheck.provider(GsonFactory.create(builder.retrofitModule));

    this.retrofitProvider =
        DoubleCheck.provider(RetrofitFactory.create(builder.retrofitModule, okHttpClientProvider, gsonProvider));

    this.apiServiceProvider = DoubleCheck.provider(ApiServiceFactory.create(builder.retrofitModule, retrofitProvider));

    this.loginManagerProvider =
        DoubleCheck.provider(LoginManagerFactory.create(builder.networkModule, contextProvider));
  }

  @Override
  public OkHttpClient getOkHttpClient() {
    return okHttpClientProvider.get();
  }

  @Override
  public Picasso getPicasso() {
    return picassoProvider.get();
  }

  @Override
  public TaxiApi getApiService() {
    return apiServiceProvider.get();
  }

  @Override
  public LoginManager getLoginManager() {
    return loginManagerProvider.get();
  }

  public static final class Builder {
    private ContextHolder applicationModule;

    private NetworkModule networkModule;

    private PicassoModule picassoModule;

    private RetrofitModule retrofitModule;

    private Builder() {}

    public Builder setApplicationModule(ContextHolder applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    /**
     * Only ContextHolder has no default, and no other module has a setter here, so
     * setApplicationModule must be called before build. If it was never called, build throws
     * IllegalStateException; passing null to the setter already throws NullPointerException.
     */
    public AppComponent build() {
      if (applicationModule == null) {
        throw new IllegalStateException(ContextHolder.class.getCanonicalName() + " must be set");
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (picassoModule == null) {
        this.picassoModule = new PicassoModule();
      }
      if (retrofitModule == null) {
        this.retrofitModule = new RetrofitModule();
      }
      return new DaggerApplicationComponent(this);
    }
  }
}
