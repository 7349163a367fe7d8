package com.dradenix.repairphotos.mvp.model.http.factory;

import com.google.gson.Gson;
import com.dradenix.repairphotos.util.LogUtil;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * Turns a response body into T with the given Gson. It reads the whole body as a string first so
 * it can be logged.
 */
public class JsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private final Gson mGson;
    private final Type type;

    /**
 * The constructor  gson adapter .
 *
 * @param gson   the gson  about data transform
 * @param type  the service response data type
 */
    public JsonResponseBodyConverter(Gson gson, Type type) {
        this.mGson = gson;
        this.type = type;
    }


    @Override
    public T convert(ResponseBody value) throws IOException {

        // ResponseBody.string() consumes the body, so it can be read only once here.
        String response = value.string();
        LogUtil.i("解密的服务器数据："+response);
        // Gson returns null for an empty string, so an empty body yields null rather than an
        // exception.
        return mGson.fromJson(response, type);
    }
}
