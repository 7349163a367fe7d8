/*
 * Builds a horizontal bar at least 48dp tall by inflating a layout that holds a left image, a
 * centre text and a right text. A back chevron is drawn into the image in code, and taps on the
 * image go to an optional listener. Callers fill both texts through setCenterTv.
 */
package com.dradenix.repairphotos.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradenix.repairphotos.R;

/**
 * Title bar: a back button on the left, a centred title and a text on the right.
 */
public class CustomTextView extends LinearLayout {

    private ImageView mLeftImg;
    private TextView mCenterTv;
    private TextView mRightTv;
    /**
     * Null until set; taps on the left image are ignored until then.
     */
    private OnTextViewClickListener mListener;

    public CustomTextView(Context context) {
        this(context, null);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Converts 48dp to px with rounding: density 3.0 gives 144.5, which truncates to 144.
        setMinimumHeight((int) (48 * getResources().getDisplayMetrics().density + 0.5f));
        // attachToRoot true adds the layout's children straight into this bar. The three ids below
        // must exist in that layout, or findViewById returns null and the following calls throw.
        LayoutInflater.from(context).inflate(R.layout.widget_custom_text_view, this, true);
        mLeftImg = (ImageView) findViewById(R.id.iv_title_left);
        mCenterTv = (TextView) findViewById(R.id.tv_title_center);
        mRightTv = (TextView) findViewById(R.id.tv_title_right);
        // Dark grey chevron drawn in code, so no image resource is needed.
        mLeftImg.setImageDrawable(new BackArrowDrawable(0xFF333333));
        // The listener is read at click time, so a listener set later still receives taps.
        mLeftImg.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.OnLeftImgClick();
            }
        });
    }

    public void setCenterTv(String center, String right) {
        mCenterTv.setText(center);
        mRightTv.setText(right);
    }

    public void setOnTextViewClickListener(OnTextViewClickListener listener) {
        mListener = listener;
    }

    /**
     * Callers override the clicks they need.
     */
    public static class OnTextViewClickListener {
        /**
         * Does nothing by default; because this is a class, callers override only the clicks they
         * care about.
         */
        public void OnLeftImgClick() {
        }
    }

    /** A plain "<" chevron for the back button. */
    private static class BackArrowDrawable extends Drawable {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path mPath = new Path();

        BackArrowDrawable(int color) {
            mPaint.setColor(color);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            mPaint.setStrokeJoin(Paint.Join.ROUND);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            // Works from the shorter side so the arrow keeps its shape in a view that is not
            // square.
            float size = Math.min(b.width(), b.height());
            // Stroke width is a tenth of that side and at least 2px: a 48px image gives 4.8px.
            mPaint.setStrokeWidth(Math.max(2f, size / 10f));
            float cx = b.exactCenterX();
            float cy = b.exactCenterY();
            // The one Path is reset and reused on each draw, so draw allocates nothing.
            mPath.reset();
            // The tip points left of centre and the arms reach right: size 48 gives the points
            // (cx+12, cy-19.2), (cx-12, cy) and (cx+12, cy+19.2).
            mPath.moveTo(cx + size / 4f, cy - size / 2.5f);
            mPath.lineTo(cx - size / 4f, cy);
            mPath.lineTo(cx + size / 4f, cy + size / 2.5f);
            canvas.drawPath(mPath, mPaint);
        }

        @Override
        public void setAlpha(int alpha) {
            mPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Translucent because the stroke covers only part of the bounds.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
