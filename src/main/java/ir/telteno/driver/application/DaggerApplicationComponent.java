package ir.telteno.driver.application;

import android.content.Context;

import com.squareup.picasso.s;
import com.squareup.picasso.t;

import ir.telteno.driver.Login.LoginManager;
import ir.telteno.driver.api.TaxiApi;

import java.io.File;

import okhttp3.x;

public final class DaggerApplicationComponent implements AppComponent {
  private javax.a.a_2<Context> contextProvider;

  private javax.a.a_2<File> fileProvider;

  private javax.a.a_2<okhttp3.c_2> cacheProvider;

  private javax.a.a_2<x> cachedOkHttpClientProvider;

  private javax.a.a_2<okhttp3.a.a_2> loggingInterceptorProvider;

  private javax.a.a_2<x> okHttpClientProvider;

  private javax.a.a_2<s> downloaderProvider;

  private javax.a.a_2<t> picassoProvider;

  private javax.a.a_2<com.google.a.f> gsonProvider;

  private javax.a.a_2<d.n> retrofitProvider;

  private javax.a.a_2<TaxiApi> apiServiceProvider;

  private javax.a.a_2<LoginManager> loginManagerProvider;

  private DaggerApplicationComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.contextProvider = a.a.a_2.a(ContextFactory.create(builder.applicationModule));

    this.fileProvider = a.a.a_2.a(CacheDirFactory.create(builder.networkModule, contextProvider));

    this.cacheProvider = a.a.a_2.a(CacheFactory.create(builder.networkModule, fileProvider));

    this.cachedOkHttpClientProvider =
        a.a.a_2.a(
            OkHttpClientFactory.create(
                builder.networkModule, contextProvider, cacheProvider));

    this.loggingInterceptorProvider =
        a.a.a_2.a(LoggingInterceptorFactory.create(builder.networkModule));

    this.okHttpClientProvider =
        a.a.a_2.a(
            OkHttpClientWithCacheFactory.create(
                builder.networkModule,
                loggingInterceptorProvider,
                contextProvider,
                cacheProvider));

    this.downloaderProvider =
        a.a.a_2.a(PicassoDownloaderFactory.create(builder.apiModule, okHttpClientProvider));

    this.picassoProvider =
        a.a.a_2.a(PicassoFactory.create(builder.apiModule, contextProvider, downloaderProvider));

    this.gsonProvider = a.a.a_2.a(GsonFactory.create(builder.gsonModule));

    this.retrofitProvider =
        a.a.a_2.a(RetrofitFactory.create(builder.gsonModule, okHttpClientProvider, gsonProvider));

    this.apiServiceProvider = a.a.a_2.a(ApiServiceFactory.create(builder.gsonModule, retrofitProvider));

    this.loginManagerProvider =
        a.a.a_2.a(LoginManagerFactory.create(builder.networkModule, contextProvider));
  }

  @Override
  public x getOkHttpClient() {
    return okHttpClientProvider.a();
  }

  @Override
  public t getPicasso() {
    return picassoProvider.a();
  }

  @Override
  public TaxiApi getApiService() {
    return apiServiceProvider.a();
  }

  @Override
  public LoginManager getLoginManager() {
    return loginManagerProvider.a();
  }

  public static final class Builder {
    private ContextHolder applicationModule;

    private NetworkModule networkModule;

    private PicassoModule apiModule;

    private NetworkModule2 gsonModule;

    private Builder() {}

    public Builder setApplicationModule(ContextHolder applicationModule) {
      this.applicationModule = a.a.d_2.a(applicationModule);
      return this;
    }

    public AppComponent build() {
      if (applicationModule == null) {
        throw new IllegalStateException(ContextHolder.class.getCanonicalName() + " must be set");
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (apiModule == null) {
        this.apiModule = new PicassoModule();
      }
      if (gsonModule == null) {
        this.gsonModule = new NetworkModule2();
      }
      return new DaggerApplicationComponent(this);
    }
  }
}
