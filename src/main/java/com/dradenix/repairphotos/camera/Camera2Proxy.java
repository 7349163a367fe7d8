/*
 * Wraps Camera2 for one Activity. openCamera picks a camera by facing, chooses the preview and
 * JPEG sizes, starts a background HandlerThread and opens the device; onOpened then calls
 * startPreview, which needs both the device and a valid surface from setPreviewSurface. The
 * repeating preview runs in a session that also holds the ImageReader surface, so
 * captureStillPicture can target it, and each JPEG goes to the listener set with
 * setImageAvailableListener. Camera, session and reader callbacks run on the background thread,
 * which is why the shared fields are volatile; releaseCamera tears everything down and
 * switchCamera is release followed by open.
 */
package com.dradenix.repairphotos.camera;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.util.Size;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.media.ImageReader;

import java.util.Arrays;

/**
 * Camera2 wrapper: opens the back or front camera, previews into a SurfaceHolder and takes JPEG
 * stills into an ImageReader. A camera that cannot be opened is logged; every call then does
 * nothing.
 */
public class Camera2Proxy {

    private static final String TAG = "Camera2Proxy";
    /** Largest preview size used. */
    private static final int MAX_PREVIEW_LONG = 1920;
    /**
     * Paired with MAX_PREVIEW_LONG: a preview size must fit both bounds whatever its orientation.
     */
    private static final int MAX_PREVIEW_SHORT = 1080;

    private final Activity mActivity;
    private CameraManager mCameraManager;
    /**
     * Facing used by the next openCamera; switchCamera flips it.
     */
    private int mFacing = CameraCharacteristics.LENS_FACING_BACK;
    /**
     * Read in openCamera and used by getJpegOrientation; 0 when the camera does not report it.
     */
    private int mSensorOrientation;
    /**
     * Null until openCamera has found a fitting size; setPreviewSurface applies it to a holder set
     * later.
     */
    private Size mPreviewSize;

    private HandlerThread mBackgroundThread;
    /**
     * Null whenever the thread is stopped; openCamera starts the thread before using the handler.
     */
    private Handler mBackgroundHandler;

    private volatile CameraDevice mCameraDevice;
    private volatile CameraCaptureSession mCaptureSession;
    private volatile ImageReader mImageReader;
    private volatile SurfaceHolder mPreviewSurfaceHolder;
    /**
     * When null, onImageAvailable closes each incoming image itself.
     */
    private ImageReader.OnImageAvailableListener mImageAvailableListener;
    /** True from openCamera until releaseCamera (or an open failure). */
    private volatile boolean mOpenRequested;

    private final CameraDevice.StateCallback mStateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(CameraDevice camera) {
            Log.d(TAG, "camera opened: " + camera.getId());
            // releaseCamera clears the flag, so a device whose open finishes after a release is
            // closed at once instead of being kept.
            if (!mOpenRequested) {
                // Released while it was opening.
                camera.close();
                return;
            }
            // Storing the device before startPreview lets startPreview and the session callback
            // compare against it.
            mCameraDevice = camera;
            startPreview();
        }

        @Override
        public void onDisconnected(CameraDevice camera) {
            Log.w(TAG, "camera disconnected");
            // Clearing the flag lets a later openCamera try again.
            mOpenRequested = false;
            camera.close();
            // Only the current device is cleared, so a callback for an older device leaves a newer
            // one in place.
            if (mCameraDevice == camera) {
                mCameraDevice = null;
            }
        }

