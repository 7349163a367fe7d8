/*
 * Sets up a TakePhoto instance and a popup with two choices: take a photo with the camera, saving
 * to MyApp's crop URI, or pick one from the gallery. Either choice starts the action and then
 * closes the popup. init turns off compression and applies default options before the popup
 * exists. This class handles no photo result; results come back through TakePhoto's own callbacks.
 */
package com.dradenix.repairphotos.widget;

import android.content.Context;
import android.view.View;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.TakePhotoOptions;
import com.dradenix.repairphotos.R;
import com.dradenix.repairphotos.app.MyApp;

public class CustomPhotoHelper {
    private TakePhotoPopWin takePhotoPopWin;
    private Context mActivity;

    public CustomPhotoHelper(Context ac, TakePhoto takePhoto) {
        mActivity = ac;
        init(takePhoto);

    }

    private void init(TakePhoto takePhoto) {
        configCompress(takePhoto);
        configTakePhotoOption(takePhoto);

        // The lambda reads the takePhotoPopWin field, which is assigned as soon as this
        // constructor returns, before any click can reach it.
        takePhotoPopWin = new TakePhotoPopWin(mActivity, view -> {
            switch (view.getId()) {
                case R.id.tv_take_photo:
                    //调用第三方打开相机
                    takePhoto.onPickFromCapture(MyApp.getInstance()
                            .getImageCropUri());
                    takePhotoPopWin.dismiss();
                    break;
                case R.id.tv_pick_photo:
                    //调用第三方打开图库
                    takePhoto.onPickFromGallery();
                    takePhotoPopWin.dismiss();
                    break;
            }
        });
    }


    /**
     * The popup appears as a drop-down anchored below the given view.
     */
    public void showTakePhotoPup(View view) {
        takePhotoPopWin.showAsDropDown(view);
    }


    // 关闭图片压缩
    private void configCompress(TakePhoto takePhoto) {
        // A null config with false turns compression off, so photos are returned unchanged.
        takePhoto.onEnableCompress(null, false);
    }

    // 压缩彩色图片
    private void configCompressCololr(TakePhoto takePhoto) {
        CompressConfig config = new CompressConfig.Builder()
                .setMaxSize(150 * 1024)
                .enablePixelCompress(true).enableReserveRaw(false).create();
        takePhoto.onEnableCompress(config, true);

    }

    private void configTakePhotoOption(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
         // The builder is left with its default settings.
         takePhoto.setTakePhotoOptions(builder.create());
    }

}
