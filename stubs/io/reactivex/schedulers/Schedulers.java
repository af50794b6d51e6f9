// Stand-in for RxJava's Schedulers (a() is io), handing on to the short-named b.b.g.a_2.
package io.reactivex.schedulers;

import java.util.concurrent.Executor;

public final class Schedulers {
    public static Executor a() {
        return b.b.g.a_2.a();
    }
}