        @Override
        public void onError(CameraDevice camera, int error) {
            Log.e(TAG, "camera error: " + error);
            // Same cleanup as onDisconnected; the error code is only logged.
            mOpenRequested = false;
            camera.close();
            if (mCameraDevice == camera) {
                mCameraDevice = null;
            }
        }
    };

    public Camera2Proxy(Activity activity) {
        mActivity = activity;
        // With no Activity the manager stays null and openCamera returns at its first check.
        if (activity != null) {
            mCameraManager = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
        }
    }

    /**
     * Opens the current camera with a preview size fitting width x height (the view's size).
     */
    public void openCamera(int width, int height) {
        if (mActivity == null || mCameraManager == null) {
            Log.e(TAG, "openCamera: no camera service");
            return;
        }
        // A second call while an open is pending or done does nothing; releaseCamera must run
        // first.
        if (mOpenRequested) {
            return;
        }
        try {
            String cameraId = findCameraId(mFacing);
            if (cameraId == null) {
                Log.e(TAG, "openCamera: no camera facing " + mFacing);
                return;
            }
            CameraCharacteristics characteristics = mCameraManager.getCameraCharacteristics(cameraId);
            Integer sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
            mSensorOrientation = sensorOrientation == null ? 0 : sensorOrientation;
            StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            if (map == null) {
                Log.e(TAG, "openCamera: no stream configuration");
                return;
            }
            // The preview size is chosen before the permission check, so the holder gets its fixed
            // size even when opening then stops for lack of permission.
            mPreviewSize = choosePreviewSize(map.getOutputSizes(SurfaceHolder.class), width, height);
            SurfaceHolder holder = mPreviewSurfaceHolder;
            if (holder != null && mPreviewSize != null) {
                holder.setFixedSize(mPreviewSize.getWidth(), mPreviewSize.getHeight());
            }
            // Stills use the largest JPEG size by pixel count; if none is reported no reader is
            // made and captureStillPicture does nothing.
            Size pictureSize = largest(map.getOutputSizes(ImageFormat.JPEG));
            if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                Log.e(TAG, "openCamera: camera permission not granted");
                return;
            }
            // The thread must run first so the reader listener and the open callback get a
            // non-null handler.
            startBackgroundThread();
            if (pictureSize != null) {
                // The reader holds at most two images, so each one has to be closed or later
                // captures stop arriving.
                mImageReader = ImageReader.newInstance(pictureSize.getWidth(), pictureSize.getHeight(),
                        ImageFormat.JPEG, 2);
                mImageReader.setOnImageAvailableListener(this::onImageAvailable, mBackgroundHandler);
            }
            // Set before the open call so onOpened sees the request as live; the catch clears it
            // again.
            mOpenRequested = true;
            mCameraManager.openCamera(cameraId, mStateCallback, mBackgroundHandler);
        } catch (CameraAccessException | RuntimeException e) {
            mOpenRequested = false;
            Log.e(TAG, "openCamera failed", e);
        }
    }

    public void setPreviewSurface(SurfaceHolder holder) {
        mPreviewSurfaceHolder = holder;
        // Fixing the holder to the preview size works in either order with openCamera, which does
        // the same when the holder is already set.
        if (holder != null && mPreviewSize != null) {
            holder.setFixedSize(mPreviewSize.getWidth(), mPreviewSize.getHeight());
        }
    }

    /**
     * Starts the repeating preview once both the camera and the preview surface are there.
     */
    public void startPreview() {
        final CameraDevice camera = mCameraDevice;
        SurfaceHolder holder = mPreviewSurfaceHolder;
        // Called both from onOpened and by the owner when the surface appears; whichever comes
        // second starts the preview.
        if (camera == null || holder == null) {
            Log.d(TAG, "startPreview: camera or surface not ready");
            return;
        }
        final Surface previewSurface = holder.getSurface();
        if (previewSurface == null || !previewSurface.isValid()) {
            Log.d(TAG, "startPreview: surface not valid");
            return;
        }
        try {
            // Any earlier session is closed so a restart never leaves two sessions on the device.
            if (mCaptureSession != null) {
                mCaptureSession.close();
                mCaptureSession = null;
            }
            final CaptureRequest.Builder builder = camera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            builder.addTarget(previewSurface);
            builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            ImageReader reader = mImageReader;
            // Both surfaces join the session so stills can target the reader without
            // reconfiguring; without a reader the session is preview only.
            camera.createCaptureSession(reader == null ? Arrays.asList(previewSurface)
                            : Arrays.asList(previewSurface, reader.getSurface()),
                    new CameraCaptureSession.StateCallback() {
                        @Override
                        public void onConfigured(CameraCaptureSession session) {
                            // If the camera was released or switched while the session was being
                            // set up, this stale session is closed instead of kept.
                            if (mCameraDevice != camera) {
                                session.close();
                                return;
                            }
                            mCaptureSession = session;
                            try {
                                // The request goes to the preview surface only; the reader
                                // receives frames only from captureStillPicture.
                                session.setRepeatingRequest(builder.build(), null, mBackgroundHandler);
                            } catch (CameraAccessException | RuntimeException e) {
                                Log.e(TAG, "setRepeatingRequest failed", e);
                            }
                        }

                        @Override
                        public void onConfigureFailed(CameraCaptureSession session) {
                            Log.e(TAG, "capture session configuration failed");
                        }
                    }, mBackgroundHandler);
        } catch (CameraAccessException | RuntimeException e) {
            Log.e(TAG, "startPreview failed", e);
        }
    }

    public void releaseCamera() {
        // Cleared first so an open still in progress closes its device in onOpened.
        mOpenRequested = false;
        if (mCaptureSession != null) {
            mCaptureSession.close();
            mCaptureSession = null;
        }
        if (mCameraDevice != null) {
            mCameraDevice.close();
            mCameraDevice = null;
        }
        if (mImageReader != null) {
            mImageReader.close();
            mImageReader = null;
        }
        // quitSafely lets messages already queued run before the thread ends; openCamera starts a
        // new thread next time.
        stopBackgroundThread();
    }

    /**
     * Closes the current camera and opens the one facing the other way.
     */
    public void switchCamera(int width, int height) {
        // The facing is flipped before the release, so it stays flipped even if the new camera
        // cannot be opened.
        mFacing = isFrontCamera() ? CameraCharacteristics.LENS_FACING_BACK
                : CameraCharacteristics.LENS_FACING_FRONT;
        releaseCamera();
        openCamera(width, height);
    }

    public boolean isFrontCamera() {
        return mFacing == CameraCharacteristics.LENS_FACING_FRONT;
    }

    /**
     * Receives the JPEG of each captureStillPicture.
     */
    public void setImageAvailableListener(ImageReader.OnImageAvailableListener listener) {
        mImageAvailableListener = listener;
    }

    public void captureStillPicture() {
        CameraDevice camera = mCameraDevice;
        CameraCaptureSession session = mCaptureSession;
        ImageReader reader = mImageReader;
        // Needs a running session from startPreview as well as the reader; otherwise the call is
        // only logged.
        if (camera == null || session == null || reader == null) {
            Log.d(TAG, "captureStillPicture: camera not ready");
            return;
        }
        try {
            CaptureRequest.Builder builder = camera.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            builder.addTarget(reader.getSurface());
            builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            // Makes the camera rotate the JPEG to match the current display rotation.
            builder.set(CaptureRequest.JPEG_ORIENTATION, getJpegOrientation());
            // The result arrives through the reader's listener, not through a capture callback,
            // which is null here.
            session.capture(builder.build(), null, mBackgroundHandler);
        } catch (CameraAccessException | RuntimeException e) {
            Log.e(TAG, "captureStillPicture failed", e);
        }
    }

    /**
     * Runs on the background thread, so the listener set by the owner is called there too.
     */
    private void onImageAvailable(ImageReader reader) {
        ImageReader.OnImageAvailableListener listener = mImageAvailableListener;
        if (listener != null) {
            listener.onImageAvailable(reader);
        } else {
            // Nobody wants it: free the buffer.
            android.media.Image image = reader.acquireNextImage();
            if (image != null) {
                image.close();
            }
        }
    }

    private String findCameraId(int facing) throws CameraAccessException {
        // Returns the first camera with the wanted facing, or null when none reports it.
        for (String id : mCameraManager.getCameraIdList()) {
            Integer lensFacing = mCameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
            if (lensFacing != null && lensFacing == facing) {
                return id;
            }
        }
        return null;
    }

    /**
     * JPEG rotation for the sensor and the display's rotation, so the picture is upright.
     */
    private int getJpegOrientation() {
        int rotation = mActivity.getWindowManager().getDefaultDisplay().getRotation();
        // getRotation returns 0 to 3 for 0, 90, 180 and 270 degrees, so this turns it into
        // degrees.
        int degrees = rotation * 90;
        if (isFrontCamera()) {
            // Front cameras add the display rotation, for example sensor 270 at rotation 0 gives
            // 270.
            return (mSensorOrientation + degrees) % 360;
        }
        // Back cameras subtract it: with sensor 90, rotation 0 gives 90 and rotation 1 gives (90 -
        // 90 + 360) % 360 = 0; the added 360 keeps the result from going negative.
        return (mSensorOrientation - degrees + 360) % 360;
    }

    /**
     * The largest size no bigger than 1920x1080 whose aspect ratio is closest to the view's.
     */
    private Size choosePreviewSize(Size[] sizes, int viewWidth, int viewHeight) {
        if (sizes == null || sizes.length == 0) {
            // No sizes means no preview size; openCamera then sets no fixed size on the holder.
            return null;
        }
        // Sizes are in sensor orientation (landscape), the view usually is portrait.
        float viewRatio = (viewWidth > 0 && viewHeight > 0)
                ? (float) Math.max(viewWidth, viewHeight) / Math.min(viewWidth, viewHeight) : 4f / 3f;
        // Example: for a 1080x2160 view the ratio is 2.0; 1920x1080 (ratio 1.78, diff 0.22) loses
        // to 1440x720 (diff 0), and 2160x1080 is skipped as too long.
        Size best = null;
        float bestDiff = Float.MAX_VALUE;
        for (Size size : sizes) {
            int longSide = Math.max(size.getWidth(), size.getHeight());
            int shortSide = Math.min(size.getWidth(), size.getHeight());
            // Sizes over the bounds are skipped, and a zero side is skipped so the ratio below
            // never divides by zero.
            if (longSide > MAX_PREVIEW_LONG || shortSide > MAX_PREVIEW_SHORT || shortSide == 0) {
                continue;
            }
            float diff = Math.abs((float) longSide / shortSide - viewRatio);
            // A size replaces the best only if its diff is better by more than 0.01, or within
            // 0.01 and it has more pixels, so near-equal ratios favour the larger size.
            if (best == null || diff < bestDiff - 0.01f
                    || (Math.abs(diff - bestDiff) <= 0.01f
                    && (long) size.getWidth() * size.getHeight() > (long) best.getWidth() * best.getHeight())) {
                best = size;
                bestDiff = diff;
            }
        }
        // When every size is over the bounds, the first size reported is used.
        return best != null ? best : sizes[0];
    }

    private static Size largest(Size[] sizes) {
        Size largest = null;
        if (sizes != null) {
            for (Size size : sizes) {
                // Areas are multiplied as long; ties keep the earlier size, and null or empty
                // input gives null.
                if (largest == null || (long) size.getWidth() * size.getHeight()
                        > (long) largest.getWidth() * largest.getHeight()) {
                    largest = size;
                }
            }
        }
        return largest;
    }

    private void startBackgroundThread() {
        // Only one thread is made; calling again while it runs does nothing.
        if (mBackgroundThread == null) {
            mBackgroundThread = new HandlerThread("Camera2Background");
            mBackgroundThread.start();
            mBackgroundHandler = new Handler(mBackgroundThread.getLooper());
        }
    }

    private void stopBackgroundThread() {
        if (mBackgroundThread != null) {
            // Both fields are cleared so the next startBackgroundThread makes a new thread and
            // handler.
            mBackgroundThread.quitSafely();
            mBackgroundThread = null;
            mBackgroundHandler = null;
        }
    }
}
