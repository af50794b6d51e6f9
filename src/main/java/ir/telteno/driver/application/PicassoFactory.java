/*
 * Produces a Picasso on each get() call: the context and downloader providers are read each time,
 * and createPicasso builds a fresh Picasso from them, so anything needing one shared Picasso must
 * cache the result itself.
 */
package ir.telteno.driver.application;

import android.content.Context;

import com.jakewharton.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds the Picasso instance from the context and downloader providers through
 * PicassoModule.createPicasso.
 */
public final class PicassoFactory implements Factory<Picasso> {
    private final PicassoModule module;
    private final Provider<Context> contextProvider;
    /**
     * Provides the OkHttp3Downloader that createPicasso installs, so image requests go through
     * that downloader's OkHttpClient.
     */
    private final Provider<OkHttp3Downloader> downloaderProvider;

    public PicassoFactory(PicassoModule module, Provider<Context> contextProvider, Provider<OkHttp3Downloader> downloaderProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.downloaderProvider = downloaderProvider;
    }

    public Picasso provide() {
        return proxyProvide(module, contextProvider, downloaderProvider);
    }

    public static Picasso proxyProvide(PicassoModule module, Provider<Context> contextProvider, Provider<OkHttp3Downloader> downloaderProvider) {
        // The context is read before the downloader; both are read on every call.
        return proxyProvideChecked(module, contextProvider.get(), downloaderProvider.get());
    }

    public static PicassoFactory create(PicassoModule module, Provider<Context> contextProvider, Provider<OkHttp3Downloader> downloaderProvider) {
        return new PicassoFactory(module, contextProvider, downloaderProvider);
    }

    public static Picasso proxyProvideChecked(PicassoModule module, Context context, OkHttp3Downloader downloader) {
        // A null from createPicasso would throw a NullPointerException with this message;
        // Picasso.Builder.build returns an instance.
        return Preconditions.checkNotNull(module.createPicasso(context, downloader), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Picasso get() {
        return this.provide();
    }
}
