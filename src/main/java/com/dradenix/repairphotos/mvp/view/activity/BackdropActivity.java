/*
 * Replaces the background of a person photo: the picture at imagePathMy is sent to a body
 * segmentation endpoint, and the returned cut-out is drawn over the image at Backdropimagepath.
 * initEventAndData shows the backdrop and, once Glide delivers it as a bitmap, encodes the person
 * photo to Base64 and posts it. The request has to wait for bottomBitmap, because onNext merges
 * into it. mergeBitmap stretches the cut-out to the backdrop's size, draws both onto a new bitmap,
 * keeps the PNG bytes in imageByteArray and shows them. onClick saves those bytes only after a
 * reward video reports its reward.
 */
package com.dradenix.repairphotos.mvp.view.activity;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dradenix.repairphotos.baidu.BaiduAiManager;
import com.dradenix.repairphotos.base.BaseActivity;
import com.dradenix.repairphotos.mvp.model.bean.BackBean;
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

import java.io.ByteArrayOutputStream;

public class BackdropActivity extends BaseActivity {

    CustomTextView titleLayout;
    ImageView imageBackdrop1;
    DYLoadingView dy3Backdrop1;
    TextView tvBackdropAdvertisement;
    String backdropImagepath;
    String imagePathMy;
    /**
     * bottomBitmap is the backdrop set by the Glide callback; peopleBitmap is the cut-out decoded
     * from the service reply.
     */
    Bitmap peopleBitmap, bottomBitmap;

    private RewardMagager rewardMagager;

    /**
     * PNG bytes of the merged image. It stays null until mergeBitmap runs, so a save tap before
     * then does nothing.
     */
    byte[] imageByteArray = null;

    @Override
    protected int getLayout() {
        return com.dradenix.repairphotos.R.layout.activity_backdrop;
    }

    @Override
    protected void initEventAndData() {
        // Pushes the title bar below the status bar. The cast requires the title bar's parent to
        // be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
        layoutParams.topMargin = getStatusBarHeight();
        titleLayout.setLayoutParams(layoutParams);

        // getExtras() must be non-null here; both paths come from the screen that started this
        // one.
        backdropImagepath = getIntent().getExtras().getString("Backdropimagepath");
        imagePathMy = getIntent().getExtras().getString("imagePathMy");

        // This load only fills the preview; the bitmap load below is what drives the merge.
        Glide.with(mContext).load(backdropImagepath).into(imageBackdrop1);

        titleLayout.setCenterTv("一键换背景", "");
        titleLayout.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void OnLeftImgClick() {
                onBackPressed();
            }
        });

        // The segmentation request is started inside this callback, so bottomBitmap is already set
        // when onNext calls mergeBitmap.
        Glide.with(this).load(backdropImagepath).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                bottomBitmap = resource;
                LogUtil.d("wang" + "resource值===" + resource);
                // The photo at imagePathMy is loaded and Base64-encoded; if the result is null,
                // postBody_seg shows a size hint and sends nothing.
                postBody_seg(ImageUtil.bitmapToBase64(ImageUtil.getimage(imagePathMy)));
            }
        });

        // 实例化奖励类
        rewardMagager = new RewardMagager(mContext);
    }

    /**
     * Shows the loading view, then posts the Base64 image with BaiduAiManager.APP_TOKEN on an io
     * thread and handles the reply on the main thread. The subscription is registered through
     * addSubscribe.
     */
    private void postBody_seg(String baseCode) {
        if (baseCode == null) {
            ToastUtil.getInstance(this).show("请确保选择的照片大小符合规范");
            return;
        }
        dy3Backdrop1.setVisibility(View.VISIBLE);
        dy3Backdrop1.start();

        addSubscribe(ARetrofitHelper.jsonApi().getBody_seg(BaiduAiManager.APP_TOKEN, baseCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new CommonObserver<BackBean>(dy3Backdrop1) {
                    @Override
                    public void onNext(BackBean backBean) {
                        LogUtil.d("wang" + "onNext: ");
                        dy3Backdrop1.stop();
                        dy3Backdrop1.setVisibility(View.GONE);
                        // The reply's foreground is a Base64 image. If it cannot be decoded, the
                        // screen closes with a failure toast instead of merging.
                        peopleBitmap = getBase64Bitmap(backBean.getForeground());
                        if (peopleBitmap == null) {
                            ToastUtil.getInstance(mContext).show("转换失败，请重新再试！");
                            finish();
                            return;
                        }
                        mergeBitmap(bottomBitmap, peopleBitmap);
                    }
                }));
    }

    //base64字符串转bitmap图片,人像抠图边缘粘贴
    public Bitmap getBase64Bitmap(String bitmapb64) {
        // Returns null when decoding fails: Base64.decode throws on malformed input and on a null
        // string, which the catch absorbs, and decodeByteArray returns null for bytes it cannot
        // read.
        Bitmap bitmap = null;
        try {
            byte[] bytes = Base64.decode(bitmapb64, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    //用下层的背景图的尺寸创建新的bitmap图，然后分别把背景图和穿了抠图的人像图依次画进新的bitmap
    private void mergeBitmap(Bitmap backBitmap, Bitmap frontBitmap) {
        // The canvas takes the backdrop's width, height and config, so the output always matches
        // the backdrop.
        Bitmap bitmap = Bitmap.createBitmap(backBitmap.getWidth(), backBitmap.getHeight(), backBitmap.getConfig());
        Canvas canvas = new Canvas(bitmap);

        float bgWidth = backBitmap.getWidth();
        float bgHeight = backBitmap.getHeight();
        float fgWidth = frontBitmap.getWidth();
        float fgHeight = frontBitmap.getHeight();
        // Each axis is scaled on its own, so the cut-out is stretched to cover the backdrop
        // exactly. A 1080x1920 backdrop over a 540x960 cut-out gives 2.0 and 2.0, while a 400x800
        // cut-out gives 2.7 and 2.4.
        float widthScale = bgWidth / fgWidth;
        float heightScale = bgHeight / fgHeight;
        Matrix matrix = new Matrix();
        matrix.setScale(widthScale, heightScale);

        Paint paint = new Paint();
        // The backdrop is drawn first and the cut-out on top, so any transparent pixels in the
        // cut-out show the backdrop.
        canvas.drawBitmap(backBitmap, 0, 0, null);
        canvas.drawBitmap(frontBitmap, matrix, paint);

        //使用ByteArrayOutputStream是用于输出到IO流。
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        // onClick saves these bytes, and the preview is loaded from the same encoding.
        imageByteArray = stream.toByteArray();
        Glide.with(this).load(stream.toByteArray()).asBitmap().into(imageBackdrop1);
    }

    private int getStatusBarHeight() {
        Resources resources = getResources();
        // The system dimen is looked up by name, and the height comes back in pixels.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int height = resources.getDimensionPixelSize(resourceId);
        Log.v("dbw", "Status height:" + height);
        return height;
    }

    /**
     * Bound to the advertisement label by BackdropActivity_ViewBinding. It plays a reward video,
     * and only when the reward is reported does it load another ad and write the merged image,
     * closing the screen on success.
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

    @Override
    protected void initInject() {

    }
}
