/*
 * Inflates the photo-source layout into a full-width, content-height popup. Both photo options go
 * to the one listener the caller passes, which can tell them apart by the clicked view's id. The
 * cancel view only dismisses the popup.
 */
package com.dradenix.repairphotos.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dradenix.repairphotos.R;

/**
 * Popup offering 拍照 (tv_take_photo) or 从相册选择 (tv_pick_photo); both go to the given listener,
 * 取消 dismisses it.
 */
public class TakePhotoPopWin extends PopupWindow {

    public TakePhotoPopWin(Context context, View.OnClickListener onClickListener) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.widget_take_photo_pop, null);
        view.findViewById(R.id.tv_take_photo).setOnClickListener(onClickListener);
        view.findViewById(R.id.tv_pick_photo).setOnClickListener(onClickListener);
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable together with outside-touchable and a background drawable lets a tap outside
        // close the popup. The transparent colour leaves only the layout's own look visible.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
