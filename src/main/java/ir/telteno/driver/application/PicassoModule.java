package ir.telteno.driver.application;

import android.content.Context;

import com.squareup.picasso.s;
import com.squareup.picasso.t;

import okhttp3.x;

public class PicassoModule {

    /**
     * The downloader passed in is the only setting applied to the builder.
     */
    public t createPicasso(Context context, s downloader) {
        return new t.a_2(context).a(downloader).a();
    }

    public s createDownloader(x client) {
        return new s(client);
    }
}
