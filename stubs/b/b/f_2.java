// Stand-in for RxJava's Observer (short name f_2): a = onSubscribe / onError, a_ = onNext, g_ = onComplete.
package b.b;

public interface f_2<T> {
    void a(b.b.b.b_2 d);

    void a_(T value);

    void a(Throwable e);

    void g_();
}
