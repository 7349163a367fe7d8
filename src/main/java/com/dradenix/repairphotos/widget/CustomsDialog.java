/*
 * An AlertDialog with its own layout, holding a title, a content text and OK and cancel buttons.
 * onCreate clears the window background, sets the layout and looks up the four views. setTexts and
 * setListeners use those lookups, so they only work once onCreate has run, for example after
 * show(); before that the fields are null. setTexts falls back to one text and one button when
 * either half of a pair is empty. setCanOutSide and setKeyBack control whether a touch outside the
 * dialog or a key press can close it.
 */
package com.dradenix.repairphotos.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dradenix.repairphotos.R;

public class CustomsDialog extends AlertDialog {

    private Button mBtnOk;//两个button
    private Button mBtnCancel;
    private TextView tvTitle;//标题
    private TextView tvContent;//内容


    protected CustomsDialog(Context context) {
        super(context);
    }


    public CustomsDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);

    }

    protected CustomsDialog(Context context, int themeResId) {
        super(context, themeResId);

    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != getWindow()) {
            // A transparent window background means only the custom layout's own drawing shows,
            // without the default dialog backing behind it.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setContentView(R.layout.customdialog);
        initView();
    }


    /**
     * 初始化View
     */
    private void initView() {
        mBtnOk = (Button) findViewById(R.id.ok);
        mBtnCancel = (Button) findViewById(R.id.cancel);
        tvTitle = (TextView) findViewById(R.id.dialog_title);
        tvContent = (TextView) findViewById(R.id.dialog_content);

    }

    /**
     * 设置text
     *
     * @param title      标题
     * @param content    内容
     * @param okContent  确定按钮
     * @param cancelText 取消按钮
     */
    public void setTexts(CharSequence title, CharSequence content, CharSequence okContent, CharSequence cancelText) {

        // 如果标题和内容都存在
        if (!TextUtils.isEmpty(title) &&
                !TextUtils.isEmpty(content)) {
            tvTitle.setText(title);
            tvContent.setText(content);
        } else {
            // When either text is empty the title is hidden and the content view shows whichever
            // one is set; for example title "" with content "Saved" shows only "Saved". If both
            // are empty, content is set to the empty content value.
            tvTitle.setVisibility(View.GONE);
            tvContent.setText(TextUtils.isEmpty(title) ? content : title);
        }

        // 如果ok和cancel存在
        if (!TextUtils.isEmpty(okContent) &&
                !TextUtils.isEmpty(cancelText)) {
            mBtnOk.setText(okContent);
            mBtnCancel.setText(cancelText);
        } else {
            // The same rule applies to the buttons: cancel is hidden and OK carries whichever
            // label is set. A single-button dialog therefore fires the OK listener, whichever
            // label was given.
            mBtnCancel.setVisibility(View.GONE);
            mBtnOk.setText(TextUtils.isEmpty(okContent) ? cancelText : okContent);
        }
    }


    /**
     * 设置 回调监听
     *
     * @param okListener     ok
     * @param cancelListener cancel
     */
    public void setListeners(final DialogInterface.OnClickListener okListener,
                             final DialogInterface.OnClickListener cancelListener) {

        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (okListener != null) {
                    // OK dismisses first and then calls its listener with which = 1. Cancel,
                    // below, calls its listener with 2 before dismissing. Callers receive 1 and 2
                    // here, not the DialogInterface BUTTON constants.
                    CustomsDialog.this.dismiss();
                    okListener.onClick(CustomsDialog.this, 1);
                } else CustomsDialog.this.dismiss();
            }
        });

        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onClick(CustomsDialog.this, 2);
                    CustomsDialog.this.dismiss();
                } else CustomsDialog.this.dismiss();

            }
        });

    }

    /**
     * 设置点击外部是否退出
     *
     * @param flag true 可以
     */
    public void setCanOutSide(boolean flag) {

        this.setCanceledOnTouchOutside(flag);
    }

    /**
     * 设置是否拦截按键(包括返回键)
     *
     * @param flag true 拦截 false 不拦截
     */
    public void setKeyBack(final boolean flag) {

        // Returning flag for every key event means true consumes all keys, back included, so back
        // cannot close the dialog; false leaves the default key handling in place. Each call
        // replaces any key listener set earlier.
        this.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                return flag;
            }
        });

    }


}
