/*
 * Shows a chosen photo transformed by a remote face-editing request (to child, to old, to male or
 * to female) and lets the user save the result. initEventAndData reads the image path and a type
 * code from the intent and starts the matching request. onClick switches between the four options,
 * each re-encoding the same file and calling postEditattr. The answer is decoded into
 * imageByteArray and drawn into imageAge, and the reward-ad callback later writes that array to
 * storage. ageType holds the current option, and dy3's visibility serves as a busy flag shared by
 * postEditattr and onClick.
 */
package com.dradenix.repairphotos.mvp.view.activity;

import android.content.res.Resources;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.dradenix.repairphotos.R;
import com.dradenix.repairphotos.baidu.BaiduAiManager;
import com.dradenix.repairphotos.base.BaseActivity;
import com.dradenix.repairphotos.mvp.model.bean.ImageAgeBean;
import com.dradenix.repairphotos.mvp.model.http.response.ARetrofitHelper;
import com.dradenix.repairphotos.tt.reward.RewardMagager;
import com.dradenix.repairphotos.tt.reward.RewardVideoAdListener;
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

public class AgeActivity extends BaseActivity {

    RelativeLayout relatBianlao;
    RelativeLayout relatXiao;
    RelativeLayout relatNan;
    RelativeLayout relatNv;
    ImageView imageXiao;
    ImageView imageBianlao;
    ImageView imageNan;
    ImageView imageNv;
    ImageView imageAge;
    FrameLayout frameNv;
    FrameLayout frameNan;
    FrameLayout frameXiao;
    FrameLayout frameBianlao;
    DYLoadingView dy3;
    CustomTextView titleLayout;
    /**
     * Path of the source photo from the intent extra imagepath; every request re-reads and
     * re-encodes this file.
     */
    String ageimagepath;
    /**
     * Current option code: 3 is TO_KID, 8 TO_OLD, 13 TO_MALE and 18 TO_FEMALE_V2; onClick skips a
     * tap on the option already in effect.
     */
    int ageType = 0;
    TextView tvBianlao;
    TextView tvXiao;
    TextView tvNan;
    TextView tvNv;
    TextView tvOtherAdvertisement;


    /**
     * Decoded bytes of the latest successful edit. It stays null until one arrives, a later
     * success replaces it, and the save path in onClick does nothing while it is null.
     */
    byte[] imageByteArray = null;

    private RewardMagager rewardMagager;

    @Override
    protected int getLayout() {
        return R.layout.activity_age;
    }

    @Override
    protected void initInject() {

    }

