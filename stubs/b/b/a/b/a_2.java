// Stand-in for RxAndroid's AndroidSchedulers (short name a_2): a() is the main-thread scheduler.
package b.b.a.b;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class a_2 {
    private static final Executor MAIN = new Executor() {
        @Override
        public void execute(Runnable r) {
            new Handler(Looper.getMainLooper()).post(r);
        }
    };

    public static Executor a() {
        return MAIN;
    }
}
