// Stand-in for Gson's JsonElement (short name l) over an org.json value:
// b() as string, e() as int, f() as boolean; toString() is its JSON text.
package com.google.a;

import org.json.JSONObject;

public class l {
    final Object value;

    public l(Object value) {
        this.value = value;
    }

    public String b() {
        return value instanceof String ? (String) value : String.valueOf(value);
    }

    public int e() {
        return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(b().trim());
    }

    public boolean f() {
        return value instanceof Boolean ? (Boolean) value : Boolean.parseBoolean(b().trim());
    }

    @Override
    public String toString() {
        return value instanceof String ? JSONObject.quote((String) value) : String.valueOf(value);
    }
}
