// Stand-in for RxAndroid's AndroidSchedulers, handing on to the short-named b.b.a.b.a_2.
package io.reactivex.android.schedulers;

import java.util.concurrent.Executor;

public final class AndroidSchedulers {
    public static Executor mainThread() {
        return b.b.a.b.a_2.a();
    }
}
