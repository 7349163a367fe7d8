// Stand-in for the ByteDance ad SDK (not served in this build): a splash ad that reports show once attached, skip on a tap and time-over after 3 s.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class TTSplashAd {
    private static final long SHOW_MILLIS = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final View splashView;
    private AdInteractionListener listener;
    private boolean shown;
    private boolean finished;
    private final Runnable timeOver = () -> {
        if (!finished) {
            finished = true;
            if (listener != null) {
                listener.onAdTimeOver();
            }
        }
    };

    TTSplashAd(Context context) {
        splashView = PlainAdView.create(context);
        splashView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        splashView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!shown) {
                    shown = true;
                    handler.post(() -> {
                        if (listener != null) {
                            listener.onAdShow(splashView, getInteractionType());
                        }
                    });
                }
                if (!finished) {
                    handler.removeCallbacks(timeOver);
                    handler.postDelayed(timeOver, SHOW_MILLIS);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                handler.removeCallbacks(timeOver);
            }
        });
        // A tap anywhere on the view reports onAdSkip, and onAdClicked is never called; in the
        // real SDK a tap on the ad reports onAdClicked and only its skip button reports onAdSkip.
        splashView.setOnClickListener(v -> {
            if (finished) {
                return;
            }
            finished = true;
            handler.removeCallbacks(timeOver);
            if (listener != null) {
                listener.onAdSkip();
            }
        });
    }

    public View getSplashView() {
        return splashView;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public int getInteractionType() {
        return PlainAdView.INTERACTION_TYPE_BROWSER;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        // Plain ads never download, so the listener is never called.
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
