/*
 * Lets the content be dragged sideways and decides on release whether the swipe counts.
 * onInterceptTouchEvent watches gestures over the children and takes one over once a move passes
 * the touch slop and is more horizontal than vertical. onTouchEvent then shifts every child by the
 * finger's x distance. On ACTION_UP, a long or fast enough drag pushes the children a full width
 * off and calls the listener; otherwise each child animates back to 0. A VelocityTracker is
 * obtained at ACTION_DOWN and recycled at UP or CANCEL.
 */
package com.dradenix.repairphotos.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * FrameLayout whose content follows a horizontal swipe; a swipe over a third of its width, or a
 * fling, reports to the SwipeBackListener, otherwise the content slides back.
 */
public class SwipeBackLayout extends FrameLayout {

    private final int mTouchSlop;
    /**
     * Eight times the system minimum, so if the minimum were 50 px/s, a fling would need more than
     * 400 px/s.
     */
    private final int mMinFlingVelocity;
    private SwipeBackListener mListener;
    private VelocityTracker mVelocityTracker;
    private float mDownX;
    private float mDownY;
    /**
     * Set once a move qualifies as a horizontal drag. startTracking and stopTracking both clear
     * it.
     */
    private boolean mDragging;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        // A fling has to be clearly faster than the system's minimum.
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 8;
    }

    public void setSwipeBackListener(SwipeBackListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTracking(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                trackVelocity(ev);
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                // Short moves and mostly vertical moves are not intercepted, so those gestures
                // still reach the children.
                if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                    mDragging = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopTracking();
                break;
        }
        // Returning true takes the rest of the gesture away from the children and routes it to
        // onTouchEvent.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTracking(ev);
                // Claiming the DOWN is what lets the later MOVE and UP events reach this view when
                // no child handled it.
                return true;
            case MotionEvent.ACTION_MOVE: {
                trackVelocity(ev);
                float dx = ev.getX() - mDownX;
                if (!mDragging && Math.abs(dx) > mTouchSlop
                        && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                    mDragging = true;
                }
                if (mDragging) {
                    // The children follow the full distance from the down point, including the
                    // slop already travelled.
                    setContentOffset(dx);
                }
                return true;
            }
            case MotionEvent.ACTION_UP: {
                trackVelocity(ev);
                float dx = ev.getX() - mDownX;
                float velocity = 0;
                // The tracker is null when no DOWN was tracked for this gesture.
                if (mVelocityTracker != null) {
                    mVelocityTracker.computeCurrentVelocity(1000);
                    velocity = mVelocityTracker.getXVelocity();
                }
                // Read before stopTracking, because stopTracking clears mDragging.
                boolean dragged = mDragging;
                stopTracking();
                // The swipe counts if the drag passed a third of the width (and at least the
                // slop), or if a fling faster than mMinFlingVelocity points the same way as the
                // drag. On a 900 px view, a 310 px drag counts; a 250 px drag counts only if it
                // was flung fast in its own direction.
                if (dragged && (Math.abs(dx) > Math.max(getWidth() / 3f, mTouchSlop)
                        || (Math.abs(velocity) > mMinFlingVelocity && velocity * dx > 0))) {
                    // Leaves the children a full width off toward the swipe side before the
                    // listener runs.
                    setContentOffset(dx > 0 ? getWidth() : -getWidth());
                    if (mListener != null) {
                        mListener.onSwipeBack();
                    }
                } else {
                    // An UP with no drag also ends up here, which animates the children back to 0.
                    slideBack();
                }
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
                stopTracking();
                slideBack();
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void startTracking(MotionEvent ev) {
        mDownX = ev.getX();
        mDownY = ev.getY();
        mDragging = false;
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        } else {
            mVelocityTracker.clear();
        }
        mVelocityTracker.addMovement(ev);
    }

    private void trackVelocity(MotionEvent ev) {
        if (mVelocityTracker != null) {
            mVelocityTracker.addMovement(ev);
        }
    }

    private void stopTracking() {
        mDragging = false;
        if (mVelocityTracker != null) {
            // A recycled tracker must not be used again, so the reference is dropped, and the next
            // DOWN obtains a new one.
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    private void setContentOffset(float offset) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationX(offset);
        }
    }

    private void slideBack() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // 200 ms slide back to the resting position.
            child.animate().translationX(0).setDuration(200).start();
        }
    }

    /**
     * Told when a swipe has gone far or fast enough.
     */
    public interface SwipeBackListener {
        void onSwipeBack();
    }

    /**
     * Finishes the activity on a swipe.
     */
    public static class SwipeBackFinishActivityListener implements SwipeBackListener {
        private final Activity mActivity;

        public SwipeBackFinishActivityListener(Activity activity) {
            mActivity = activity;
        }

        @Override
        public void onSwipeBack() {
            mActivity.finish();
        }
    }
}
