package ir.telteno.driver.application;

import android.content.Context;

import com.squareup.picasso.s;
import com.squareup.picasso.t;

/**
 * Builds the t instance from the context and downloader providers through
 * PicassoModule.createPicasso.
 */
public final class PicassoFactory implements a.a.b_2<t> {
    private final PicassoModule module;
    private final javax.a.a_2<Context> contextProvider;
    private final javax.a.a_2<s> downloaderProvider;

    public PicassoFactory(PicassoModule module, javax.a.a_2<Context> contextProvider, javax.a.a_2<s> downloaderProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.downloaderProvider = downloaderProvider;
    }

    public t provide() {
        return proxyProvide(module, contextProvider, downloaderProvider);
    }

    public static t proxyProvide(PicassoModule module, javax.a.a_2<Context> contextProvider, javax.a.a_2<s> downloaderProvider) {
        // The context is read before the downloader. Both are fetched again on every provide(),
        // and createPicasso builds a new instance each time.
        return proxyProvideChecked(module, contextProvider.a(), downloaderProvider.a());
    }

    public static PicassoFactory create(PicassoModule module, javax.a.a_2<Context> contextProvider, javax.a.a_2<s> downloaderProvider) {
        return new PicassoFactory(module, contextProvider, downloaderProvider);
    }

    public static t proxyProvideChecked(PicassoModule module, Context context, s downloader) {
        return a.a.d_2.a(module.createPicasso(context, downloader), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object a() {
        return this.provide();
    }
}
