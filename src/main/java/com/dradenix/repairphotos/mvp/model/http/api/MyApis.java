/*
 * Declares the Retrofit endpoints the app calls, each returning an RxJava stream that the caller
 * subscribes to on its own schedulers. A caller first gets an access token from getToken, then
 * passes it as the access_token query parameter to the image and face calls. Image data travels
 * either as a form field or inside a RequestBody the caller builds, and responses are parsed into
 * the named bean types by the converter set up where the interface is created.
 */
package com.dradenix.repairphotos.mvp.model.http.api;

import com.dradenix.repairphotos.mvp.model.bean.AgeTestBean;
import com.dradenix.repairphotos.mvp.model.bean.BackBean;
import com.dradenix.repairphotos.mvp.model.bean.ComicBean;
import com.dradenix.repairphotos.mvp.model.bean.ImageAgeBean;
import com.dradenix.repairphotos.mvp.model.bean.MergeBean;
import com.dradenix.repairphotos.mvp.model.bean.TokenBean;
import com.dradenix.repairphotos.mvp.model.http.response.HttpResponse;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MyApis {
    @POST("buser/closebag")
    Flowable<HttpResponse> closeBag(@Body String params);

    @FormUrlEncoded
    @POST("rest/2.0/image-process/v1/selfie_anime")
    Observable<ComicBean> getSelfie_anime(@Query("access_token") String token,@Field("image") String image,@Field("type") String type);

    @FormUrlEncoded
    @POST("rest/2.0/image-process/v1/image_definition_enhance")
    Observable<ComicBean> getSelfie_definition(@Query("access_token") String token,@Field("image") String image);

    @FormUrlEncoded
    @POST("rest/2.0/image-process/v1/colourize")
    Observable<ComicBean> getColourize(@Query("access_token") String token,@Field("image") String image);

    @POST("rest/2.0/face/v3/detect")
    Observable<AgeTestBean> getDetect(@Query("access_token") String token, @Body RequestBody base64Img);

    @POST("oauth/2.0/token")
    Observable<TokenBean> getToken(@Query("grant_type") String grant_type, @Query("client_id") String client_id, @Query("client_secret") String client_secret);

    @POST("rest/2.0/face/v1/merge")
    Observable<MergeBean> getMerge(@Query("access_token") String token, @Body RequestBody base64Img);

    @POST("rest/2.0/face/v1/editattr")
    Observable<ImageAgeBean> getEditAttr(@Query("access_token") String token, @Body RequestBody base64Img);

    @FormUrlEncoded
    @POST("rest/2.0/image-classify/v1/body_seg")
    Observable<BackBean> getBody_seg(@Query("access_token") String token, @Field("image") String image);
}
