package ir.telteno.driver.utils;

import io.reactivex.observers.DisposableObserver;

/**
 * A request's subscriber that can be cancelled: RequestManager keeps it under a key and disposes
 * it, after which no result reaches it.
 */
public abstract class ObservableCallback<T> extends DisposableObserver<T> {
}