    @Override
    protected void initEventAndData() {
        // Pushes the title bar down by the status bar height so it sits below it; the cast assumes
        // the title bar's parent is a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
        layoutParams.topMargin = getStatusBarHeight();
        titleLayout.setLayoutParams(layoutParams);
        ageimagepath = getIntent().getExtras().getString("imagepath");
        // Bundle.getInt yields 0 when the extra is absent, and only 3 and 8 start a request here,
        // so any other code opens the screen with no result and no highlighted option.
        ageType = getIntent().getExtras().getInt("imageType");
        if (ageType == 3) {
            frameXiao.setVisibility(View.VISIBLE);
            imageXiao.setVisibility(View.VISIBLE);
            postEditattr(ImageUtil.bitmapToBase64(ImageUtil.getimage(ageimagepath)), "TO_KID");
            titleLayout.setCenterTv("回到童年", "");
        } else if (ageType == 8) {
            frameBianlao.setVisibility(View.VISIBLE);
            imageBianlao.setVisibility(View.VISIBLE);
            postEditattr(ImageUtil.bitmapToBase64(ImageUtil.getimage(ageimagepath)), "TO_OLD");
            titleLayout.setCenterTv("魔法变老", "");
        }
        titleLayout.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void OnLeftImgClick() {
                super.OnLeftImgClick();
                finish();
            }
        });
        // Created here and used only by the save button branch in onClick.
        rewardMagager = new RewardMagager(mContext);

    }

    // 照片属性编辑
    private void postEditattr(String imageBase64, String actionType) {
        // A null encoding (the photo could not be read or encoded) gets a toast and no request;
        // dy3 is left as it was, so option taps stay enabled.
        if (imageBase64 == null) {
            ToastUtil.getInstance(this).show("请确保选择的照片大小符合尺寸");
            return;
        }
        // A visible dy3 marks a request in flight: onClick ignores option taps until its answer or
        // error hides it again.
        dy3.setVisibility(View.VISIBLE);
        dy3.start();
        // The JSON body carries the Base64 image, its type marker and the action name, e.g.
        // {"image":"...","image_type":"BASE64","action_type":"TO_OLD"}.
        Map<String, String> map = new HashMap<>();
        map.put("image", imageBase64);
        map.put("image_type", "BASE64");
        map.put("action_type", actionType);
        String detectJson = new Gson().toJson(map);
        RequestBody detectbody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), detectJson);
        // The call runs on the io scheduler and its answer is handled on the main thread, which
        // the view updates in onNext need; addSubscribe registers the subscription with
        // BaseActivity.
        addSubscribe(ARetrofitHelper.jsonApi().getEditAttr(BaiduAiManager.APP_TOKEN
                , detectbody).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()).subscribeWith(new CommonObserver<ImageAgeBean>(dy3) {
            @Override
            public void onNext(ImageAgeBean imageAgeBean) {
                LogUtil.i(imageAgeBean.getError_msg() + imageAgeBean.getError_code());
                // Stops and hides the spinner before the error code is checked, which re-enables
                // option taps in onClick whichever way the answer goes.
                dy3.stop();
                dy3.setVisibility(View.GONE);
                // Error code 0 means success: the Base64 image in the result is decoded, kept for
                // saving and handed to Glide as raw bytes. Any other code is sent as an analytics
                // event under bdai_error, shown as a toast, and closes the screen.
                if (imageAgeBean.getError_code() == 0) {
                    imageByteArray = Base64.decode(imageAgeBean.getResult().getImage(), Base64.DEFAULT);
                    Glide.with(mContext).load(imageByteArray).into(imageAge);
                } else {
                    UmengTjUtil.tongji("bdai_error", imageAgeBean.getError_msg() + imageAgeBean.getError_code());
                    ToastUtil.getInstance(mContext).show("转换失败，请重新再试！");
                    finish();
                }
            }
        }));

    }

    /**
     * Handles taps on the four option rows and on the save button. An option tap is accepted only
     * when it differs from ageType and dy3 is GONE, meaning no request is pending. It then shows
     * only that option's frame and image, records the new code and sends a new request built from
     * the original photo, not from the previous result.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relat_xiao:
                if (ageType != 3) {
                    if (dy3.getVisibility() == View.GONE) {
                        frameBianlao.setVisibility(View.GONE);
                        imageBianlao.setVisibility(View.GONE);
                        frameXiao.setVisibility(View.VISIBLE);
                        imageXiao.setVisibility(View.VISIBLE);
                        frameNan.setVisibility(View.GONE);
                        imageNan.setVisibility(View.GONE);
                        frameNv.setVisibility(View.GONE);
                        imageNv.setVisibility(View.GONE);
                        // ageType is updated before the request is sent, so a repeat tap on this
                        // option is ignored even while the first request is loading.
                        ageType = 3;
                        postEditattr(ImageUtil.bitmapToBase64(ImageUtil.getimage(ageimagepath)), "TO_KID");
                    }
                }
                break;
            case R.id.relat_bianlao:
                if (ageType != 8) {
                    if (dy3.getVisibility() == View.GONE) {
                        frameBianlao.setVisibility(View.VISIBLE);
                        imageBianlao.setVisibility(View.VISIBLE);
                        frameXiao.setVisibility(View.GONE);
                        imageXiao.setVisibility(View.GONE);
                        frameNan.setVisibility(View.GONE);
                        imageNan.setVisibility(View.GONE);
                        frameNv.setVisibility(View.GONE);
                        imageNv.setVisibility(View.GONE);
                        ageType = 8;
                        postEditattr(ImageUtil.bitmapToBase64(ImageUtil.getimage(ageimagepath)), "TO_OLD");
                    }
                }
                break;
            case R.id.relat_nan:
                if (ageType != 13) {
                    if (dy3.getVisibility() == View.GONE) {
                        frameBianlao.setVisibility(View.GONE);
                        imageBianlao.setVisibility(View.GONE);
                        frameXiao.setVisibility(View.GONE);
                        imageXiao.setVisibility(View.GONE);
                        frameNan.setVisibility(View.VISIBLE);
                        imageNan.setVisibility(View.VISIBLE);
                        frameNv.setVisibility(View.GONE);
                        imageNv.setVisibility(View.GONE);
                        ageType = 13;
                        postEditattr(ImageUtil.bitmapToBase64(ImageUtil.getimage(ageimagepath)), "TO_MALE");
                    }
                }
                break;
            case R.id.relat_nv:
                if (ageType != 18) {
                    if (dy3.getVisibility() == View.GONE) {
                        frameBianlao.setVisibility(View.GONE);
                        imageBianlao.setVisibility(View.GONE);
                        frameXiao.setVisibility(View.GONE);
                        imageXiao.setVisibility(View.GONE);
                        frameNan.setVisibility(View.GONE);
                        imageNan.setVisibility(View.GONE);
                        frameNv.setVisibility(View.VISIBLE);
                        imageNv.setVisibility(View.VISIBLE);
                        ageType = 18;
                        postEditattr(ImageUtil.bitmapToBase64(ImageUtil.getimage(ageimagepath)), "TO_FEMALE_V2");
                    }
                }
                break;
            case R.id.tv_other_advertisement:
                // Saving sits behind a rewarded ad: only onRewardVerify does work, and the other
                // callbacks are empty.
                rewardMagager.loadAndShow(new RewardVideoAdListener() {
                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdClick() {

                    }

                    @Override
                    public void onVideoComplete() {

                    }

                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onAdClose() {

                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify) {
                        // Queues the next ad right away so the button can be used again.
                        rewardMagager.loadAd();
                        // With no finished edit yet, the reward passes and nothing is saved.
                        // Otherwise ImageUtil.bytesToImageFile writes the bytes, and its boolean
                        // picks either a success toast that closes the screen or a failure toast
                        // that keeps it open.
                        if (imageByteArray != null) {
                            if (ImageUtil.bytesToImageFile(imageByteArray, mContext)) {
                                ToastUtil.getInstance(mContext).show("保存成功");
                                finish();
                            } else {
                                ToastUtil.getInstance(mContext).show("保存失败");
                            }
                        }
                    }
                });

                break;
        }
    }

    private void setlayout(int type) {
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    /**
     * Looks up the platform dimen status_bar_height by name and returns its pixel size, logging it
     * under tag dbw.
     */
    private int getStatusBarHeight() {
        Resources resources = getResources();
        int result = resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android"));
        Log.v("dbw", "Status height:" + result);
        return result;
    }
}
