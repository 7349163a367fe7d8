/*
 * Shows a web page passed in by intent, in a WebView with a title bar, a progress bar and an error
 * label. initEventAndData finds the views, sets up the WebView and its two clients, then reads the
 * TITLE and WEB_URL extras and loads the URL. With no intent or an empty URL it shows a toast and
 * backs out. The WebViewClient switches between the page, the progress bar and the error label as
 * loading starts or fails, and sends each clicked link either to a new instance of this activity
 * or to an ACTION_VIEW intent. The WebChromeClient fills in the title only when none was given,
 * and hides the progress bar at 100%.
 */
package com.dradenix.repairphotos.mvp.view.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dradenix.repairphotos.R;
import com.dradenix.repairphotos.base.SimpleActivity;

/**
 * Description: 协议网页
 */
public class AgreementWebActivity extends SimpleActivity {

    private ProgressBar progressBar;
    private WebView webView;
    /**
     * Shown in place of the page when loading fails; onBackClick treats a tap on this label as a
     * retry.
     */
    private TextView errorTv;
    private TextView titleTv;

    @Override
    protected void initEventAndData() {
        // Order matters: settingWebView needs the views found by initView, and settingData starts
        // a load, so both clients must already be installed.
        initView();
        settingWebView();
        settingData();
    }

    private void initView() {
        webView = (WebView) findViewById(R.id.agreement_web_view);
        progressBar = (ProgressBar) findViewById(R.id.agreement_progress_bar);
        titleTv = (TextView) findViewById(R.id.agreement_title_tv);
        errorTv = (TextView) findViewById(R.id.agreement_error_tips_tv);
        // The bar is visible before any page starts; onProgressChanged or onReceivedError hides
        // it.
        progressBar.setVisibility(View.VISIBLE);
    }

    private void settingWebView() {
        WebSettings mWebSettings = webView.getSettings();
        // Wide viewport together with overview mode zooms pages laid out for wider screens out to
        // fit the view's width.
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setAppCacheEnabled(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setUseWideViewPort(true);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each new load restores the page state, undoing an earlier error state.
                webView.setVisibility(View.VISIBLE);
                errorTv.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // INVISIBLE rather than GONE keeps the WebView's layout space while the error
                // label is shown.
                webView.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.GONE);
                errorTv.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every branch returns true, so the WebView itself never follows a link, and empty
                // URLs are simply dropped.
                if (TextUtils.isEmpty(url)) {
                    return true;
                } else if (url.startsWith("http")) {  //如果是http链接使用webView加载
                    Intent intent = new Intent(AgreementWebActivity.this, AgreementWebActivity.class);
                    intent.putExtra("WEB_URL", url);
                    startActivity(intent);
                    return true;
                } else {  //自定义scheme使用系统浏览器加载
                    // Other schemes go to whatever app handles ACTION_VIEW. If none exists, the
                    // exception is printed and the link is ignored.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A TITLE extra takes priority: the page title is used only while the title view
                // is still empty.
                if (TextUtils.isEmpty(titleTv.getText())) {
                    setTitle(title);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Once hidden, the bar stays hidden until onPageStarted shows it again.
                if (newProgress >= 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Also the retry path from onBackClick, so a retry reloads the same WEB_URL from the original
     * intent.
     */
    private void settingData() {
        Intent intent = getIntent();
        if (intent != null) {
            setTitle(intent.getStringExtra("TITLE"));

            String webUrl = intent.getStringExtra("WEB_URL");
            if (!TextUtils.isEmpty(webUrl)) {
                webView.loadUrl(webUrl);
                return;
            }
        }

        // Reached when there is no intent or WEB_URL is null or empty: the user sees a toast and
        // the activity backs out.
        Toast.makeText(this, "获取数据错误", Toast.LENGTH_LONG).show();
        onBackPressed();
    }

    /**
     * Writes to titleTv instead of the window title and skips null or empty strings, so an earlier
     * title stays in place.
     */
    private void setTitle(String title) {
        if (!TextUtils.isEmpty(title))
            titleTv.setText(title);
    }

    /**
     * A tap on the error label reruns settingData as a retry; a tap on any other view closes the
     * page.
     */
    public void onBackClick(View view) {
        if (view.getId() == R.id.agreement_error_tips_tv) {
            settingData();
        } else {
            onBackPressed();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_agreement_web_layout;
    }
}
