/*
 * Converts a map of string fields into OkHttp request bodies typed multipart/form-data, under the
 * same keys, for sending as multipart parts.
 */
package com.dradenix.repairphotos.mvp.model.http;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HttpFormData {

    public static Map<String, RequestBody> generateRequestBody(Map<String, String> map) {
        Map<String, RequestBody> requestBodyMap = new HashMap<>();

        // A null map throws a NullPointerException here; an empty map yields an empty result.
        Set<String> keys = map.keySet();

        for (String key :
                keys) {
            // A null value becomes empty content, so the field is still sent: {"name": null}
            // yields a name part with an empty body.
            RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"),
                    map.get(key) == null ? "" : map.get(key));
            requestBodyMap.put(key, body);
        }

        return requestBodyMap;
    }


}
