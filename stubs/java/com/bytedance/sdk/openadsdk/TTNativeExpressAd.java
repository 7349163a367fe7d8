// Stand-in for the ByteDance ad SDK (not served in this build): an express ad that renders a plain view of the requested size and reports show and clicks.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class TTNativeExpressAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final float widthDp;
    private final float heightDp;
    private View adView;
    private AdInteractionListener listener;

    TTNativeExpressAd(Context context, float widthDp, float heightDp) {
        this.context = context;
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    public void setExpressInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /** Builds the ad view and posts onRenderSuccess with it and its size in dp. */
    public void render() {
        if (adView == null) {
            float density = context.getResources().getDisplayMetrics().density;
            adView = PlainAdView.create(context);
            adView.setLayoutParams(new ViewGroup.LayoutParams(toPx(widthDp, density), toPx(heightDp, density)));
            adView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClicked(v, getInteractionType());
                }
            });
        }
        handler.post(() -> {
            if (listener != null) {
                listener.onRenderSuccess(adView, widthDp, heightDp);
            }
        });
    }

    public void showInteractionExpressAd(Activity activity) {
        handler.post(() -> {
            if (listener != null && adView != null) {
                listener.onAdShow(adView, getInteractionType());
            }
        });
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        // These plain ads offer no dislike menu, so the callback is never called.
    }

    public int getInteractionType() {
        return PlainAdView.INTERACTION_TYPE_BROWSER;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        // Plain ads never download, so the listener is never called.
    }

    private static int toPx(float dp, float density) {
        return dp > 0 ? Math.round(dp * density) : ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);

        void onAdDismiss();
    }
}
