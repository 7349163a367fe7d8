/*
 * Shows a splash ad at launch and then moves on to MainActivity. initEventAndData creates the ad
 * loader, asks for permissions if needed and requests the ad. Errors, timeouts, a missing ad view,
 * a skip and the end of the ad's display all lead to goToMainActivity. A loaded ad view is placed
 * in mSplashContainer, and its click and show events are only logged. Download-type ads also get a
 * download listener.
 */
package com.dradenix.repairphotos.mvp.view.activity;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.dradenix.repairphotos.R;
import com.dradenix.repairphotos.base.SimpleActivity;
import com.dradenix.repairphotos.tt.manager.TTAdManagerHolder;

/**
 * 开屏页
 */

public class SplashAcitity extends SimpleActivity {

    private static final String TAG = "SplashAcitity";

    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;

    /**
     * Created in initEventAndData before loadSplashAd uses it, so that order must be kept.
     */
    private TTAdNative mTTAdNative;


    @Override
    protected int getLayout() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initEventAndData() {
        //创建TTAdNative对象
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        //申请部分权限
        TTAdManagerHolder.get().requestPermissionIfNecessary(this);
        //请求广告
        loadSplashAd();
    }

    /**
     * Builds the ad request with an accepted image size of 1080 by 1920. It then loads
     * asynchronously, and the listener decides between showing the ad and moving on.
     */
    private void loadSplashAd() {
        //创建开屏广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_SPLASH_CODE_ID") //广告位id
                .setImageAcceptedSize(1080, 1920)
                .build();
        //请求广告，调用开屏广告异步请求接口，对请求回调的广告作渲染处理
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, String.valueOf(message));
                goToMainActivity();
            }

            @Override
            public void onTimeout() {
                goToMainActivity();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d(TAG, "开屏广告请求成功");
                if (ad == null) {
                    return;
                }
                View view = ad.getSplashView();
                // The ad view is shown only if both it and the bound container exist. Otherwise
                // the splash is skipped.
                if (view != null && mSplashContainer != null) {
                    mSplashContainer.setVisibility(View.VISIBLE);
                    //把SplashView 添加到ViewGroup中
                    mSplashContainer.removeAllViews();
                    mSplashContainer.addView(view);
                } else {
                    goToMainActivity();
                }
                //设置splash的互动监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d(TAG, "onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d(TAG, "onAdShow");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d(TAG, "onAdSkip");
                        goToMainActivity();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d(TAG, "onAdTimeOver");
                        goToMainActivity();
                    }
                });
                // The download listener is attached only for ads whose interaction type is a
                // download.
                if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        // Flips to true on the first onDownloadActive call and stays true.
                        boolean hasShow = false;

                        @Override
                        public void onIdle() {

                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!hasShow) {
                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        }
                    });
                }
            }
        }, 2500);
    }

    /**
     * Opens MainActivity with no extras and finishes, so going back does not return to the splash
     * screen.
     */
    private void goToMainActivity() {
        turnToNextActivity(MainActivity.class, null);
        finish();
    }

}
