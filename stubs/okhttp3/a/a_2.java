// Stand-in for OkHttp's logging interceptor (short name a_2, logger b_2, level a_3):
// at BASIC it logs one line per request through the logger.
package okhttp3.a;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class a_2 implements Interceptor {
    public interface b_2 {
        void a(String message);
    }

    public enum a_3 {
        BASIC
    }

    private final b_2 logger;
    private volatile a_3 level;

    public a_2(b_2 logger) {
        this.logger = logger;
    }

    public void a(a_3 level) {
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == null) {
            return chain.proceed(request);
        }
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        long ms = (System.nanoTime() - start) / 1000000;
        logger.a("--> " + request.method() + " " + request.url() + " <-- " + response.code() + " (" + ms + "ms)");
        return response;
    }
}
