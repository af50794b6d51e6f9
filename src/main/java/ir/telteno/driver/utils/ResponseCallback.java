package ir.telteno.driver.utils;

/**
 * Subscriber of an API call. Callers override either the observer's own methods (a_, a, g_) or
 * onNext, onError and onComplete, which those forward to.
 */
public abstract class ResponseCallback<T> extends ObservableCallback<T> {

    @Override
    public void a_(T value) {
        onNext(value);
    }

    @Override
    public void a(Throwable e) {
        onError(e);
    }

    @Override
    public void g_() {
        onComplete();
    }

    public void onNext(T value) {
    }

    public void onError(Throwable e) {
    }

    public void onComplete() {
    }
}
