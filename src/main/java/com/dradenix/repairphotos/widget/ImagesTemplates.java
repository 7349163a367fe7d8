/*
 * Draws the ImageView's picture, then lays a stroked rectangle over it, inset 8 dp from every
 * edge, with thicker L-shaped marks at its four corners. Both paints are set up once in the
 * constructor, and their widths are scaled by the display density so the strokes keep their size
 * in dp.
 */
package com.dradenix.repairphotos.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView showing its picture inside a plain template frame: a border with corner marks.
 */
public class ImagesTemplates extends ImageView {

    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pixels per dp, read once. Every inset, stroke width and mark length in this class is a dp
     * value multiplied by this.
     */
    private final float mDensity;

    public ImagesTemplates(Context context) {
        this(context, null);
    }

    public ImagesTemplates(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setColor(0xFFCCCCCC);
        mFramePaint.setStrokeWidth(2 * mDensity);
        mCornerPaint.setStyle(Paint.Style.STROKE);
        mCornerPaint.setColor(0xFF666666);
        mCornerPaint.setStrokeWidth(4 * mDensity);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The image is drawn first so the frame lies on top of it.
        super.onDraw(canvas);
        float inset = 8 * mDensity;
        float l = inset;
        float t = inset;
        float r = getWidth() - inset;
        float b = getHeight() - inset;
        // When the view is no wider or taller than twice the inset, there is no room for a frame,
        // so the image is left as drawn.
        if (r <= l || b <= t) {
            return;
        }
        canvas.drawRect(l, t, r, b, mFramePaint);
        // A corner mark is 24 dp long but never more than a quarter of the frame's shorter side.
        // At density 2 on a 100x300 px view, the frame is 68 px wide, so c = min(48, 68/4) = 17.
        float c = Math.min(24 * mDensity, Math.min(r - l, b - t) / 4f);
        // Each pair of lines forms one corner's L, running from the corner point along its two
        // edges.
        canvas.drawLine(l, t, l + c, t, mCornerPaint);
        canvas.drawLine(l, t, l, t + c, mCornerPaint);
        canvas.drawLine(r, t, r - c, t, mCornerPaint);
        canvas.drawLine(r, t, r, t + c, mCornerPaint);
        canvas.drawLine(l, b, l + c, b, mCornerPaint);
        canvas.drawLine(l, b, l, b - c, mCornerPaint);
        canvas.drawLine(r, b, r - c, b, mCornerPaint);
        canvas.drawLine(r, b, r, b - c, mCornerPaint);
    }
}
