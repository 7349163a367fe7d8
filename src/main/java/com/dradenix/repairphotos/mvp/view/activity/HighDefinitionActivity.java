/*
 * Shows an enhanced version of a chosen photo and lets the user save it after a rewarded video ad.
 * On start it reads the image path from the intent, compresses the image, Base64-encodes it and
 * posts it with the token held in BaiduAiManager. The Base64 image in the reply is decoded into
 * imageByteArray and shown. The save button plays an ad, and once the reward is verified it writes
 * imageByteArray to a file, so saving needs the request to have succeeded first.
 */
package com.dradenix.repairphotos.mvp.view.activity;

import android.content.res.Resources;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dradenix.repairphotos.R;
import com.dradenix.repairphotos.baidu.BaiduAiManager;
import com.dradenix.repairphotos.base.BaseActivity;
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

public class HighDefinitionActivity extends BaseActivity {
    @BindView(R.id.title_layout)
    CustomTextView titleLayout;
    @BindView(R.id.image_Comic1)
    ImageView imageComic1;
    @BindView(R.id.dy3_Comic1)
    DYLoadingView dy3Comic1;
    @BindView(R.id.tv_comic_defintion)
    TextView tvComicAdvertisement;
    /**
     * It is created at the end of initEventAndData, and onClick uses it to show an ad and preload
     * the next one.
     */
    private RewardMagager rewardMagager;

    String ageimagepath;
    int ageType = 0;
    /**
     * It stays null until a reply with an image arrives, and onRewardVerify saves nothing while it
     * is null.
     */
    byte[] imageByteArray = null;

    @Override
    protected int getLayout() {
        return R.layout.activity_high_definition;
    }

    @Override
    protected void initInject() {
    }

    @Override
    protected void initEventAndData() {

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
        // Pushes the title bar down by the status bar height so it is not drawn under the status
        // bar.
        layoutParams.topMargin = getStatusBarHeight();
        titleLayout.setLayoutParams(layoutParams);
        ageimagepath = getIntent().getExtras().getString("imagepath");
        ageType = getIntent().getExtras().getInt("imageType");
        // This runs before the title and listeners are set. If the Base64 result is null,
        // postSelfie_definition shows a toast and skips the request.
        postSelfie_definition(ImageUtil.bitmapToBase64(ImageUtil.getimage(ageimagepath)));
        titleLayout.setCenterTv("照片变高清", "");
        titleLayout.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void OnLeftImgClick() {
                super.OnLeftImgClick();
                finish();
            }
        });
        rewardMagager = new RewardMagager(this);
    }

    private void postSelfie_definition(String strBase64) {
        // Null input means the image could not be turned into Base64. The loading view is then
        // never shown, so no spinner is left running.
        if (strBase64 == null) {
            ToastUtil.getInstance(this).show("请确保选择的照片大小符合尺寸");
            return;
        }
        dy3Comic1.setVisibility(View.VISIBLE);
        dy3Comic1.start();
        // The request runs on the io scheduler, and its result comes back on the main thread,
        // where the views are changed.
        addSubscribe(ARetrofitHelper.jsonApi().getSelfie_definition(BaiduAiManager.APP_TOKEN, strBase64)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new CommonObserver<ComicBean>(dy3Comic1) {
                    @Override
                    public void onNext(ComicBean comicBean) {
                        LogUtil.d("wangonNext: ");
                        dy3Comic1.stop();
                        dy3Comic1.setVisibility(View.GONE);
                        // A reply without an image closes the screen after the toast, since there
                        // is nothing to show or save.
                        if (comicBean.getImage() != null) {
                            // The decoded bytes are kept in the field, so the data Glide shows is
                            // the same data onClick later saves.
                            imageByteArray = Base64.decode(comicBean.getImage(), Base64.DEFAULT);
                            Glide.with(mContext).load(imageByteArray).into(imageComic1);
                        } else {
                            ToastUtil.getInstance(HighDefinitionActivity.this).show("转换失败，请重新再试");
                            HighDefinitionActivity.this.finish();
                        }
                    }
                }));
    }

    private int getStatusBarHeight() {
        Resources resources = getResources();
        // Looks up the platform dimension named status_bar_height in the android package and
        // returns its size in pixels.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int height = resources.getDimensionPixelSize(resourceId);
        Log.v("dbw", "Status height:" + height);
        return height;
    }

    @OnClick(R.id.tv_comic_defintion)
    public void onClick() {
        rewardMagager.loadAndShow(new RewardVideoAdListener() {
            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdClose() {

            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onError() {

            }

            // This runs after the reward check. It first preloads the next ad, then saves the
            // image only if a result was received. On success the screen closes; on failure a
            // toast shows and the screen stays open.
            @Override
            public void onRewardVerify(boolean verify) {
                rewardMagager.loadAd();
                if (imageByteArray != null) {
                    if (ImageUtil.bytesToImageFile(imageByteArray, mContext)) {
                        ToastUtil.getInstance(mContext).show("保存成功");
                        HighDefinitionActivity.this.finish();
                    } else {
                        ToastUtil.getInstance(mContext).show("保存失败");
                    }
                }
            }
        });
    }
}
