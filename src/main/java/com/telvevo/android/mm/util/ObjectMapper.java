/*
 * Builds model objects from JSON text, turning any parse or construction failure into null.
 * bindModel makes an instance through the no-argument constructor and passes each top-level key
 * with its stringified value to ModelReflector.setProperty. bindModelList applies bindModel to
 * each array element.
 */
package com.telvevo.android.mm.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ObjectMapper {
    public static <T> T bindModel(String s, Class<T> type) {
        T ret = null;
        try {
            JSONObject mjson = new JSONObject(s);
            try {
                ret = type.newInstance();
                Iterator<String> keys = mjson.keys();
                while (keys.hasNext()) {
                    String key = keys.next().toString();
                    // Nested objects and arrays arrive as their JSON text.
                    ModelReflector.setProperty(ret, key, mjson.get(key).toString());
                }
            } catch (InstantiationException e) {
                ret = null;
            } catch (IllegalAccessException e) {
                ret = null;
            }
        } catch (JSONException e) {
            ret = null;
        }
        return ret;
    }

    public static <T> List<T> bindModelList(String s, Class<T> type) {
        List<T> ret = null;
        try {
            JSONArray mjson = new JSONArray(s);
            ret = new ArrayList<T>();
            for (int i = 0; i < mjson.length(); i++) {
                // Elements that fail to bind are skipped, so the list can be shorter than the
                // array.
                T obj = bindModel(mjson.get(i).toString(), type);
                if (obj != null) {
                    ret.add(obj);
                }
            }
        } catch (JSONException e) {
            ret = null;
        }
        return ret;
    }
}
