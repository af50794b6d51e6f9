// Stand-in for RxJava's Observable (short name e_2): a single-value source run on the subscribe-on
// scheduler (b), delivered on the observe-on scheduler (a); schedulers are plain Executors.
package b.b;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class e_2<T> {
    private final Callable<? extends T> source;
    private final Runnable cancel;
    private final Executor observeOn;
    private final Executor subscribeOn;

    private e_2(Callable<? extends T> source, Runnable cancel, Executor observeOn, Executor subscribeOn) {
        this.source = source;
        this.cancel = cancel;
        this.observeOn = observeOn;
        this.subscribeOn = subscribeOn;
    }

    // Emits the source's value then completes; dispose runs cancel (may be null).
    public static <T> e_2<T> a(Callable<? extends T> source, Runnable cancel) {
        return new e_2<T>(source, cancel, null, null);
    }

    public e_2<T> a(Executor scheduler) {
        return new e_2<T>(source, cancel, scheduler, subscribeOn);
    }

    public e_2<T> b(Executor scheduler) {
        return new e_2<T>(source, cancel, observeOn, scheduler);
    }

    public <O extends f_2<? super T>> O c(final O observer) {
        final Disposed d = new Disposed();
        observer.a(d);
        schedule(subscribeOn, new Runnable() {
            @Override
            public void run() {
                if (d.b()) {
                    return;
                }
                T value = null;
                Throwable error = null;
                try {
                    value = source.call();
                    if (value == null) {
                        error = new NullPointerException("The source returned null");
                    }
                } catch (Throwable t) {
                    error = t;
                }
                final T v = value;
                final Throwable err = error;
                schedule(observeOn, new Runnable() {
                    @Override
                    public void run() {
                        if (d.b()) {
                            return;
                        }
                        if (err != null) {
                            observer.a(err);
                        } else {
                            observer.a_(v);
                            if (!d.b()) {
                                observer.g_();
                            }
                        }
                    }
                });
            }
        });
        return observer;
    }

    private static void schedule(Executor scheduler, Runnable r) {
        if (scheduler == null) {
            r.run();
        } else {
            scheduler.execute(r);
        }
    }

    private final class Disposed implements b.b.b.b_2 {
        private volatile boolean disposed;

        @Override
        public void a() {
            if (!disposed) {
                disposed = true;
                if (cancel != null) {
                    cancel.run();
                }
            }
        }

        @Override
        public boolean b() {
            return disposed;
        }
    }
}
