// Stand-in for OkHttp's Cache (short name c_2), handing on to the real okhttp3.Cache.
package okhttp3;

import java.io.File;

public final class c_2 {
    final Cache cache;

    public c_2(File directory, long maxSize) {
        cache = new Cache(directory, maxSize);
    }
}
