package ir.telteno.driver.utils;

/**
 * A request's subscriber that can be cancelled: RequestManager keeps it under a key and disposes
 * it, after which no result reaches it.
 */
public abstract class ObservableCallback<T> implements b.b.f_2<T> {
    private b.b.b.b_2 upstream;
    private boolean disposed;

    @Override
    public void a(b.b.b.b_2 d) {
        upstream = d;
        if (disposed) d.a();
    }

    public void dispose() {
        disposed = true;
        if (upstream != null) upstream.a();
    }

    public boolean isDisposed() {
        return disposed;
    }
}
