// Stand-in for Picasso: load(url) gives a RequestCreator; the short-named t extends this class.
package com.squareup.picasso;

public class Picasso {
    final s downloader;

    Picasso(s downloader) {
        this.downloader = downloader;
    }

    public RequestCreator load(String url) {
        return new RequestCreator(this, url);
    }
}
