// Stand-in for Gson's JsonDeserializer (short name k): turns a JSON element into a T.
package com.google.a;

public interface k<T> {
    T a(l json);
}
