/*
 * Gives DisposableObserver empty defaults, so an onError that is not overridden is simply
 * swallowed.
 */
package ir.telteno.driver.utils;

import io.reactivex.observers.DisposableObserver;

/**
 * Subscriber of an API call. Callers override the ones of onNext, onError and onComplete that
 * they need.
 */
public abstract class ResponseCallback<T> extends DisposableObserver<T> {

    @Override
    public void onNext(T value) {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
