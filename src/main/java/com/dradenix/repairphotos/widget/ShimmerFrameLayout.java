/*
 * Sweeps a light band across the children in an endless loop while started. startShimmerAnimation
 * builds a repeating 0-to-1 ValueAnimator whose updates store mProgress and invalidate the view.
 * dispatchDraw then draws the children into an offscreen layer and paints the gradient band at the
 * position mProgress gives. stopShimmerAnimation, also run on detach, cancels and drops the
 * animator, and the null field is what turns the band off.
 */
package com.dradenix.repairphotos.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

/**
 * FrameLayout that sweeps a band of light across its children while the shimmer is started.
 */
public class ShimmerFrameLayout extends FrameLayout {

    private static final long DURATION = 1500;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator mAnimator;
    /**
     * Sweep position from 0 to 1. The animator writes it and dispatchDraw reads it.
     */
    private float mProgress;

    public ShimmerFrameLayout(Context context) {
        this(context, null);
    }

    public ShimmerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        // The light is drawn only where the children have drawn something.
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
    }

    public void startShimmerAnimation() {
        // A second start call keeps the running animator instead of adding another one.
        if (isAnimationStarted()) {
            return;
        }
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(DURATION);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.addUpdateListener(animation -> {
            mProgress = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    public void stopShimmerAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            // isAnimationStarted tests this field, so nulling it sends dispatchDraw back to plain
            // drawing.
            mAnimator = null;
        }
        // One last redraw removes the band that was drawn before the stop.
        invalidate();
    }

    public boolean isAnimationStarted() {
        return mAnimator != null;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the infinitely repeating animator so it no longer invalidates a view that has left
        // the window.
        stopShimmerAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (!isAnimationStarted() || width <= 0 || height <= 0) {
            super.dispatchDraw(canvas);
            return;
        }
        // The layer holds only the children's pixels, so SRC_ATOP has nothing else to land on.
        // restoreToCount composites the layer back onto the canvas.
        int saveCount = canvas.saveLayer(0, 0, width, height, null);
        super.dispatchDraw(canvas);
        float band = width / 2f;
        // The band travels from fully left of the view to fully right of it.
        float start = -band + (width + band) * mProgress;
        // Worked example: width 400 gives band 200. At mProgress 0.5, start = -200 + 600 * 0.5 =
        // 100, so the gradient spans x 100 to 300 and peaks at 200. CLAMP keeps the transparent
        // end colour everywhere outside the band.
        mPaint.setShader(new LinearGradient(start, 0, start + band, 0,
                new int[]{0x00FFFFFF, 0xCCFFFFFF, 0x00FFFFFF}, new float[]{0f, 0.5f, 1f},
                Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, width, height, mPaint);
        canvas.restoreToCount(saveCount);
    }
}
