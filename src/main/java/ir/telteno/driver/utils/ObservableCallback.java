package ir.telteno.driver.utils;

import b.b.b.b_2;
import b.b.f_2;

/**
 * A request's subscriber that can be cancelled: RequestManager keeps it under a key and disposes
 * it, after which no result reaches it.
 */
public abstract class ObservableCallback<T> implements f_2<T> {
    private b_2 upstream;
    private boolean disposed;

    @Override
    public void a(b_2 d) {
        upstream = d;
        if (disposed) d.a();
    }

    public void dispose() {
        disposed = true;
        if (upstream != null) upstream.a();
    }
}
