package com.dradenix.repairphotos.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.os.Environment;
import android.util.Log;

import com.dradenix.repairphotos.app.MyApp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Saves camera pictures to the gallery folder (DCIM/Camera) and reads back the newest one.
 */
public class ImageUtils {

    private static final String TAG = "ImageUtils";
    private static final int THUMB_SIZE = 200;

    private static File getGalleryDir() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
    }

    /**
     * Writes the JPEG bytes to a new file; its path, or null when it could not be written.
     */
    public static String saveImage(byte[] jpeg) {
        if (jpeg == null) {
            return null;
        }
        File file = newImageFile();
        if (file == null) {
            return null;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(jpeg);
        } catch (IOException e) {
            Log.e(TAG, "saveImage failed", e);
            return null;
        }
        scan(file);
        return file.getAbsolutePath();
    }

    /**
     * Writes the bitmap as a JPEG to a new file; its path, or null when it could not be written.
     */
    public static String saveBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        return saveImage(out.toByteArray());
    }

    /**
     * A small thumbnail of the newest picture in the gallery folder, null when there is none.
     */
    public static Bitmap getLatestThumbBitmap() {
        File[] files = getGalleryDir().listFiles(f -> {
            String name = f.getName().toLowerCase(Locale.ROOT);
            return f.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"));
        });
        if (files == null || files.length == 0) {
            return null;
        }
        File latest = files[0];
        for (File f : files) {
            if (f.lastModified() > latest.lastModified()
                    || (f.lastModified() == latest.lastModified() && f.getName().compareTo(latest.getName()) > 0)) {
                latest = f;
            }
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(latest.getAbsolutePath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (Math.min(options.outWidth, options.outHeight) / (sample * 2) >= THUMB_SIZE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(latest.getAbsolutePath(), options);
        if (bitmap == null) {
            return null;
        }
        return ThumbnailUtils.extractThumbnail(bitmap, THUMB_SIZE, THUMB_SIZE,
                ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }

    /**
     * The bitmap rotated by degrees and, with flipH, mirrored left-right; with recycle the source
     * is recycled once it is no longer needed.
     */
    public static Bitmap rotateBitmap(Bitmap source, int degrees, boolean flipH, boolean recycle) {
        if (source == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        matrix.postScale(flipH ? -1 : 1, 1);
        Bitmap result = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        if (recycle && result != source) {
            source.recycle();
        }
        return result;
    }

    private static File newImageFile() {
        File dir = getGalleryDir();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            Log.e(TAG, "cannot create " + dir);
            return null;
        }
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        File file = new File(dir, name + ".jpg");
        for (int i = 1; file.exists(); i++) {
            file = new File(dir, name + "_" + i + ".jpg");
        }
        return file;
    }

    /** Lets the gallery know about the new file. */
    private static void scan(File file) {
        MyApp app = MyApp.getInstance();
        if (app != null) {
            MediaScannerConnection.scanFile(app, new String[]{file.getAbsolutePath()},
                    new String[]{"image/jpeg"}, null);
        }
    }
}
