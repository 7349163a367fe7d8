// Stand-in for the ByteDance ad SDK (not served in this build): makes TTAdNative loaders that deliver plain local ads on the main looper.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class TTAdManager {
    private static final String TAG = "TTAdManager";
    private static final int ERROR_NO_CODE_ID = 1;

    private final TTAdConfig config;

    TTAdManager(TTAdConfig config) {
        this.config = config;
    }

    public TTAdNative createAdNative(Context context) {
        return new AdNative(context);
    }

    /**
     * Only a log line is written here, whereas the real SDK asks the user at runtime for the
     * permissions it uses.
     */
    public void requestPermissionIfNecessary(Context context) {
        // These plain ads need no extra permission.
        Log.d(TAG, "requestPermissionIfNecessary: nothing to ask for app " + config.getAppId());
    }

    private static class AdNative implements TTAdNative {
        private final Context context;
        private final Handler handler = new Handler(Looper.getMainLooper());

        AdNative(Context context) {
            this.context = context;
        }

        /**
         * The timeout argument is ignored and onTimeout is never called, whereas the real SDK
         * calls onTimeout when loading takes longer than timeout milliseconds.
         */
        @Override
        public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
            // The ad is built locally, well within any timeout.
            handler.post(() -> {
                if (TextUtils.isEmpty(adSlot.getCodeId())) {
                    listener.onError(ERROR_NO_CODE_ID, "ad slot has no code id");
                } else {
                    listener.onSplashAdLoad(new TTSplashAd(context));
                }
            });
        }

        @Override
        public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
            handler.post(() -> {
                if (TextUtils.isEmpty(adSlot.getCodeId())) {
                    listener.onError(ERROR_NO_CODE_ID, "ad slot has no code id");
                    return;
                }
                List<TTNativeExpressAd> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(1, adSlot.getAdCount()); i++) {
                    ads.add(new TTNativeExpressAd(context, adSlot.getExpressViewWidth(), adSlot.getExpressViewHeight()));
                }
                listener.onNativeExpressAdLoad(ads);
            });
        }

        @Override
        public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
            handler.post(() -> {
                if (TextUtils.isEmpty(adSlot.getCodeId())) {
                    listener.onError(ERROR_NO_CODE_ID, "ad slot has no code id");
                    return;
                }
                listener.onRewardVideoAdLoad(new TTRewardVideoAd());
                listener.onRewardVideoCached();
            });
        }
    }
}
