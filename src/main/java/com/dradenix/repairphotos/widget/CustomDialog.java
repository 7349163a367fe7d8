/*
 * Opens a dialog with a caller-supplied theme and layout. Clicks on each listed view id go to one
 * OnItemIdClick callback, along with the inflated root, the clicked id, position and type. In
 * onCreate, the window is set to wrap its content and to pan for the soft keyboard.
 */
package com.dradenix.repairphotos.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

public class CustomDialog extends Dialog implements View.OnClickListener {

    private Activity activity;
    private int layoutId;
    private int[] viewIds;
    private OnItemIdClick onItemIdClick;
    private View parentView;
    private int position;
    private int type;

    public CustomDialog(Activity context, int themeResId, int layoutId,
                        int[] ids, OnItemIdClick onItemIdClick, int type) {
        super(context, themeResId);
        this.activity = context;
        this.layoutId = layoutId;
        // Every id here must exist in the layout, or findViewById returns null in initView.
        this.viewIds = ids;
        this.onItemIdClick = onItemIdClick;
        this.type = type;
        initView();
    }


    private void initView() {
        // The layout is inflated with no parent, so its root layout params are dropped; onCreate
        // sets the window size instead.
        parentView = getLayoutInflater().inflate(layoutId, null);
        setContentView(parentView);
        for (int viewId : viewIds) {
            parentView.findViewById(viewId).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (onItemIdClick != null) {
            // The root view is passed so the callback can read other fields of the dialog, such as
            // input text.
            onItemIdClick.itemId(parentView, v.getId(), position, type);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The soft input mode is set on the window before super.onCreate runs.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }

    public interface OnItemIdClick {
        void itemId(View dialogView, int viewId, int position, int type);
    }

}
