// Stand-in for Picasso's RequestCreator: a(resId) sets the placeholder; into(view) shows it, downloads
// the image on a background thread and shows the decoded bitmap on the main thread.
package com.squareup.picasso;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

public class RequestCreator {
    private final Picasso picasso;
    private final String url;
    private int placeholder;

    RequestCreator(Picasso picasso, String url) {
        this.picasso = picasso;
        this.url = url;
    }

    public RequestCreator a(int placeholderResId) {
        placeholder = placeholderResId;
        return this;
    }

    public void into(final ImageView view) {
        if (placeholder != 0) {
            view.setImageResource(placeholder);
        }
        final Handler main = new Handler(Looper.getMainLooper());
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] bytes = picasso.downloader.a(url);
                    final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    if (bitmap != null) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                view.setImageBitmap(bitmap);
                            }
                        });
                    }
                } catch (Exception e) {
                    Log.w("Picasso", "Failed to load " + url, e);
                }
            }
        }, "picasso");
        thread.setDaemon(true);
        thread.start();
    }
}
