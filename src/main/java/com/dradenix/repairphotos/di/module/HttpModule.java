/*
 * Every binding here is @Singleton, so the component builds the builder, the Retrofit and the
 * MyApis service once and reuses them. The Retrofit is configured on the injected builder, not a
 * new one, and MyApis is created from the Retrofit marked @ZhihuUrl.
 */
package com.dradenix.repairphotos.di.module;

import com.dradenix.repairphotos.baidu.BaiduAiManager;
import com.dradenix.repairphotos.di.qualifier.ZhihuUrl;
import com.dradenix.repairphotos.mvp.model.http.api.MyApis;
import com.dradenix.repairphotos.mvp.model.http.response.ARetrofitHelper;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Network bindings: one Retrofit on the Baidu AI base URL, sharing ARetrofitHelper's OkHttpClient,
 * and the MyApis service made from it.
 */
@Module
public class HttpModule {

    @Singleton
    @Provides
    Retrofit.Builder provideRetofitBuilder() {
        return new Retrofit.Builder();
    }

    @Singleton
    @Provides
    @ZhihuUrl
    Retrofit provideZhihuRetrofit(Retrofit.Builder builder) {
        // Retrofit.build() fails without a base URL, and baseUrl rejects one whose path does not
        // end in '/'. Gson converts bodies, and the RxJava2 adapter lets MyApis methods return
        // RxJava 2 types.
        return builder
                .baseUrl(BaiduAiManager.getBaseUrl())
                .client(ARetrofitHelper.okHttpClient())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    @Singleton
    @Provides
    MyApis provideZhihuService(@ZhihuUrl Retrofit retrofit) {
        return retrofit.create(MyApis.class);
    }
}
