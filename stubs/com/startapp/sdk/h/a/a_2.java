// Stand-in for StartApp (Start.io): base of the JSON array transforms in com.startapp.sdk.h.a.
package com.startapp.sdk.h.a;

import org.json.JSONArray;
import org.json.JSONException;

abstract class a_2 {
    public abstract JSONArray a(JSONArray input) throws JSONException;
}
