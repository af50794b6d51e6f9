// Stand-in for Gson's JsonObject over an org.json JSONObject: a(key) is the member (null when
// absent or JSON null), getAsJsonObject(key) the member object; toString() is its JSON text.
package com.google.gson;

import com.google.a.l;
import com.google.a.o;

import org.json.JSONObject;

public class JsonObject extends l {
    private final JSONObject json;

    public JsonObject(JSONObject json) {
        super(json);
        this.json = json;
    }

    public l a(String key) {
        Object v = json.opt(key);
        if (v == null || v == JSONObject.NULL) {
            return null;
        }
        return v instanceof JSONObject ? new o((JSONObject) v) : new l(v);
    }

    public JsonObject getAsJsonObject(String key) {
        return (JsonObject) a(key);
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
