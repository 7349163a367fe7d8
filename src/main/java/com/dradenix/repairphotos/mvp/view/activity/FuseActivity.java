/*
 * Merges a face from a template photo onto a target photo through a remote merge API and lets the
 * user save the result after a rewarded video. The template path comes from an activity result
 * with request code 1006, whose data Uri is resolved to a file path. The target path is returned
 * by PhotographActivity under REQUESTCODE_FROM_MAIN_TO_OTHER, and each pick stores its path and
 * sets its flag. Tapping tv_fuse checks both flags, scrolls to the top and sends both images
 * Base64-encoded in one JSON body; a successful reply fills imageByteArray, which the save action
 * requires. Any new pick clears imageByteArray so an older result cannot be saved.
 */
package com.dradenix.repairphotos.mvp.view.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;
import com.jph.takephoto.permission.InvokeListener;
import com.dradenix.repairphotos.R;
import com.dradenix.repairphotos.baidu.BaiduAiManager;
import com.dradenix.repairphotos.base.SimpleActivity;
import com.dradenix.repairphotos.mvp.model.bean.MergeBean;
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

public class FuseActivity extends SimpleActivity implements TakePhoto.TakeResultListener, InvokeListener {
    /**
     * View fields taken from the layout; onClick dispatches on the ids tv_muban, tv_mubiao,
     * tv_comic_defintion and tv_fuse.
     */
    CustomTextView titleLayout;
    ImageView imageMuban;
    ImageView imageMubiao;
    TextView tvMuban;
    TextView tvMubiao;
    TextView tvFuse;
    LinearLayout linearFuse;
    ScrollView scrolFuse;
    ImageView imageComic1;
    DYLoadingView dy3Comic1;
    TextView tvComicDefintion;
    private RewardMagager rewardMagager;

    /**
     * Null before a successful merge, and reset to null whenever a new template or target is
     * stored.
     */
    byte[] imageByteArray = null;
    /**
     * Obtained in initEventAndData with compression turned off; used to start the gallery pick for
     * the template.
     */
    private TakePhoto takePhoto;
    private InvokeParam invokeParam;
    /**
     * Set to 1 when the template pick starts and to 2 when the target capture starts.
     */
    int itemTypes = 0;

    /**
     * Paths of the chosen images; onClick checks the matching flag below rather than these paths.
     */
    String templatePath = null;
    String targetPath = null;

    /**
     * temolate becomes true once a template path is stored, target once a target path is stored;
     * neither is ever reset. Inside postSelfie_merge a parameter named target hides this field.
     */
    boolean temolate = false;
    boolean target = false;

    /**
     * Request code passed to startActivityForResult for PhotographActivity and matched by the
     * first case of onActivityResult.
     */
    public final int REQUESTCODE_FROM_MAIN_TO_OTHER = 1;
    private TImage.FromType fromType = TImage.FromType.OTHER;


    @Override
    protected int getLayout() {
        return R.layout.activity_fuse;
    }

