/*
 * Reads files from the activity's assets: raw text decoded as UTF-8, JSON parsed into a
 * caller-given type through the google-http-client JsonObjectParser, and the error.json asset
 * flattened into a string map. Each reader prints the stack trace and returns null when opening or
 * reading fails, and loadErrorMessages builds on readAssetString.
 */
package com.telvevo.android.mm.util;

import android.app.Activity;

import com.google.api.client.json.JsonObjectParser;
import com.telvevo.framework.util.JsonUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class AssetUtils {

    public static String readAssetString(Activity act, String fileName){
        InputStream in = null;
        try{
            in = act.getAssets().open(fileName);
            byte[] bytearray = new byte[in.available()];
            in.read(bytearray);
            // Decoded as UTF-8 whatever the device charset, unlike readAssetJson, which uses the
            // default charset.
            return new String(bytearray, "utf8");

        }catch(IOException e){
            e.printStackTrace();
        }
        finally{
            if(in != null){
                try {
                    in.close();
                } catch (IOException e) {
                	e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * clazz is any reflective Type, so generic types can be targeted; the result is an Object the
     * caller must cast.
     */
    public static Object readAssetJson(Activity act, String fileName, Type clazz){
        InputStream in = null;
        try{
            in = act.getAssets().open(fileName);
            JsonObjectParser parser = new JsonObjectParser(JsonUtils.jsonFactory);
            return parser.parseAndClose(in, Charset.defaultCharset(), clazz);

        }catch(IOException e){
            e.printStackTrace();
        }finally{
            if(in != null){
                try {
                    in.close();
                } catch (IOException e) {
                	e.printStackTrace();
                }
            }
        }
        return null;

    }

    public static Map<String, String> loadErrorMessages(Activity act){
        Map<String, String> dict = new HashMap<String, String>();
        String json = readAssetString(act, "error.json");
        try {
            JSONObject root = new JSONObject(json);
            for(Iterator<?> it =  root.keys(); it.hasNext();){
                String key = it.next().toString();
                // Values are stored via toString, so nested objects or arrays become their JSON
                // text and numbers their decimal form.
                dict.put(key, root.get(key).toString());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Never null; on any exception the map keeps whatever entries were added before it.
        return dict;
    }
}
