package com.dradenix.repairphotos.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Prepares pictures for the Baidu AI calls and saves their results to the gallery.
 */
public class ImageUtil {

    /** Longest side the picture is decoded to. */
    private static final int MAX_SIDE = 2048;
    /** Base64 size the picture must stay under (the APIs accept about 2 MB). */
    private static final int MAX_BASE64_SIZE = 1536 * 1024;
    private static final int JPEG_QUALITY = 90;

    /**
     * Decodes the picture at path, scaled down so its longest side is at most 2048 px and its
     * JPEG base64 stays under 1.5 MB. Null when the path is null, missing or not a picture.
     */
    public static Bitmap getimage(String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / inSampleSize > MAX_SIDE) {
            inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        // bitmapToBase64 encodes at a fixed quality, so the size is brought down by scaling.
        while (base64Size(bitmap) > MAX_BASE64_SIZE
                && Math.min(bitmap.getWidth(), bitmap.getHeight()) > 64) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * 4 / 5,
                    bitmap.getHeight() * 4 / 5, true);
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        return bitmap;
    }

    /**
     * JPEG (quality 90) base64 without line breaks; null for a null bitmap.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        return Base64.encodeToString(toJpeg(bitmap), Base64.NO_WRAP);
    }

    /**
     * Writes the picture bytes to a new file in the public Pictures folder and has the media
     * scanner add it to the gallery. False when the bytes are missing or cannot be written.
     */
    public static boolean bytesToImageFile(byte[] bytes, Context context) {
        if (bytes == null || bytes.length == 0) {
            return false;
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            LogUtil.e("bytesToImageFile: cannot create " + dir);
            return false;
        }
        boolean png = bytes.length > 4 && (bytes[0] & 0xff) == 0x89 && bytes[1] == 'P'
                && bytes[2] == 'N' && bytes[3] == 'G';
        String ext = png ? ".png" : ".jpg";
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ext);
        for (int i = 1; file.exists(); i++) {
            file = new File(dir, "IMG_" + System.currentTimeMillis() + "_" + i + ext);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
            out.flush();
        } catch (IOException e) {
            LogUtil.e("bytesToImageFile: " + e);
            return false;
        }
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()},
                new String[]{png ? "image/png" : "image/jpeg"}, null);
        return true;
    }

    private static byte[] toJpeg(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        return out.toByteArray();
    }

    private static int base64Size(Bitmap bitmap) {
        return (toJpeg(bitmap).length + 2) / 3 * 4;
    }
}