    @Override
    protected void initEventAndData() {

        // Pushes the title bar below the status bar; the cast requires a LinearLayout parent.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
        layoutParams.topMargin = getStatusBarHeight();
        titleLayout.setLayoutParams(layoutParams);

        titleLayout.setCenterTv("一键换装", "");
        titleLayout.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void OnLeftImgClick() {
                super.OnLeftImgClick();
                finish();
            }
        });
        takePhoto = getTakePhoto();
        // Passes no compress configuration, so TakePhoto hands back images without compressing
        // them.
        takePhoto.onEnableCompress(null, false);
        configTakePhotoOption(takePhoto);

        rewardMagager = new RewardMagager(mContext);

    }


    /**
     * Takes both images as Base64 strings. A null for either shows a toast naming which image is
     * unsuitable and sends nothing. Otherwise it builds {"image_template": {...}, "image_target":
     * {...}}, marking each image with image_type BASE64 and quality_control NONE. It serialises
     * the map with Gson and posts it as UTF-8 JSON with BaiduAiManager.APP_TOKEN.
     */
    private void postSelfie_merge(String template,String target) {
        if (template == null){
            ToastUtil.getInstance(FuseActivity.this).show("请确保选择的模板照片大小符合尺寸");
        }else if (target == null){
            ToastUtil.getInstance(FuseActivity.this).show("请确保选择的目标照片大小符合尺寸");
        }else {
            dy3Comic1.setVisibility(View.VISIBLE);
            dy3Comic1.start();
            Map<String,Object> requsetBody=new HashMap<>();
            Map<String,String> templateImage=new HashMap<>();
            templateImage.put("image",template);
            templateImage.put("image_type", "BASE64");
            templateImage.put("quality_control", "NONE");
            requsetBody.put("image_template",templateImage);
            Map<String,String> targetImage=new HashMap<>();
            targetImage.put("image",target);
            targetImage.put("image_type", "BASE64");
            targetImage.put("quality_control", "NONE");
            requsetBody.put("image_target",targetImage);
            String requestJson= new Gson().toJson(requsetBody);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestJson);
            // Network work runs on the io scheduler and results arrive on the main thread, so
            // onNext can update views.
            addSubscribe(ARetrofitHelper.jsonApi()
                    .getMerge(BaiduAiManager.APP_TOKEN, body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new CommonObserver<MergeBean>(dy3Comic1){
                        @Override
                        public void onNext(MergeBean mergeBean) {
                            LogUtil.d("wang成功"+mergeBean.getError_code());
                            dy3Comic1.stop();
                            dy3Comic1.setVisibility(View.GONE);
                            // error_code 0 means success. A success with a null merge_image leaves
                            // imageByteArray and the shown image as they were.
                            if (mergeBean.getError_code()==0){
                                if (mergeBean.getResult().getMerge_image()!=null){
                                    imageByteArray = Base64.decode(mergeBean.getResult().getMerge_image(), Base64.DEFAULT);
                                    Glide.with(mContext).load(imageByteArray).into(imageComic1);
                                }
                            }else{
                                // Other codes are reported through UmengTjUtil.tongji under
                                // "bdai_error" as the message followed by the code: for example,
                                // message "bad" and code 5 give "bad5".
                                UmengTjUtil.tongji("bdai_error",mergeBean.getError_msg()+mergeBean.getError_code());
                                ToastUtil.getInstance(FuseActivity.this).show("融合失败,请检查原始图片是否合规");
                            }

                        }
                    }));

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles both image sources; any other request code is ignored.
        switch (requestCode) {
            case REQUESTCODE_FROM_MAIN_TO_OTHER:
                if (resultCode == RESULT_OK) {
                    // PhotographActivity returns the file path in the "imagepath" extra; with
                    // RESULT_OK, data is assumed to be non-null.
                    String imgPath = data.getStringExtra("imagepath");
                    LogUtil.d("wang得到的地址是多少" +imgPath);
                    Glide.with(mContext).load(imgPath).into(imageMubiao);
                    targetPath = imgPath;
                    target = true;
                    // A new target makes any earlier merge result stale, so it is dropped until
                    // the next fuse.
                    imageByteArray = null;
                } else {
                    LogUtil.d("wangimageColors");
                }
                break;
            case 1006:
                if (resultCode == RESULT_OK) {
                    Uri imageUri = data.getData();
                    // A null path, meaning no DATA value was found, leaves the previous template
                    // untouched.
                    String path = getRealPathFromURI(imageUri);
                    LogUtil.d("wang得到的地址是多少111" +path);
                    if (path != null) {
                        Glide.with(mContext).load(path).into(imageMuban);
                        templatePath = path;
                        temolate = true;
                        imageByteArray = null;
                    }
                }
                break;
        }
    }
    /**
     * Queries the content resolver for the MediaStore DATA column of the Uri. It returns the first
     * row's value, or null when the cursor has no rows, and closes the cursor before returning.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
        String result = null;
        if (cursor.moveToFirst()) {
            int idx = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            result = cursor.getString(idx);
        }
        cursor.close();
        return result;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_muban:
                // Starts the gallery pick; the chosen file reaches this screen through
                // onActivityResult.
                takePhoto.onPickFromGallery();
                itemTypes = 1;
                break;
            case R.id.tv_mubiao:
                // Passes imageTypes 7 to PhotographActivity; its result returns under
                // REQUESTCODE_FROM_MAIN_TO_OTHER.
                Intent intent = new Intent(this, PhotographActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("imageTypes", 7);
                intent.putExtras(bundle);
                startActivityForResult(intent, REQUESTCODE_FROM_MAIN_TO_OTHER);
                itemTypes = 2;
                break;
            case R.id.tv_comic_defintion:
                // No ad is started while there is no merge result to save.
                if (imageByteArray == null) {
                    ToastUtil.getInstance(mContext).show("请先开始融合!");
                    break;
                }
                rewardMagager.loadAndShow(new RewardVideoAdListener() {
                    @Override
                    public void onRewardVerify(boolean rewardVerify) {
                        // Preloads the next ad before the save is attempted.
                        FuseActivity.this.rewardMagager.loadAd();

                        if (imageByteArray != null) {
                            // On a successful write the screen is left through onBackPressed; on
                            // failure it stays open, so the user can try again.
                            if (ImageUtil.bytesToImageFile(imageByteArray, mContext)) {
                                ToastUtil.getInstance(mContext).show("保存成功");
                                onBackPressed();

                            } else {
                                ToastUtil.getInstance(mContext).show("保存失败");
                            }

                        }

                    }

                    // The remaining ad callbacks are empty, so closing the ad or an ad error
                    // leaves the screen unchanged.
                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdClick() {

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
                break;
            case R.id.tv_fuse:
                // The template is checked first, so with neither image chosen only the template
                // message appears.
                if (!temolate) {
                    ToastUtil.getInstance(mContext).show("请选择模板图!");
                } else if (!target) {
                    ToastUtil.getInstance(mContext).show("请选择目标图!");
                } else {
                    // The nested post delays the scroll and the request by two passes of the
                    // main-thread queue, after pending layout work, so fullScroll(FOCUS_UP) acts
                    // on a laid-out ScrollView.
                    scrolFuse.post(new Runnable() {
                        @Override
                        public void run() {
                            scrolFuse.post(new Runnable() {
                                @Override
                                public void run() {
                                    scrolFuse.fullScroll(ScrollView.FOCUS_UP);
                                    // Both files are read and Base64-encoded here, on the main
                                    // thread, before postSelfie_merge checks each result for null.
                                    postSelfie_merge(ImageUtil.bitmapToBase64(ImageUtil.getimage(templatePath)),ImageUtil.bitmapToBase64(ImageUtil.getimage(targetPath)));

                                }
                            });
                        }
                    });
                }
                break;
        }
    }

    /**
     * 获取到照片。
     *
     * @param result
     */
    @Override
    public void takeSuccess(TResult result) {
        //选择本地照片成功返回的图片
        LogUtil.d("wang得到的地址是多少111" +result.getImage().getOriginalPath());
        // Only logs the picked image's original path; the template path used by the merge is
        // stored in onActivityResult.
        super.takeSuccess(result);
    }


    /**
     * Reads the platform "status_bar_height" dimen in pixels; a lookup that returns id 0 makes
     * getDimensionPixelSize throw.
     */
    private int getStatusBarHeight() {
        Resources resources = this.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int height = resources.getDimensionPixelSize(resourceId);
        Log.v("dbw", "Status height:" + height);
        return height;
    }

    private void configTakePhotoOption(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();

        // Applies TakePhotoOptions built without changing any setting.
        takePhoto.setTakePhotoOptions(builder.create());
    }

}
