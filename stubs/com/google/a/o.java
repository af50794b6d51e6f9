// Stand-in for Gson's JsonObject under its short name o; every o is a com.google.gson.JsonObject.
// b(key) is the member object.
package com.google.a;

import org.json.JSONObject;

public class o extends com.google.gson.JsonObject {
    public o(JSONObject json) {
        super(json);
    }

    public o b(String key) {
        return (o) a(key);
    }
}
