/*
 * Builds a dialog from a caller-supplied layout and gives every listed view the same click
 * handler. For type codes 2 through 8 it also sets a per-type background on the first listed view
 * and a per-type title on the second. The constructor inflates and wires everything at once, so
 * the layout and ids must be valid when the dialog is constructed. A click on any listed view
 * passes the inflated root, the clicked id and the type to the callback, then cancels the dialog.
 * onCreate later sizes the window to wrap its content.
 */
package com.dradenix.repairphotos.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dradenix.repairphotos.R;

public class CustomotherDialog extends Dialog implements View.OnClickListener {

    private View parentView;
    private Activity activity;
    /**
     * type picks the background and title variant in initView and is passed back unchanged with
     * every click.
     */
    private int layoutId, type;
    private int[] viewIds;
    private OnItemIdClick onItemIdClick;

    public interface OnItemIdClick {
        void itemIds(View contentView, int viewId, int type);
    }

    /**
     * @param layoutId    布局 view 的layoutid
     * @param viewIds     item 点击的id
     * @param onItemIdClick 点击事件
     */
    public CustomotherDialog(Activity activity, int theme, int layoutId, int[] viewIds, OnItemIdClick onItemIdClick, int type) {
        super(activity, theme);
        this.activity = activity;
        this.layoutId = layoutId;
        this.viewIds = viewIds;
        this.onItemIdClick = onItemIdClick;
        this.type = type;
        // initView runs inside the constructor, before onCreate, so the content view already
        // exists when the first show() triggers onCreate.
        initView();
    }

    private void initView() {
        parentView = getLayoutInflater().inflate(layoutId, null);
        setContentView(parentView);

        // Each id must exist in the inflated layout, because findViewById returns null for an
        // absent id and calling setOnClickListener on null throws.
        for (int id : viewIds) {
            parentView.findViewById(id).setOnClickListener(this);
        }
        // viewIds[0] 为背景图, viewIds[1] 为标题
        if (type == 2) {
            parentView.findViewById(viewIds[0]).setBackgroundResource(R.mipmap.ic_gq_diglog);
            ((TextView) parentView.findViewById(viewIds[1])).setText("照片变高清");
        } else if (type == 3) {
            parentView.findViewById(viewIds[0]).setBackgroundResource(R.mipmap.ic_tongnian_diglog);
            ((TextView) parentView.findViewById(viewIds[1])).setText("回到童年");
        } else if (type == 4) {
            parentView.findViewById(viewIds[0]).setBackgroundResource(R.mipmap.ic_xf_diglog);
            ((TextView) parentView.findViewById(viewIds[1])).setText("老照片修复");
        } else if (type == 5) {
            parentView.findViewById(viewIds[0]).setBackgroundResource(R.mipmap.ic_cartoon_diglog);
            ((TextView) parentView.findViewById(viewIds[1])).setText("动漫变脸");
        } else if (type == 6) {
            parentView.findViewById(viewIds[0]).setBackgroundResource(R.mipmap.ic_nl_diglog);
            ((TextView) parentView.findViewById(viewIds[1])).setText("年龄检测");

        } else if (type == 7) {
            parentView.findViewById(viewIds[0]).setBackgroundResource(R.mipmap.ic_hz_diglog);
            ((TextView) parentView.findViewById(viewIds[1])).setText("一键换装");

        } else if (type == 8) {
            parentView.findViewById(viewIds[0]).setBackgroundResource(R.mipmap.ic_bl_diglog);
            ((TextView) parentView.findViewById(viewIds[1])).setText("魔法变老");
        }
    }

    @Override
    public void onClick(View v) {
        // With a null callback a click does nothing and the dialog stays open, since cancel() is
        // only reached inside this branch.
        if (onItemIdClick != null) {
            onItemIdClick.itemIds(parentView, v.getId(), type);
            cancel();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);
        // The window attributes are read, changed and written back so the dialog wraps its content
        // in both width and height instead of keeping the size the theme gives it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();

        lp.width = WindowManager.LayoutParams.WRAP_CONTENT; // 设置宽度

        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
    }


}
