// Stand-in for TakePhoto (not served in this build): starts the gallery/camera intents and turns their results into TResult.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.FileUriExposedException;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;

public class TakePhotoImpl implements TakePhoto {
    private static final String TAG = "TakePhoto";
    /** FuseActivity reads gallery results under this code itself. */
    private static final int PICK_FROM_GALLERY = 1006;
    private static final int PICK_FROM_CAPTURE = 1003;

    private final Activity activity;
    private final Fragment fragment;
    private final TakeResultListener listener;
    private Uri captureUri;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.fragment = null;
        this.listener = listener;
    }

    public TakePhotoImpl(Fragment fragment, TakeResultListener listener) {
        this.activity = null;
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public void onPickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        start(intent, PICK_FROM_GALLERY);
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        captureUri = outPutUri;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outPutUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        start(intent, PICK_FROM_CAPTURE);
    }

    /**
     * A non-null config only logs a warning here and the image is passed on unchanged, whereas the
     * real TakePhoto compresses the picked or captured image with that config before takeSuccess.
     */
    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        // The app only ever turns compression off (null): picked images keep their full size.
        if (config != null) {
            Log.w(TAG, "compression is not applied by this stand-in");
        }
    }

    @Override
    public void setTakePhotoOptions(TakePhotoOptions options) {
        // The app passes default options only, which change nothing here.
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PICK_FROM_GALLERY && requestCode != PICK_FROM_CAPTURE) {
            return;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.takeCancel();
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeFail(null, "unexpected result code " + resultCode);
            return;
        }
        Uri uri = requestCode == PICK_FROM_GALLERY ? (data == null ? null : data.getData()) : captureUri;
        String path = toPath(uri);
        if (path == null) {
            listener.takeFail(null, "no image file for " + uri);
            return;
        }
        TImage.FromType fromType = requestCode == PICK_FROM_CAPTURE ? TImage.FromType.CAMERA : TImage.FromType.OTHER;
        listener.takeSuccess(TResult.of(TImage.of(path, fromType)));
    }

    private void start(Intent intent, int requestCode) {
        try {
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivityForResult(intent, requestCode);
            }
        } catch (ActivityNotFoundException | FileUriExposedException e) {
            Log.e(TAG, "cannot start " + intent.getAction(), e);
            listener.takeFail(null, e.getMessage());
        }
    }

    /** file: uri -> its path; content: uri -> the MediaStore DATA column; otherwise null. */
    private String toPath(Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return null;
        }
        Context context = fragment != null ? fragment.getActivity() : activity;
        if (context == null) {
            return null;
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            return index < 0 ? null : cursor.getString(index);
        } catch (RuntimeException e) {
            Log.e(TAG, "cannot resolve " + uri, e);
            return null;
        }
    }
}
