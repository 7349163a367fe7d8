/*
 * Wraps the ad SDK's rewarded video. loadAd fetches one ad into mttRewardVideoAd, and show hands
 * it to the SDK with a listener that forwards events to the caller's RewardVideoAdListener. When
 * no ad is ready, showAd and loadAndShow park the caller's listener in mPendingListener, and the
 * load callback then shows the ad or reports an error. mLoading lets only one load run at a time.
 * The activity the ad is shown in is found by unwrapping the Context given at construction.
 */
package com.dradenix.repairphotos.tt.reward;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.SystemClock;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.dradenix.repairphotos.tt.manager.TTAdManagerHolder;
import com.dradenix.repairphotos.util.LogUtil;

/**
 * Loads and shows the rewarded video ad. A verified reward opens a 2 minute free period, shared by
 * every instance, which isShowRewardTime reports.
 */
public class RewardMagager {

    /**
     * Slot id sent with every load request.
     */
    private static final String CODE_ID = "YOUR_REWARD_CODE_ID";
    /** 限时免费2分钟 */
    private static final long FREE_TIME = 2 * 60 * 1000L;
    /** elapsedRealtime of the last verified reward, -1 when none. */
    private static long sRewardTime = -1;

    /**
     * Must be an Activity or wrap one; otherwise show reports onError.
     */
    private Context mContext;
    private TTAdNative mTTAdNative;
    private TTRewardVideoAd mttRewardVideoAd;
    /**
     * True from the start of a load until either load callback runs; a loadAd call in between does
     * nothing.
     */
    private boolean mLoading;
    /** Set when an ad must be shown as soon as the running load finishes. */
    private RewardVideoAdListener mPendingListener;

    public RewardMagager(Context context) {
        mContext = context;
    }

    /**
     * Creates the SDK loader lazily; TTAdManagerHolder.get throws IllegalStateException unless the
     * SDK was initialised first.
     */
    public void initAd() {
        if (mTTAdNative == null) {
            mTTAdNative = TTAdManagerHolder.get().createAdNative(mContext);
        }
    }

    /**
     * Loads an ad in advance; showAd then shows it.
     */
    public void loadAd() {
        initAd();
        // A running load is not restarted; its callback also serves any listener set in
        // mPendingListener meanwhile.
        if (mLoading) {
            return;
        }
        mLoading = true;
        // Requests a single portrait ad with 1080x1920 as the accepted image size.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(CODE_ID)
                .setImageAcceptedSize(1080, 1920)
                .setAdCount(1)
                .setOrientation(TTAdConstant.VERTICAL)
                .build();
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtil.e("reward video load error: " + code + " " + message);
                mLoading = false;
                // The pending listener is taken and cleared before it is told, so a new request
                // made from inside onError starts clean.
                RewardVideoAdListener listener = mPendingListener;
                mPendingListener = null;
                if (listener != null) {
                    listener.onError();
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                mLoading = false;
                // With no listener waiting, the ad stays here until showAd; otherwise it is shown
                // at once, and show clears it.
                mttRewardVideoAd = ad;
                RewardVideoAdListener listener = mPendingListener;
                mPendingListener = null;
                if (listener != null) {
                    show(listener);
                }
            }

            @Override
            public void onRewardVideoCached() {
                LogUtil.d("reward video cached");
            }
        });
    }

    /**
     * Shows the ad loaded by loadAd; when none is loaded yet, loads one and shows it.
     */
    public void showAd(RewardVideoAdListener listener) {
        // A preloaded ad is used directly; otherwise the listener waits for a fresh load.
        if (mttRewardVideoAd != null) {
            show(listener);
        } else {
            loadAndShow(listener);
        }
    }

    /**
     * Loads an ad and shows it once it has loaded.
     */
    public void loadAndShow(RewardVideoAdListener listener) {
        // Replaces any listener already waiting, which then hears nothing; if a load is running,
        // loadAd returns early and that load's callback serves this listener.
        mPendingListener = listener;
        loadAd();
    }

    /**
     * True for 2 minutes after a verified reward.
     */
    public boolean isShowRewardTime() {
        // Example: a reward at elapsedRealtime 10,000 ms gives true up to 129,999 and false from
        // 130,000. elapsedRealtime keeps counting through sleep and ignores wall-clock changes.
        return sRewardTime >= 0 && SystemClock.elapsedRealtime() - sRewardTime < FREE_TIME;
    }

    private void show(final RewardVideoAdListener listener) {
        TTRewardVideoAd ad = mttRewardVideoAd;
        // An ad is shown only once.
        mttRewardVideoAd = null;
        // When no activity is found, the ad taken above is still dropped, so the next showAd loads
        // a new one.
        Activity activity = findActivity(mContext);
        if (ad == null || activity == null) {
            LogUtil.e("reward video: no ad or no activity to show it in");
            if (listener != null) {
                listener.onError();
            }
            return;
        }
        // A new interaction listener is attached for each show; each SDK callback is passed on to
        // the caller, and a null caller gets nothing.
        ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                if (listener != null) {
                    listener.onAdShow();
                }
            }

            @Override
            public void onAdVideoBarClick() {
                if (listener != null) {
                    listener.onAdClick();
                }
            }

            @Override
            public void onAdClose() {
                if (listener != null) {
                    listener.onAdClose();
                }
            }

            @Override
            public void onVideoComplete() {
                if (listener != null) {
                    listener.onVideoComplete();
                }
            }

            @Override
            public void onVideoError() {
                if (listener != null) {
                    listener.onError();
                }
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                LogUtil.d("reward verify: " + rewardVerify + " " + rewardAmount + " " + rewardName);
                if (rewardVerify) {
                    // Only a verified reward restarts the free period; an unverified one leaves
                    // the earlier time as it was.
                    sRewardTime = SystemClock.elapsedRealtime();
                }
                if (listener != null) {
                    listener.onRewardVerify(rewardVerify);
                }
            }

            @Override
            public void onSkippedVideo() {
                LogUtil.d("reward video skipped");
            }
        });
        ad.showRewardVideoAd(activity);
    }

    /**
     * Walks down the ContextWrapper base contexts until an Activity is found. It returns null at a
     * non-wrapper, or at a wrapper whose base is itself, which would otherwise loop forever.
     */
    private static Activity findActivity(Context context) {
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base == context) {
                return null;
            }
            context = base;
        }
        return null;
    }
}
