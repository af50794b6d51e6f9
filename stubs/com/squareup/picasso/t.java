// Stand-in for Picasso under its short name t, with its Builder (a_2): a(downloader) sets it, a() builds.
package com.squareup.picasso;

import android.content.Context;

public class t extends Picasso {
    t(s downloader) {
        super(downloader);
    }

    public static class a_2 {
        private s downloader;

        // The context is not needed: images come through the downloader, placeholders from the view.
        public a_2(Context context) {
        }

        public a_2 a(s downloader) {
            this.downloader = downloader;
            return this;
        }

        public t a() {
            return new t(downloader);
        }
    }
}
