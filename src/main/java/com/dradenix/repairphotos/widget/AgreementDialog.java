/*
 * Shows a consent dialog that the user can leave only by agreeing. Its body text holds two
 * tappable links, and each link opens AgreementWebActivity with a title and a page address. The
 * constructor runs its steps in a fixed order: it inflates the layout, sizes the window from the
 * screen, binds the views, and then builds the linked text. That text step needs contentTv, which
 * initView finds, so it must come last. Agreeing saves the first-run flag as false, dismisses the
 * dialog and calls agreeSuccess. Declining or pressing Back only shows a toast and leaves the
 * dialog open.
 */
package com.dradenix.repairphotos.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.dradenix.repairphotos.R;
import com.dradenix.repairphotos.mvp.model.prefs.ImplPreferencesHelper;
import com.dradenix.repairphotos.mvp.view.activity.AgreementWebActivity;


public class AgreementDialog extends Dialog implements View.OnClickListener {

    private Activity activity;
    private TextView agreementBtn;
    private TextView disagreementBtn;
    private TextView contentTv;
    private OnClickListener onClickListener;

    public AgreementDialog(Activity activity, OnClickListener onClickListener) {
        super(activity);
        this.activity = activity;
        this.onClickListener = onClickListener;
        // Touches outside the dialog do nothing, and onKeyDown takes over Back, so the agree
        // button is the only way to close this dialog.
        setCanceledOnTouchOutside(false);//默认其他地方不可以点击为FALSE
        // This must run before initView, because findViewById returns null until a content view is
        // set.
        setContentView(R.layout.dialog_agreement_portrait_layout);
        setDialogSize();
        initView();
        settingContentText();
    }


    @Override
    public void onClick(View view) {
        if (view == agreementBtn) {
            ImplPreferencesHelper sharePreHelper = new ImplPreferencesHelper();
            sharePreHelper.setIsFirst(false);
            // The dialog is dismissed before agreeSuccess runs, so the listener can start its next
            // screen over a closed dialog.
            dismiss();
            if (onClickListener != null) {
                onClickListener.agreeSuccess();
            }
        } else if (view == disagreementBtn) {
            // The dialog stays open; agreeFail runs on every tap of the decline button.
            showDisAgreeTips();
            if (onClickListener != null) {
                onClickListener.agreeFail();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showDisAgreeTips();
            // Returning true consumes Back, so the dialog is not cancelled and agreeFail is not
            // called.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    private void initView() {
        contentTv = findViewById(R.id.home_content_tv);
        agreementBtn = findViewById(R.id.home_agree_btn);
        disagreementBtn = findViewById(R.id.home_disagree_btn);
        agreementBtn.setOnClickListener(this);
        disagreementBtn.setOnClickListener(this);
        agreementBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
        agreementBtn.getPaint().setFakeBoldText(true);
        agreementBtn.setTextColor(Color.parseColor("#4a4f50"));
    }

    private void setDialogSize() {
        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Taking the smaller side makes the size the same in portrait and landscape. For a 1080 by
        // 1920 screen, the width is 1080 * 270 / 375 = 777.6, cast to 777.
        int width = Math.min(display.getWidth(), display.getHeight());
        params.width = (int) (width * 270f / 375f);
        // The height follows from the width; for 777 it is 777 * 1.3888888 ≈ 1079.17, cast to
        // 1079.
        params.height = (int) (params.width * 1.3888888f);
        this.getWindow().setAttributes(params);
    }


    private void showDisAgreeTips() {
        Toast.makeText(activity, "需要您同意后才能正常使用APP提供的服务", Toast.LENGTH_SHORT).show();
    }

    private void settingContentText() {
        String agreementStr = getContext().getResources().getString(R.string.agree_content);
        int linkColor = Color.parseColor("#2395FF");
        SpannableStringBuilder spanMessageAddList = new SpannableStringBuilder(agreementStr);
        // The offsets 111 to 117 are fixed character positions in agree_content. If that string or
        // a translation changes, these ranges must move, and setSpan throws if an end passes the
        // text length.
        spanMessageAddList.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Context context = widget.getContext();
                Intent intent = new Intent(context, AgreementWebActivity.class);
                intent.putExtra("TITLE", "《服务协议》");
                intent.putExtra("WEB_URL", "http://terms.example/user-terms.html");
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Not calling super skips ClickableSpan's default link colour and underline, so
                // the ForegroundColorSpan added next supplies the colour.
                ds.setUnderlineText(false);
            }
        }, 111, 117, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The colour span covers exactly the same range as the click span, so the tappable text
        // and the coloured text match.
        spanMessageAddList.setSpan(new ForegroundColorSpan(linkColor), 111, 117, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanMessageAddList.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Context context = widget.getContext();
                Intent intent = new Intent(context, AgreementWebActivity.class);
                intent.putExtra("TITLE", "《隐私政策》");
                intent.putExtra("WEB_URL", "http://terms.example/private.html");
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 118, 124, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The second link covers 118 to 124 and is tinted with the same colour as the first.
        spanMessageAddList.setSpan(new ForegroundColorSpan(linkColor), 118, 124, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentTv.setText(spanMessageAddList);
        // Without LinkMovementMethod, taps on the text never reach the ClickableSpan onClick
        // handlers.
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * 协议弹出框点击事件监听
     */
    public interface OnClickListener {
        /**
         * Called after the dialog has been dismissed and the flag saved.
         */
        void agreeSuccess();

        /**
         * Called on each decline tap but not on Back.
         */
        void agreeFail();
    }


}
