/*
 * Estimates the age of the face in a chosen photo. initEventAndData reads the image path from the
 * intent, encodes the file and sends it in a face-detection request that asks for the age field.
 * onNext shows the original photo and writes the first face's age into tvAgeTest. Failures end in
 * a toast, and an answer that lists no face also closes the screen.
 */
package com.dradenix.repairphotos.mvp.view.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.dradenix.repairphotos.R;
import com.dradenix.repairphotos.baidu.BaiduAiManager;
import com.dradenix.repairphotos.base.BaseActivity;
import com.dradenix.repairphotos.mvp.model.bean.AgeTestBean;
import com.dradenix.repairphotos.mvp.model.http.response.ARetrofitHelper;
import com.dradenix.repairphotos.util.ImageUtil;
import com.dradenix.repairphotos.util.LogUtil;
import com.dradenix.repairphotos.util.ToastUtil;
import com.dradenix.repairphotos.util.UmengTjUtil;
import com.dradenix.repairphotos.widget.CommonObserver;
import com.dradenix.repairphotos.widget.CustomTextView;
import com.dradenix.repairphotos.widget.DYLoadingView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AgeTestActivity extends BaseActivity {
    ImageView imageComic1;
    DYLoadingView dy3Comic1;
    CustomTextView titleLayout;
    String ageimagepath;
    int ageType = 0;
    TextView tvAgeTest;

    @Override
    protected int getLayout() {
        return R.layout.activity_age_test;
    }

    @Override
    protected void initInject() {

    }

    @Override
    protected void initEventAndData() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
        layoutParams.topMargin = getStatusBarHeight();
        titleLayout.setLayoutParams(layoutParams);

        ageimagepath = getIntent().getExtras().getString("imagepath");
        ageType = getIntent().getExtras().getInt("imageType");
        // The request is sent as soon as the screen sets up; there is no user choice on this
        // screen.
        postSelfie_agetest(ImageUtil.bitmapToBase64(ImageUtil.getimage(ageimagepath)));
        titleLayout.setCenterTv("年龄检测", "");
        titleLayout.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void OnLeftImgClick() {
                super.OnLeftImgClick();
                finish();
            }
        });
    }

    // 年龄检测
    private void postSelfie_agetest(String imageBase64) {
        // A null encoding gets a toast and no request, leaving the loading view untouched.
        if (imageBase64 == null) {
            ToastUtil.getInstance(this).show("请确保选择的照片大小符合尺寸");
            return;
        }
        dy3Comic1.setVisibility(View.VISIBLE);
        dy3Comic1.start();
        Map<String, String> map = new HashMap<>();
        map.put("image", imageBase64);
        map.put("image_type", "BASE64");
        // Setting face_field to age asks the detection service to include an age for each face,
        // which onNext reads.
        map.put("face_field", "age");
        String detectJson = new Gson().toJson(map);
        RequestBody detectbody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), detectJson);
        addSubscribe(ARetrofitHelper.jsonApi().getDetect(BaiduAiManager.APP_TOKEN
                , detectbody).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()).subscribeWith(new CommonObserver<AgeTestBean>(dy3Comic1) {
            @Override
            public void onNext(AgeTestBean ageTestBean) {
                LogUtil.i("成功");
                dy3Comic1.stop();
                dy3Comic1.setVisibility(View.GONE);
                // The original photo is shown rather than a returned image, since this request
                // returns only face data.
                Glide.with(mContext).load(ageimagepath).into(imageComic1);
                try {
                    // A missing body or result keeps the screen open with a toast. An empty face
                    // list is also sent as an analytics event and closes the screen.
                    if (ageTestBean == null || ageTestBean.getResult() == null) {
                        ToastUtil.getInstance(mContext).show("检测失败,请重试");
                        return;
                    }
                    if (ageTestBean.getResult().getFace_list().size() != 0) {
                        // Only the first face counts; for example, an age of 32 is shown as 32
                        // followed by the age suffix.
                        tvAgeTest.setText(ageTestBean.getResult().getFace_list().get(0).getAge() + "岁");
                    } else {
                        UmengTjUtil.tongji("bdai_error", ageTestBean.getError_msg() + ageTestBean.getError_code());
                        ToastUtil.getInstance(mContext).show("检测失败,请重试");
                        finish();
                    }
                } catch (Exception e) {
                    ToastUtil.getInstance(mContext).show("检测失败,请重试");
                }
            }
        }));

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Looks up the platform dimen status_bar_height by name and returns its pixel size;
     * initEventAndData uses it as the title bar's top margin.
     */
    private int getStatusBarHeight() {
        Resources resources = getResources();
        int result = resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android"));
        Log.v("dbw", "Status height:" + result);
        return result;
    }
}
