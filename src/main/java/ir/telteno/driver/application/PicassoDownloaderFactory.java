/*
 * Builds an OkHttp3Downloader for Picasso by handing the OkHttpClient from clientProvider to
 * PicassoModule.createDownloader. The client is read at each get(), and createDownloader
 * constructs a new downloader every time, so no instance is shared across calls.
 */
package ir.telteno.driver.application;

import com.jakewharton.picasso.OkHttp3Downloader;

import okhttp3.OkHttpClient;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PicassoDownloaderFactory implements Factory<OkHttp3Downloader> {
    private final PicassoModule module;
    private final Provider<OkHttpClient> clientProvider;

    public PicassoDownloaderFactory(PicassoModule module, Provider<OkHttpClient> clientProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
    }

    public OkHttp3Downloader provide() {
        return proxyProvide(module, clientProvider);
    }

    public static OkHttp3Downloader proxyProvide(PicassoModule module, Provider<OkHttpClient> clientProvider) {
        // The client provider is resolved here, once per provided downloader.
        return proxyProvideChecked(module, clientProvider.get());
    }

    public static PicassoDownloaderFactory create(PicassoModule module, Provider<OkHttpClient> clientProvider) {
        return new PicassoDownloaderFactory(module, clientProvider);
    }

    public static OkHttp3Downloader proxyProvideChecked(PicassoModule module, OkHttpClient client) {
        // The check throws NullPointerException only if the module returns null; createDownloader
        // returns a freshly constructed object.
        return Preconditions.checkNotNull(module.createDownloader(client), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public OkHttp3Downloader get() {
        return this.provide();
    }
}
