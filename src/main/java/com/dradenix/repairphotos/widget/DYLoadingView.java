/*
 * Draws two dots that slide past each other. start runs a repeating animation that goes from 0 to
 * 1 and back, and its value moves the red dot from left to right and the cyan dot the other way,
 * while their sizes pulse along a sine curve. stop and detaching from the window both cancel the
 * animation, and stop also puts the dots back at their starting places.
 */
package com.dradenix.repairphotos.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Loading indicator: two dots, red and cyan, that swap places while start() runs.
 */
public class DYLoadingView extends View {

    /**
     * Time for one sweep; REVERSE makes a full there-and-back cycle last 1400 ms.
     */
    private static final long DURATION = 700;

    private final Paint mPaint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private ValueAnimator mAnimator;
    /**
     * At 0 the red dot is at the left end; at 1 it is at the right end.
     */
    private float mFraction;

    public DYLoadingView(Context context) {
        this(context, null);
    }

    public DYLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mPaint1.setColor(0xFFFF3D57);
        mPaint2.setColor(0xFF21E5EC);
    }

    public void start() {
        // The animator is built once and reused by later start calls.
        if (mAnimator == null) {
            mAnimator = ValueAnimator.ofFloat(0f, 1f);
            mAnimator.setDuration(DURATION);
            mAnimator.setInterpolator(new LinearInterpolator());
            mAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mAnimator.setRepeatMode(ValueAnimator.REVERSE);
            mAnimator.addUpdateListener(animation -> {
                mFraction = (float) animation.getAnimatedValue();
                invalidate();
            });
        }
        // isStarted keeps a second start call from restarting a running sweep from the beginning.
        if (!mAnimator.isStarted()) {
            mAnimator.start();
        }
    }

    public void stop() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Reset so that a stopped view shows the dots at their starting places, not in the middle
        // of a swap.
        mFraction = 0f;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 48x24dp; resolveSize gives way to an exact size or a smaller limit from the
        // parent.
        int w = resolveSize((int) (48 * mDensity), widthMeasureSpec);
        int h = resolveSize((int) (24 * mDensity), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // The radius fits both half the height and a sixth of the width: a 48x24dp view gives
        // min(12, 8) = 8dp.
        float radius = Math.min(h / 2f, w / 6f);
        if (radius <= 0) {
            return;
        }
        float cy = getPaddingTop() + h / 2f;
        // Dot centres move between 1.5 radii either side of the middle, so at the ends they are 3
        // radii apart with a gap of one radius between them.
        float left = getPaddingLeft() + w / 2f - radius * 1.5f;
        float right = getPaddingLeft() + w / 2f + radius * 1.5f;
        float x1 = left + (right - left) * mFraction;
        float x2 = right - (right - left) * mFraction;
        // The dot in front grows a little, the one behind shrinks.
        float scale = 0.25f * (float) Math.sin(Math.PI * mFraction);
        // Cyan is drawn first so red stays on top when the dots cross. At fraction 0.5 the scale
        // is 0.25, giving cyan 0.75 radii and red 1.125 radii.
        canvas.drawCircle(x2, cy, radius * (1f - scale), mPaint2);
        canvas.drawCircle(x1, cy, radius * (1f + scale * 0.5f), mPaint1);
    }
}
