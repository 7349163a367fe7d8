package com.dradenix.repairphotos.camera;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Camera preview: opens the camera when its surface is created and releases it when the surface
 * goes away.
 */
public class Camera2SurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    private Camera2Proxy mCameraProxy;

    public Camera2SurfaceView(Context context) {
        this(context, null);
    }

    public Camera2SurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCameraProxy = new Camera2Proxy(findActivity(context));
        getHolder().addCallback(this);
    }

    public Camera2Proxy getCameraProxy() {
        return mCameraProxy;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mCameraProxy.setPreviewSurface(holder);
        mCameraProxy.openCamera(getWidth(), getHeight());
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The proxy sets the buffer size itself; the preview starts once the camera has opened.
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mCameraProxy.setPreviewSurface(null);
        mCameraProxy.releaseCamera();
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
