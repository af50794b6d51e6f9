// Stand-in for Picasso's OkHttp3Downloader (short name s): a(url) GETs the bytes through the x client.
package com.squareup.picasso;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.x;

public class s {
    private final x client;

    public s(x client) {
        this.client = client;
    }

    public byte[] a(String url) throws IOException {
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + url);
            }
            return response.body().bytes();
        }
    }
}
