/*
 * Captures a photo through a Camera2 preview, or picks one from the gallery, and passes the chosen
 * file path on according to the int "imageTypes" extra. For a capture, btn_secai registers
 * mOnImageAvailableListener on the camera proxy and requests a still picture. Each delivered Image
 * goes to ImageSaveTask, which writes a file in the background, stores its path in imagePathyulan
 * and then swaps the screen to the preview frame. imagePathyulan is the shared state behind the
 * buttons: while it is null, image_quxiao opens the gallery; once set, image_quxiao discards the
 * file and image_baocun forwards it. Gallery picks arrive in takeSuccess and go through the same
 * itemType routing, and the camera is released in onDestroy.
 */
package com.dradenix.repairphotos.mvp.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Image;
import android.media.ImageReader;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;
import com.bumptech.glide.Glide;
import com.dradenix.repairphotos.R;
import com.dradenix.repairphotos.base.SimpleActivity;
import com.dradenix.repairphotos.camera.Camera2Proxy;
import com.dradenix.repairphotos.camera.Camera2SurfaceView;
import com.dradenix.repairphotos.camera.ImageUtils;
import com.dradenix.repairphotos.util.LogUtil;
import com.dradenix.repairphotos.util.ToastUtil;
import com.dradenix.repairphotos.util.Utils;

import java.io.FileOutputStream;
import java.nio.ByteBuffer;

public class PhotographActivity extends SimpleActivity {

    @BindView(R.id.image_left)
    ImageView imageLeft;
    @BindView(R.id.image_shanguang)
    ImageView imageShanguang;
    @BindView(R.id.image_qianhou)
    ImageView imageQianhou;
    @BindView(R.id.linear_photo)
    LinearLayout linearPhoto;


    @BindView(R.id.surfaceView)
    Camera2SurfaceView mCameraView;
    @BindView(R.id.image_preview)
    ImageView imagePreview;
    @BindView(R.id.frame_yulan)
    FrameLayout frameYulan;
    @BindView(R.id.btn_secai)
    ImageView btnSecai;
    @BindView(R.id.image_baocun)
    ImageView imageBaocun;
    @BindView(R.id.image_quxiao)
    ImageView imageQuxiao;

    private TakePhoto takePhoto;
    /**
     * Chooses where a path goes. Values 1 and 7 return it as the activity result, under
     * "imagepaths" and "imagepath" respectively. Values 2–6 and 8 open another activity through
     * setIntentstart. Any other value leaves the path unused and this activity open.
     */
    private int itemType = 0;

    private static final String TAG = "PhotographActivity";

    private Camera2Proxy mCameraProxy;
    /**
     * Path of the last saved capture, or null when none is pending. ImageSaveTask sets it, and the
     * discard branch of image_quxiao sets it back to null.
     */
    private String imagePathyulan = null;
    int screenWidth;
    /**
     * When non-null at save time, it is re-encoded as JPEG at quality 90 over the file at
     * imagePathyulan before that path is forwarded.
     */
    Bitmap originBitmap = null;

    /**
     * Takes the next ready Image from the reader and hands it to a fresh ImageSaveTask, which
     * closes the Image once its bytes are copied.
     */
    private ImageReader.OnImageAvailableListener mOnImageAvailableListener =
            reader -> {
                new ImageSaveTask().execute(reader.acquireNextImage());
            };


    @Override
    protected int getLayout() {
        return R.layout.activity_photograph;
    }


    @Override
    protected void initEventAndData() {
        Bundle bundle = getIntent().getExtras();
        // A missing "imageTypes" key yields 0 from getInt, which matches none of the routing
        // cases.
        itemType = bundle.getInt("imageTypes");
        initView();
    }

    private void initView() {
        //绑定照片加载
        Bitmap latestThumbBitmap = ImageUtils.getLatestThumbBitmap();
        imageQuxiao.setImageBitmap(latestThumbBitmap);

        // Every camera call in this class goes through this proxy, so it must be set before any
        // click is handled.
        mCameraProxy = mCameraView.getCameraProxy();
    }

    @OnClick({R.id.image_left, R.id.image_shanguang, R.id.image_qianhou, R.id.btn_secai, R.id.image_baocun, R.id.image_quxiao})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_left://关闭
                finish();
                break;
            case R.id.image_shanguang://闪光

                break;
            case R.id.image_qianhou://前后
                // The switch uses the surface view's current size, and the preview is started
                // again right after.
                mCameraProxy.switchCamera(mCameraView.getWidth(), mCameraView.getHeight());
                mCameraProxy.startPreview();
                break;

