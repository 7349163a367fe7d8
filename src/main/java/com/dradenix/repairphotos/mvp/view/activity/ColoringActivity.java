/*
 * Colourizes an old photo. The image at the imagepath extra is encoded to Base64 and posted to the
 * colourize endpoint as soon as the screen starts. The Base64 image in the reply is decoded to
 * bytes, kept in imageByteArray and shown in imageComic1. The loading view runs from the request
 * until onNext, and a reply without an image closes the screen with a toast. onClick, bound to
 * tvComicDefintion, plays a reward video and writes the held bytes to a file once the reward is
 * reported.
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

//老照片修复
public class ColoringActivity extends SimpleActivity {


    CustomTextView titleLayout;
    ImageView imageComic1;
    DYLoadingView dy3Comic1;
    TextView tvComicDefintion;
    String ageimagepath;
    int ageType = 0;
    /**
     * Raw image bytes from the reply. They stay null until onNext receives an image, so an early
     * save tap does nothing.
     */
    byte[] imageByteArray = null;
    private RewardMagager rewardMagager;

    @Override
    protected void initEventAndData() {
        // Pushes the title bar below the status bar. The cast requires the title bar's parent to
        // be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
        layoutParams.topMargin = getStatusBarHeight();
        titleLayout.setLayoutParams(layoutParams);

        // getExtras() must be non-null; imageType is read into ageType.
        ageimagepath = getIntent().getExtras().getString("imagepath");
        ageType = getIntent().getExtras().getInt("imageType");

        // The request starts before the title and reward manager are set up. Its reply is
        // delivered on the main thread, so it arrives only after this method returns.
        postColourize(ImageUtil.bitmapToBase64(ImageUtil.getimage(ageimagepath)));

        titleLayout.setCenterTv("老照片修复", "");
        titleLayout.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void OnLeftImgClick() {
                // Runs the listener's default handling, then closes the screen with finish.
                super.OnLeftImgClick();
                finish();
            }
        });

        // 实例化奖励类
        rewardMagager = new RewardMagager(mContext);
    }


    //图像着色
    private void postColourize(String base64) {
        // A null encoding is treated as a photo of the wrong size: a toast is shown, no request is
        // made, and the screen stays empty.
        if (base64 == null) {
            ToastUtil.getInstance(this).show("请确保选择的照片大小符合尺寸");
            return;
        }
        dy3Comic1.setVisibility(View.VISIBLE);
        dy3Comic1.start();
        addSubscribe(ARetrofitHelper.jsonApi().getColourize(BaiduAiManager.APP_TOKEN, base64)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new CommonObserver<ComicBean>(dy3Comic1) {
                    @Override
                    public void onNext(ComicBean comicBean) {
                        LogUtil.d("wang" + "onNext: ");
                        dy3Comic1.stop();
                        dy3Comic1.setVisibility(View.GONE);

                        if (comicBean.getImage() != null) {
                            // The decoded bytes are both shown and later saved as they are, so the
                            // saved file holds exactly the image the reply carried.
                            imageByteArray = Base64.decode(comicBean.getImage(), Base64.DEFAULT);
                            Glide.with(mContext).load(imageByteArray).into(imageComic1);
                        } else {
                            ToastUtil.getInstance(mContext).show("转换失败，请重新再试！");
                            finish();
                        }
                    }
                }));
    }

    /**
     * Plays a reward video, and only when the reward is reported does it load another ad and save
     * the colourized image, closing the screen on success.
     */
    public void onClick() {

        rewardMagager.loadAndShow(new RewardVideoAdListener() {
            @Override
            public void onError() {

            }

            @Override
            public void onRewardVerify(boolean rewardVerify) {
                // The save runs whatever value rewardVerify carries.
                rewardMagager.loadAd();
                //保存图片
                if (imageByteArray != null) {
                    if (ImageUtil.bytesToImageFile(imageByteArray, mContext)) {
                        ToastUtil.getInstance(mContext).show("保存成功");
                        finish();
                    } else {
                        ToastUtil.getInstance(mContext).show("保存失败");
                    }
                }
            }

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
        });

    }
    private int getStatusBarHeight() {
        Resources resources = this.getResources();
        // The system dimen is looked up by name, and the height comes back in pixels.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int height = resources.getDimensionPixelSize(resourceId);
        Log.v("dbw", "Status height:" + height);
        return height;
    }
    @Override
    protected int getLayout() {
        return R.layout.activity_coloring;
    }

}
