// Stand-in for RxJava's Schedulers (short name a_2): a() is the io scheduler, a cached thread pool.
package b.b.g;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class a_2 {
    private static final ExecutorService IO = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "io");
        t.setDaemon(true);
        return t;
    });

    public static Executor a() {
        return IO;
    }
}