            case R.id.btn_secai:
                // The listener is attached just before each capture so the resulting frame reaches
                // ImageSaveTask.
                mCameraProxy.setImageAvailableListener(mOnImageAvailableListener);
                mCameraProxy.captureStillPicture();
                break;
            case R.id.image_baocun:
                // A rapid second tap shows a toast and returns before any file is written or any
                // activity is started.
                if (Utils.isFastDoubleClick()) {
                    ToastUtil.getInstance(this).show("不要重复点击");
                    return;
                }
                // Nothing happens until a capture has been saved and its path recorded.
                if (imagePathyulan != null) {
                    if (originBitmap != null) {
                        try {
                            FileOutputStream out = new FileOutputStream(imagePathyulan);
                            originBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                            out.flush();
                            out.close();
                        } catch (Exception e) {

                        }
                    }

                    switch (itemType) {
                        case 1:
                            Intent intent = new Intent();
                            intent.putExtra("imagepaths", imagePathyulan);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                            break;
                        case 2://高清修复
                            setIntentstart(HighDefinitionActivity.class, imagePathyulan);
                            break;
                        case 3://年龄变换
                            setIntentstart(AgeActivity.class, imagePathyulan);
                            break;
                        case 4://照片上色
                            setIntentstart(ColoringActivity.class, imagePathyulan);
                            break;
                        case 5://漫画人像
                            setIntentstart(ComicActivity.class, imagePathyulan);
                            break;
                        case 6://年龄测量
                            setIntentstart(AgeTestActivity.class, imagePathyulan);
                            break;
                        case 7:
                            Intent blandintent = new Intent();
                            blandintent.putExtra("imagepath", imagePathyulan);
                            setResult(Activity.RESULT_OK, blandintent);
                            finish();
                            break;
                        case 8:
                            setIntentstart(AgeActivity.class, imagePathyulan);
                            break;
                    }
                }
                break;
            case R.id.image_quxiao:
                if (imagePathyulan == null) {
                    takePhoto = getTakePhoto();
                    // With compression turned off, takeSuccess receives the picked file's original
                    // path.
                    takePhoto.onEnableCompress(null, false);
                    configTakePhotoOption(takePhoto);
                    takePhoto.onPickFromGallery();
                } else {
                    // Deleting the pending file restores the capture controls. The thumbnail is
                    // then reloaded, so the button shows whatever photo is now latest.
                    Utils.deleteFile(imagePathyulan);
                    imagePathyulan = null;
                    frameYulan.setVisibility(View.GONE);
                    btnSecai.setVisibility(View.VISIBLE);
                    imageBaocun.setVisibility(View.GONE);
                    Bitmap savedThumbnail = ImageUtils.getLatestThumbBitmap();
                    imageQuxiao.setImageBitmap(savedThumbnail);
                }
                break;
        }
    }

    /**
     * Runs off the UI thread to save one captured Image, then returns a fresh thumbnail for
     * onPostExecute.
     */
    private class ImageSaveTask extends AsyncTask<Image, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(Image... params) {
            Image image = params[0];
            // Plane 0 carries the encoded picture. Its remaining bytes are copied into an array so
            // the Image can be closed afterwards.
            ByteBuffer byteBuffer = image.getPlanes()[0].getBuffer();
            byte[] bytes = new byte[byteBuffer.remaining()];
            byteBuffer.get(bytes);
            long startTime = System.currentTimeMillis();
            // Front-camera frames are decoded and passed through ImageUtils.rotateBitmap before
            // saving. Other frames are written from the raw bytes without decoding.
            if (mCameraProxy.isFrontCamera()) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                Log.d(TAG, "BitmapFactory.decodeByteArray time: " + (System.currentTimeMillis() - startTime));

                long milliseconds = System.currentTimeMillis();
                Bitmap bitmapResult = ImageUtils.rotateBitmap(bitmap, 0, true, true);
                Log.d(TAG, "rotateBitmap time: " + (System.currentTimeMillis() - milliseconds));

                milliseconds = System.currentTimeMillis();
                imagePathyulan = ImageUtils.saveBitmap(bitmapResult);
                Log.d(TAG, "saveBitmap time: "
                        + (System.currentTimeMillis() - milliseconds));
                // The rotated bitmap is recycled once saveBitmap has written it, since nothing
                // else holds it.
                bitmapResult.recycle();
            } else {
                imagePathyulan = ImageUtils.saveImage(bytes);
                Log.d(TAG, "saveBitmap time: " + (System.currentTimeMillis() - startTime));
            }
            // Closing hands the Image's buffer back to the reader.
            image.close();
            return ImageUtils.getLatestThumbBitmap();
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            imageQuxiao.setImageBitmap(bitmap);
            // Shows the saved capture for image_baocun to forward or image_quxiao to discard.
            Glide.with(mContext).load(imagePathyulan).into(imagePreview);
            frameYulan.setVisibility(View.VISIBLE);
            btnSecai.setVisibility(View.GONE);
            imageBaocun.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        String originalPath = result.getImage().getOriginalPath();

        if (originalPath != null) {
            switch (itemType) {
                case 1:
                    LogUtil.d("mira走这里了吗111？" + originalPath);

                    Intent intent = new Intent();
                    intent.putExtra("imagepaths", originalPath);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    break;
                case 2://高清修复
                    setIntentstart(HighDefinitionActivity.class, originalPath);
                    break;
                case 3://年龄变换
                    setIntentstart(AgeActivity.class, originalPath);
                    break;
                case 4://照片上色
                    setIntentstart(ColoringActivity.class, originalPath);
                    break;
                case 5://漫画人像
                    setIntentstart(ComicActivity.class, originalPath);
                    break;
                case 6://年龄测量
                    setIntentstart(AgeTestActivity.class, originalPath);
                    break;
                case 7:
                    Intent blandintent = new Intent();
                    blandintent.putExtra("imagepath", originalPath);
                    setResult(Activity.RESULT_OK, blandintent);
                    finish();
                    break;
                case 8:
                    setIntentstart(AgeActivity.class, originalPath);
                    break;
            }
        }
    }

    /**
     * Passes the path under "imagepath" and itemType under "imageType". It then finishes, so going
     * back skips this screen.
     */
    private void setIntentstart(Class<?> cls, String path) {
        Bundle bundle = new Bundle();
        bundle.putString("imagepath", path);
        bundle.putInt("imageType", itemType);
        turnToNextActivity(cls, bundle);
        finish();
    }

    private void configTakePhotoOption(TakePhoto takePhoto) {
        // Uses the builder's default options unchanged.
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        takePhoto.setTakePhotoOptions(builder.create());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The camera is released after the base class has torn down.
        mCameraProxy.releaseCamera();
    }
}
