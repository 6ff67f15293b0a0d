package com.startapp.sdk.h.a;

import c.g.a.a.a.e_2;

import com.startapp.sdk.adsbase.l.z;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class b_2 extends a_2 {
    /**
     * Key looked up in every element, built once when the class loads from the int table passed to
     * z.a.
     */
    private static final String a = z.a(new int[]{101, -15, 2, 8, -10, 6, -2, -23, 19, 12, -8});

    b_2() {
    }

    // Reads one string field from every object and stores the combined value as the single element of the result.
    @Override
    public final JSONArray a(JSONArray input) throws JSONException {
        JSONArray output = new JSONArray();
        List<String> values = new ArrayList<>(input.length());
        int length = input.length();
        for (int i = 0; i < length; i++) {
            // A non-object element or a missing key throws JSONException, so one bad element
            // aborts the whole array and nothing is returned.
            JSONObject item = input.getJSONObject(i);
            if (item != null) {
                values.add(item.getString(a));
            }
        }
        output.put(e_2.i0(values));
        return output;
    }
}
