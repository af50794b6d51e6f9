// Stand-in for Gson (short name f): a(json, type) binds JSON text (parsed with org.json) to the type:
// String, int/boolean and boxed, o/JsonObject trees, lists, registered types, and
// objects whose fields are matched by @c_2 / @SerializedName name or else the field name.
package com.google.a;

import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class f {
    private final Map<Type, k<?>> adapters;

    f(Map<Type, k<?>> adapters) {
        this.adapters = adapters;
    }

    public Object a(String json, Type type) throws Exception {
        return convert(new JSONTokener(json).nextValue(), type);
    }

    private Object convert(Object value, Type type) throws Exception {
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        Class<?> raw = (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
        k<?> adapter = adapters.get(type);
        if (adapter != null) {
            return adapter.a(value instanceof JSONObject ? new o((JSONObject) value) : new l(value));
        }
        if (raw == o.class || raw == com.google.gson.JsonObject.class) {
            return new o((JSONObject) value);
        }
        l element = new l(value);
        if (raw == String.class) {
            return element.b();
        }
        if (raw == int.class || raw == Integer.class) {
            return element.e();
        }
        if (raw == boolean.class || raw == Boolean.class) {
            return element.f();
        }
        if (value instanceof JSONArray && raw.isAssignableFrom(ArrayList.class)) {
            Type item = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(convert(array.get(i), item));
            }
            return list;
        }
        if (value instanceof JSONObject && raw != Object.class) {
            return bind((JSONObject) value, raw);
        }
        return value;
    }

    private Object bind(JSONObject json, Class<?> type) throws Exception {
        Object target = newInstance(type);
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || Modifier.isTransient(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                String name = field.getName();
                if (field.getAnnotation(com.google.a.a.c_2.class) != null) {
                    name = field.getAnnotation(com.google.a.a.c_2.class).a();
                } else if (field.getAnnotation(SerializedName.class) != null) {
                    name = field.getAnnotation(SerializedName.class).value();
                }
                if (!json.has(name)) {
                    continue;
                }
                Object v = convert(json.get(name), field.getGenericType());
                if (v != null || !field.getType().isPrimitive()) {
                    field.setAccessible(true);
                    field.set(target, v);
                }
            }
        }
        return target;
    }

    // A non-static inner reply class gets a null outer instance.
    private static Object newInstance(Class<?> type) throws Exception {
        Constructor<?> constructor;
        if (type.isMemberClass() && !Modifier.isStatic(type.getModifiers())) {
            constructor = type.getDeclaredConstructor(type.getDeclaringClass());
            constructor.setAccessible(true);
            return constructor.newInstance((Object) null);
        }
        constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }
}
