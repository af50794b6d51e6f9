// Stand-in for GsonBuilder (short name g): a(type, deserializer) registers, a() creates the Gson.
package com.google.a;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class g {
    private final Map<Type, k<?>> adapters = new HashMap<>();

    public g a(Type type, k<?> adapter) {
        adapters.put(type, adapter);
        return this;
    }

    public f a() {
        return new f(new HashMap<>(adapters));
    }
}
