/*
 * Holds the two construction steps for image loading: a downloader wraps an OkHttpClient, and
 * Picasso is built around that downloader.
 */
package ir.telteno.driver.application;

import android.content.Context;

import com.jakewharton.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import okhttp3.OkHttpClient;

public class PicassoModule {

    public Picasso createPicasso(Context context, OkHttp3Downloader downloader) {
        return new Picasso.Builder(context).downloader(downloader).build();
    }

    public OkHttp3Downloader createDownloader(OkHttpClient client) {
        return new OkHttp3Downloader(client);
    }
}
