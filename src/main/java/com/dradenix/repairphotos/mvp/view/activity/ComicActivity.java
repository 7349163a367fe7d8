/*
 * Turns one stored photo into an anime-style picture and lets the user save it after watching a
 * rewarded video. initEventAndData reads the image path from the intent extras. It downscales and
 * Base64-encodes the photo through ImageUtil, then sends it with BaiduAiManager.APP_TOKEN and the
 * "anime" style to the jsonApi selfie endpoint, showing the loading view until a reply arrives. A
 * reply with an image is decoded into imageByteArray and shown in imageComic1. onClick later
 * writes that same array to a file once the ad calls onRewardVerify.
 */
package com.dradenix.repairphotos.mvp.view.activity;

import android.content.res.Resources;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dradenix.repairphotos.R;
import com.dradenix.repairphotos.baidu.BaiduAiManager;
import com.dradenix.repairphotos.base.SimpleActivity;
import com.dradenix.repairphotos.mvp.model.bean.ComicBean;
import com.dradenix.repairphotos.mvp.model.http.response.ARetrofitHelper;
import com.dradenix.repairphotos.tt.reward.RewardMagager;
import com.dradenix.repairphotos.tt.reward.RewardVideoAdListener;
import com.dradenix.repairphotos.util.ImageUtil;
import com.dradenix.repairphotos.util.LogUtil;
import com.dradenix.repairphotos.util.ToastUtil;
import com.dradenix.repairphotos.widget.CommonObserver;
import com.dradenix.repairphotos.widget.CustomTextView;
import com.dradenix.repairphotos.widget.DYLoadingView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ComicActivity extends SimpleActivity {
    /**
     * View fields filled by ComicActivity_ViewBinding from the layout ids; a click on
     * tvComicAdvertisement calls onClick.
     */
    CustomTextView titleLayout;
    ImageView imageComic1;
    DYLoadingView dy3Comic1;
    TextView tvComicAdvertisement;
    private RewardMagager rewardMagager;

    int ageType = 0;
    /**
     * Path taken from the "imagepath" extra; the only source photo for the conversion.
     */
    String ageimagepath;
    /**
     * Stays null until a reply carries an image, and onClick saves only when it is non-null.
     */
    byte[] imageByteArray = null;
     @Override
    protected int getLayout() {
        return R.layout.activity_comic;
    }

    @Override
    protected void initEventAndData() {
        // Pushes the title bar down by the status bar height so it sits below the status bar; the
        // cast requires the title's parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
        layoutParams.topMargin = getStatusBarHeight();
        titleLayout.setLayoutParams(layoutParams);

        // Reads the extras without a null check, so the starting intent must carry a bundle with
        // "imagepath".
        ageimagepath= getIntent().getExtras().getString("imagepath");
        ageType = getIntent().getExtras().getInt("imageType");
        // The request starts as soon as the screen initialises. postSelfie_anime treats a null
        // encoding as an unusable photo and only shows a toast.
        postSelfie_anime(ImageUtil.bitmapToBase64(ImageUtil.getimage(ageimagepath)));

        titleLayout.setCenterTv("动漫变脸", "");
        titleLayout.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void OnLeftImgClick() {
                super.OnLeftImgClick();
                finish();
            }
        });

        // Created after the request is sent; onClick needs it, which holds once initEventAndData
        // has returned.
        rewardMagager = new RewardMagager(mContext);

    }

    /**
     * Looks up the platform dimen "status_bar_height" by name and converts it to pixels. If the
     * lookup returns id 0, getDimensionPixelSize throws Resources.NotFoundException.
     */
    private int getStatusBarHeight() {
        Resources resources = getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int height = resources.getDimensionPixelSize(resourceId);
        Log.v("dbw", "Status height:" + height);
        return height;
    }

    private void postSelfie_anime(String img) {
        if (img==null){
            ToastUtil.getInstance(ComicActivity.this).show("请确保选择的照片大小符合尺寸");
        }else {
            // The loader is shown before subscribing and is stopped in onNext.
            dy3Comic1.setVisibility(View.VISIBLE);
            dy3Comic1.start();
            // The call runs on the io scheduler and delivers on the main thread so onNext can
            // touch views; addSubscribe registers the subscription with the base activity.
            addSubscribe(ARetrofitHelper.jsonApi()
                    .getSelfie_anime(BaiduAiManager.APP_TOKEN, img, "anime")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new CommonObserver<ComicBean>(dy3Comic1){
                        @Override
                        public void onNext(ComicBean comicBean) {
                            LogUtil.d("wangonNext: ");
                            dy3Comic1.stop();
                            dy3Comic1.setVisibility(View.GONE);
                            // A reply without an image counts as failure: the user gets a retry
                            // toast and the screen closes.
                            if (comicBean.getImage()!=null){
                                // The reply's image is Base64 text; Glide loads the decoded bytes
                                // directly into the view.
                                imageByteArray = Base64.decode(comicBean.getImage(), Base64.DEFAULT);
                                Glide.with(mContext).load(imageByteArray).into(imageComic1);
                            }else {
                                ToastUtil.getInstance(ComicActivity.this).show("转换失败，请重新再试");
                                finish();
                            }
                        }
                    }));
        }
    }

    /**
     * Shows a rewarded video; when onRewardVerify fires, it saves imageByteArray through
     * ImageUtil.bytesToImageFile and closes the screen on success. If the conversion has produced
     * no image, nothing is saved.
     */
    public void onClick() {
        rewardMagager.loadAndShow(new RewardVideoAdListener() {
            @Override
            public void onRewardVerify(boolean rewardVerify) {
                // Preloads the next ad before the save is attempted.
                ComicActivity.this.rewardMagager.loadAd();
                if (imageByteArray!=null){
                    if (ImageUtil.bytesToImageFile(imageByteArray,mContext)){
                        ToastUtil.getInstance(mContext).show("保存成功");
                        finish();
                    }else {
                        ToastUtil.getInstance(mContext).show("保存失败");
                    }

                }

            }
            // The remaining ad callbacks are empty, so closing the ad or an ad error changes
            // nothing on this screen.
            @Override
            public void onAdClick() {
            }
            @Override
            public void onAdShow() {
            }
            @Override
            public void onAdClose() {
            }
            @Override
            public void onError() {
            }
            @Override
            public void onVideoComplete() {
            }
        });
    }
}
