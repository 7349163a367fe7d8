/*
 * Builds a lock-screen page whose background is the system wallpaper, with date and time texts set
 * once from the current clock and a shimmer animation that runs while the fragment is resumed. It
 * then requests one template interaction ad sized to the screen width. When it loads, the first ad
 * is kept in mTTAd, listeners are bound and it is rendered. On render success the ad view is
 * placed in lockView and shown as an interaction ad. The wallpaper reference is dropped in
 * onDestroy.
 */
package com.dradenix.repairphotos.mvp.view.fragment;

import android.app.WallpaperManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.dradenix.repairphotos.R;
import com.dradenix.repairphotos.base.SimpleFragment;
import com.dradenix.repairphotos.tt.manager.TTAdManagerHolder;
import com.dradenix.repairphotos.util.CommonUtil;
import com.dradenix.repairphotos.util.DateUtil;
import com.dradenix.repairphotos.util.LogUtil;
import com.dradenix.repairphotos.util.Utils;
import com.dradenix.repairphotos.widget.ShimmerFrameLayout;

import java.util.List;

public class LockScreenFragment extends SimpleFragment {

    /**
     * The five view fields are assigned by LockScreenFragment_ViewBinding.
     */
    LinearLayout lockView;
    RelativeLayout lockPageLayout;
    TextView lockDate;
    ShimmerFrameLayout shimmer;
    TextView lockTime;

    Drawable wallpaperDrawable;
    /**
     * mTTAdNative is created in initTTSDKConfig and must exist before loadInteractionExpressAd
     * runs.
     */
    private TTAdNative mTTAdNative;
    private TTNativeExpressAd mTTAd;

    /**
     * Set on the first onDownloadActive callback only, so the branch inside runs once per
     * fragment.
     */
    private boolean mHasShowDownloadActive = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lock_screen;
    }

    @Override
    protected void initEventAndData() {
        //获得当前系统默认壁纸
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(mActivity);
        wallpaperDrawable = wallpaperManager.getDrawable();
        lockPageLayout.setBackgroundDrawable(wallpaperDrawable);

        // The texts are set only here, from two separate reads of the clock, and are not refreshed
        // while the page stays open.
        lockDate.setText(DateUtil.longToTime(System.currentTimeMillis(), "MM月dd日 EEEE"));
        lockTime.setText(DateUtil.longToTime(System.currentTimeMillis(), "HH:mm"));

        // initTTSDKConfig must come first, because loadInteractionExpressAd calls mTTAdNative,
        // which it creates.
        initTTSDKConfig();
        loadInteractionExpressAd();
    }

    private void initTTSDKConfig() {
        mTTAdNative = TTAdManagerHolder.get().createAdNative(mContext);
        //申请必要的权限
        TTAdManagerHolder.get().requestPermissionIfNecessary(mContext);
    }

    /**
     * 加载插屏广告
     */
    private void loadInteractionExpressAd() {
        // Both the accepted width and height come from screenSize[0] converted by Utils.px2dip, so
        // the requested ad area is square and as wide as the screen.
        int[] screenSize = CommonUtil.getScreenSize(mActivity);
        //2.创建一个广告请求参数
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_AD_CODE_ID")
                //模板插屏广告需要设置期望个性化模板广告的大小,单位dp
                .setExpressViewAcceptedSize(Utils.px2dip(mContext, screenSize[0]), Utils.px2dip(mContext, screenSize[0]))
                //请求1条广告
                .setAdCount(1)
                .build();

        //3.开始加载
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // Errors are only logged; mTTAd stays unset and nothing is shown.
                LogUtil.i(code + message);
                Log.i("AAA", "onError: " + code + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                Log.i("AAA", "onNativeExpressAdLoad: ");
                // An empty or null result ends here with no ad kept.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                mTTAd = ads.get(0);//保持强引用，不用局部变量
                bindAdListener(mTTAd);
            }
        });
    }

    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
            }

            @Override
            public void onRenderSuccess(View view, float v, float v1) {
                // Clearing lockView first keeps a single ad view inside it if rendering succeeds
                // more than once.
                lockView.removeAllViews();
                lockView.addView(view);//显示在锁屏界面上
                //插屏广告的显示
                mTTAd.showInteractionExpressAd(mActivity);
            }

            @Override
            public void onAdDismiss() {

            }
        });
        // render is called after the interaction listener is set, so onRenderSuccess reaches that
        // listener.
        ad.render();//调用该方法，广告才会显示
        // The dislike callback is bound for every ad, but the download listener below is bound
        // only for download-type ads.
        bindDislike(ad);
        //只有下载类广告才设置下载监听
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;

                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

            }

            @Override
            public void onInstalled(String fileName, String appName) {

            }
        });

    }

    private void bindDislike(TTNativeExpressAd ad) {
        ad.setDislikeCallback(mActivity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {
            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
            }

            @Override
            public void onCancel() {
            }
        });
    }

    private void itemClick() {

        Bundle bundle = new Bundle();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Started here and stopped in onPause, so the shimmer runs only while the page is in the
        // foreground.
        shimmer.startShimmerAnimation();
    }

    @Override
    public void onPause() {
        super.onPause();
        shimmer.stopShimmerAnimation();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //避免锁屏内存过高
        if (wallpaperDrawable != null) {
            // System.gc is only a request; the runtime decides whether to collect.
            wallpaperDrawable = null;
            System.gc();
        }
    }
}
