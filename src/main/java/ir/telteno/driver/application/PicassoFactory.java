package ir.telteno.driver.application;

import android.content.Context;

import com.squareup.picasso.s;
import com.squareup.picasso.t;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds the t instance from the context and downloader providers through
 * PicassoModule.createPicasso.
 */
public final class PicassoFactory implements Factory<t> {
    private final PicassoModule module;
    private final Provider<Context> contextProvider;
    private final Provider<s> downloaderProvider;

    public PicassoFactory(PicassoModule module, Provider<Context> contextProvider, Provider<s> downloaderProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.downloaderProvider = downloaderProvider;
    }

    public t provide() {
        return proxyProvide(module, contextProvider, downloaderProvider);
    }

    public static t proxyProvide(PicassoModule module, Provider<Context> contextProvider, Provider<s> downloaderProvider) {
        // The context is read before the downloader. Both are fetched again on every provide(),
        // and createPicasso builds a new instance each time.
        return proxyProvideChecked(module, contextProvider.get(), downloaderProvider.get());
    }

    public static PicassoFactory create(PicassoModule module, Provider<Context> contextProvider, Provider<s> downloaderProvider) {
        return new PicassoFactory(module, contextProvider, downloaderProvider);
    }

    public static t proxyProvideChecked(PicassoModule module, Context context, s downloader) {
        return Preconditions.checkNotNull(module.createPicasso(context, downloader), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public t get() {
        return this.provide();
    }
}
