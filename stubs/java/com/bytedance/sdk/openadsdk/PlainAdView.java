// Stand-in for the ByteDance ad SDK (not served in this build): builds the plain solid view, labelled 广告, that every ad shows.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

final class PlainAdView {
    /** Browser-type ads: nothing is downloaded. */
    static final int INTERACTION_TYPE_BROWSER = 2;

    private PlainAdView() {
    }

    static TextView create(Context context) {
        TextView view = new TextView(context);
        view.setText("广告");
        view.setTextColor(Color.WHITE);
        view.setTextSize(24);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.rgb(0x33, 0x66, 0x99));
        return view;
    }
}
