/*
 * Builds the shared HTTP stack behind MyApis: jsonApi lazily creates one Retrofit instance on the
 * BaiduAiManager base URL, wired to the single OkHttpClient from okHttpClient, an RxJava2 call
 * adapter and a Gson converter. Every request passes through LoggingInterceptor, which logs
 * method, URL, timing, headers, POST form fields and the response text, then rebuilds the response
 * body so later converters can still read it. A response with any status other than 200 is not
 * logged and raises a toast instead.
 */
package com.dradenix.repairphotos.mvp.model.http.response;

import com.dradenix.repairphotos.app.MyApp;
import com.dradenix.repairphotos.baidu.BaiduAiManager;
import com.dradenix.repairphotos.mvp.model.http.api.MyApis;
import com.dradenix.repairphotos.util.LogUtil;
import com.dradenix.repairphotos.util.ToastUtil;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ARetrofitHelper {
    private static Retrofit jsonService;
    private static OkHttpClient mOkHttpClient;

    /**
     * The Retrofit is built on the first call and reused after that, but create() returns a new
     * MyApis proxy on every call.
     */
    public static MyApis jsonApi(){
        if(jsonService==null){
            jsonService=new Retrofit.Builder()
                    .baseUrl(BaiduAiManager.getBaseUrl()).client(okHttpClient())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return jsonService.create(MyApis.class);
    }

    public static OkHttpClient okHttpClient(){
        if(mOkHttpClient==null){
            // In this double-checked lock, the outer null test skips locking once the client
            // exists, and the inner test stops two threads that both saw null from each building a
            // client.
            synchronized (ARetrofitHelper.class){
                if(mOkHttpClient==null){
                    mOkHttpClient = new OkHttpClient.Builder().retryOnConnectionFailure(true)
                            .connectTimeout(30L, TimeUnit.SECONDS)
                            .readTimeout(60L, TimeUnit.SECONDS).
                                    writeTimeout(60L, TimeUnit.SECONDS)
                            .addInterceptor(new LoggingInterceptor())
                            .build();
                }
            }
        }
        return mOkHttpClient;
    }

    private static class LoggingInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // start and end bracket only chain.proceed, which returns once the headers arrive, so
            // the logged time leaves out reading the body further down.
            long start = System.currentTimeMillis();
            Response response = chain.proceed(request);
            // For any code other than 200, the response is returned untouched with its body
            // unread, so the caller still gets the server's own error body.
            if(response.code()!=200){
                ToastUtil.getInstance(MyApp.getInstance()).show("请求失败,请检查服务器地址是否正确");
                return response ;
            }
            long end = System.currentTimeMillis();
            long duration=end-start;

            Response mResponse;
            if (response != null) {
                /****************打印请求头和响应头**************************/
                LogUtil.d(String.format(Locale.getDefault(), "Method:%s;url:%s;time:%dms;headers:%s;code:%s",
                        request.method(), response.request().url(), duration,response.headers(), response.code())
                );
                // A body without a Content-Type has no MediaType to overwrite.
                MediaType mediaType = response.body().contentType();
                if (mediaType != null) {
                    try {
                        // Reflection rewrites the private mediaType string of this MediaType
                        // object to application/x-www-form-urlencoded, and the rebuilt body below
                        // reuses that same object. If the field is absent, the exception is
                        // printed and the type keeps its old value.
                        Field field = mediaType.getClass().getDeclaredField("mediaType");
                        field.setAccessible(true); // 对要修改的字段暴力破解
                        field.set(mediaType, "application/x-www-form-urlencoded");
                    } catch (NoSuchFieldException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
                /***************打印请求参数***********************/
                if ("POST".equals(request.method())){
                    StringBuilder sb = new StringBuilder();
                    if (request.body() instanceof FormBody) {
                        FormBody body = (FormBody) request.body();
                        for (int i = 0; i < body.size(); i++) {
                            // Names and values are logged in their encoded form; fields image=abc
                            // and type=1 build image=abc,type=1, and then the last comma is
                            // dropped, giving {image=abc,type=1}.
                            sb.append(body.encodedName(i) + "=" + body.encodedValue(i) + ",");
                        }
                        // Removes the trailing comma; an empty FormBody has none.
                        sb.delete(Math.max(sb.length() - 1, 0), sb.length());
                        LogUtil.d("RequestParams:{"+sb.toString()+"}");
                    }
                }
                /**************打印响应结果*****************/
                String resp = response.body().string();
                LogUtil.d(resp);
                // string() above drains the one-shot body, so a new ResponseBody holding the same
                // text and media type replaces it; without this, the Gson converter would find the
                // body already consumed.
                mResponse = response.newBuilder().body(ResponseBody.create(mediaType, resp.toString()))
                        .build();
            }else{
                String jsonStr = "{\"code\":\"1\"}";
                mResponse = new Response.Builder().request(request).
                        body(ResponseBody.create(MediaType.parse("application/json"), jsonStr.getBytes())).
                        addHeader("content-type", "application/json").build();
            }

            return mResponse;
        }
    }

    /**请求体关系*/
    private static String getRequestBody(Request request) {
        if (request == null) {
            return "";
        }
      RequestBody requestBody = request.body();
        String body = "";
        if (requestBody == null) {
            return body;
        }
        try {
            Buffer buffer = new Buffer();
          requestBody.writeTo(buffer);
            Charset charset = Charset.forName("utf-8");
            body = buffer.readString(charset);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return body;
    }
}
