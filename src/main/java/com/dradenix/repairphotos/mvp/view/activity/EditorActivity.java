/*
 * Shows an ImagesTemplates view and, when the tv_baocun button is tapped, draws the whole window's
 * view hierarchy onto a white ARGB_8888 bitmap. initEventAndData looks up ivTemps directly, while
 * EditorActivity_ViewBinding sets tvBaocun and calls onClick.
 */
package com.dradenix.repairphotos.mvp.view.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import com.dradenix.repairphotos.R;
import com.dradenix.repairphotos.base.BaseActivity;
import com.dradenix.repairphotos.widget.ImagesTemplates;

public class EditorActivity extends BaseActivity {

    ImagesTemplates ivTemps;
    Button tvBaocun;

    @Override
    protected int getLayout() {
        return R.layout.activity_editor;
    }

    @Override
    protected void initInject() {

    }

    @Override
    protected void initEventAndData() {

        ivTemps = (ImagesTemplates) findViewById(R.id.ivTemps);

    }

    public void onClick() {
        Bitmap bitmap = null;
        // getRootView gives the top of the window hierarchy, so the drawing covers the whole
        // screen content, not just ivTemps; createBitmap needs a non-zero size, which holds only
        // after layout.
        View ivView = ivTemps.getRootView();

        int width = ivView.getWidth();
        int height = ivView.getHeight();

        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        //利用bitmap生成画布
        Canvas canvas = new Canvas(bitmap);
        //把view中的内容绘制在画布上
        canvas.drawColor(Color.WHITE);
        ivView.draw(canvas);
    }
}
