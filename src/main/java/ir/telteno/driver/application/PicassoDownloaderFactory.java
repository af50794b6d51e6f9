package ir.telteno.driver.application;

import com.squareup.picasso.s;

import okhttp3.x;

/**
 * Wraps the client from clientProvider via PicassoModule.createDownloader. The provider is read on
 * every provide(), so whether the client is shared depends on that provider.
 */
public final class PicassoDownloaderFactory implements a.a.b_2<s> {
    private final PicassoModule module;
    private final javax.a.a_2<x> clientProvider;

    public PicassoDownloaderFactory(PicassoModule module, javax.a.a_2<x> clientProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
    }

    public s provide() {
        return proxyProvide(module, clientProvider);
    }

    public static s proxyProvide(PicassoModule module, javax.a.a_2<x> clientProvider) {
        return proxyProvideChecked(module, clientProvider.a());
    }

    public static PicassoDownloaderFactory create(PicassoModule module, javax.a.a_2<x> clientProvider) {
        return new PicassoDownloaderFactory(module, clientProvider);
    }

    public static s proxyProvideChecked(PicassoModule module, x client) {
        return a.a.d_2.a(module.createDownloader(client), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object a() {
        return this.provide();
    }
}
