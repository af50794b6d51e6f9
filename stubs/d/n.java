// Stand-in for Retrofit (short name n) and its Builder (a_2): a(Class) returns a java.lang.reflect.Proxy
// whose methods send the request through the okhttp3.x client and bind the JSON reply to T of b.b.e_2<T>.
package d;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.x;

public final class n {
    private final x client;
    private final HttpUrl baseUrl;
    private final com.google.a.f gson;

    private n(x client, HttpUrl baseUrl, com.google.a.f gson) {
        this.client = client;
        this.baseUrl = baseUrl;
        this.gson = gson;
    }

    @SuppressWarnings("unchecked")
    public <T> T a(Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[] { service }, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(this, args);
                }
                return observable(method, args);
            }
        });
    }

    private b.b.e_2<Object> observable(final Method method, final Object[] args) {
        final Type type = ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0];
        final AtomicReference<Call> current = new AtomicReference<>();
        return b.b.e_2.a(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                Call call = client.newCall(request(method, args));
                current.set(call);
                try (Response response = call.execute()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + response.message());
                    }
                    return gson.a(response.body().string(), type);
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                Call call = current.get();
                if (call != null) {
                    call.cancel();
                }
            }
        });
    }

    private Request request(Method method, Object[] args) {
        Annotation[][] annotations = method.getParameterAnnotations();
        d.c.o post = method.getAnnotation(d.c.o.class);
        if (post != null) {
            FormBody.Builder form = new FormBody.Builder();
            for (int i = 0; i < annotations.length; i++) {
                if (has(annotations[i], d.c.d_2.class)) {
                    for (Map.Entry<?, ?> entry : ((Map<?, ?>) args[i]).entrySet()) {
                        if (entry.getValue() == null) {
                            throw new IllegalArgumentException("Field map contained null value for key '" + entry.getKey() + "'");
                        }
                        form.add(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                    }
                }
            }
            return new Request.Builder().url(baseUrl.resolve(post.a())).post(form.build()).build();
        }
        for (int i = 0; i < annotations.length; i++) {
            if (has(annotations[i], d.c.x.class)) {
                return new Request.Builder().url(baseUrl.resolve((String) args[i])).get().build();
            }
        }
        throw new IllegalArgumentException("No @o or @f with @x on " + method);
    }

    private static boolean has(Annotation[] annotations, Class<? extends Annotation> type) {
        for (Annotation a : annotations) {
            if (a.annotationType() == type) {
                return true;
            }
        }
        return false;
    }

    public static final class a_2 {
        private x client;
        private String baseUrl;
        private com.google.a.f gson;

        public a_2 a(d.b.a.a_2 converterFactory) {
            gson = converterFactory.b();
            return this;
        }

        public a_2 a(d.a.a.h callAdapterFactory) {
            return this;
        }

        public a_2 a(x client) {
            this.client = client;
            return this;
        }

        public a_2 a(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public n a() {
            return new n(client, HttpUrl.get(baseUrl), gson);
        }
    }
}
