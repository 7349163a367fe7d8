/*
 * Hosts a general content screen whose page is named by a string in the intent extras. onCreate
 * finishes the activity when InitConstants.isAppInit() is false. initEventAndData reads the
 * extras: it can let the window show over the lock screen, and it stores the requested page name
 * in flag. The PAGE_* constants are extra keys and page names. The remaining lifecycle overrides
 * only forward to the superclass.
 */
package com.dradenix.repairphotos.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.dradenix.repairphotos.R;
import com.dradenix.repairphotos.app.InitConstants;
import com.dradenix.repairphotos.base.BaseActivity;

public class ContentActivity extends BaseActivity {

    /**
     * Page names for the PAGE_FLAG extra. This class stores the received value in flag and does
     * not compare it with these names.
     */
    public static final String PAGE_MESSAGE = "page_message";
    public static final String PAGE_SIGN = "page_sign";
    public static final String PAGE_USER_INFO = "page_user_info";
    public static final String PAGE_NEWS_DETAIL = "page_news_detail";
    public static final String PAGE_LOGIN = "page_login";
    public static final String PAGE_REGISTER = "page_register";
    public static final String PAGE_SETTING = "page_setting";
    public static final String PAGE_ABOUT_US = "page_about_us";
    public static final String PAGE_READ_TIME = "page_read_time";
    public static final String PAGE_EXCHANGE_LIST = "page_exchange_list";
    public static final String PAGE_QUBI_LIST = "page_qubi_list";
    public static final String PAGE_COLLECT = "page_collect";
    public static final String PAGE_READ_HISTORY = "page_read_history";
    public static final String PAGE_EXCHANGE_SUCCESS = "page_exchange_success";
    /**
     * Extra key; only its string value "true" turns on FLAG_SHOW_WHEN_LOCKED.
     */
    public static final String IS_FROM_LOCK_SCREEN = "is_from_lock_screen";
    public static final String BIND_MOBILE = "phone";
    public static final String PAGE_AGENTWEB = "page_agentweb";


    public static final String PAGE_FLAG = "page_flag";
    /**
     * Stays empty unless the extras contain PAGE_FLAG.
     */
    private String flag = "";


    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // finish() does not end onCreate early; the activity is finished only after this method
        // returns.
        if (!InitConstants.isAppInit()) {
            finish();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_content;
    }

    @Override
    protected void initInject() {

    }

    @Override
    protected void initEventAndData() {
        // Requires the intent to carry extras; each key is then checked with containsKey before it
        // is read.
        bundle = getIntent().getExtras();
        if (bundle.containsKey(IS_FROM_LOCK_SCREEN)) {
            // Compared as a string, so the caller must put the text "true" rather than a boolean,
            // for which getString returns null.
            if (bundle.getString(IS_FROM_LOCK_SCREEN).equals("true")) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            }
        }

        if (bundle.containsKey(PAGE_FLAG)) {
            flag = bundle.getString(PAGE_FLAG);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
