package ir.telteno.driver.application;

import com.squareup.picasso.s;

import okhttp3.x;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Wraps the client from clientProvider via PicassoModule.createDownloader. The provider is read on
 * every provide(), so whether the client is shared depends on that provider.
 */
public final class PicassoDownloaderFactory implements Factory<s> {
    private final PicassoModule module;
    private final Provider<x> clientProvider;

    public PicassoDownloaderFactory(PicassoModule module, Provider<x> clientProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
    }

    public s provide() {
        return proxyProvide(module, clientProvider);
    }

    public static s proxyProvide(PicassoModule module, Provider<x> clientProvider) {
        return proxyProvideChecked(module, clientProvider.get());
    }

    public static PicassoDownloaderFactory create(PicassoModule module, Provider<x> clientProvider) {
        return new PicassoDownloaderFactory(module, clientProvider);
    }

    public static s proxyProvideChecked(PicassoModule module, x client) {
        return Preconditions.checkNotNull(module.createDownloader(client), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public s get() {
        return this.provide();
    }
}
