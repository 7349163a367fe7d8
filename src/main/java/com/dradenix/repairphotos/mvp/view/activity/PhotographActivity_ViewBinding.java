/*
 * Connects PhotographActivity's layout views to its fields and sends clicks on six of them to its
 * single onClick, which tells them apart by view id. The one-argument constructor uses the
 * window's decor view as the search root. Each clickable view is also kept here so unbind can
 * detach its listener before clearing every field.
 */
package com.dradenix.repairphotos.mvp.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradenix.repairphotos.R;
import com.dradenix.repairphotos.camera.Camera2SurfaceView;

public class PhotographActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private PhotographActivity target;
    /**
     * This and the next five fields hold the clickable views, one per listener, so unbind can
     * remove each listener.
     */
    private View view2131230890;
    private View view2131230901;
    private View view2131230899;
    private View view2131230783;
    private View view2131230885;
    private View view2131230900;

    public PhotographActivity_ViewBinding(PhotographActivity activity) {
        // Binding searches the whole window, so it must run after the activity's content view is
        // set.
        this(activity, activity.getWindow().getDecorView());
    }

    public PhotographActivity_ViewBinding(final PhotographActivity target, View source) {
        this.target = target;
        // Lookups go through findRequiredView, so a view absent from the layout makes binding fail
        // instead of leaving a null field.
        View view = Utils.findRequiredView(source, R.id.image_left, "field 'imageLeft' and method 'onClick'");
        target.imageLeft = Utils.castView(view, R.id.image_left, "field 'imageLeft'", ImageView.class);
        this.view2131230890 = view;
        // The debouncing listener forwards the click to the activity's shared onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.image_shanguang, "field 'imageShanguang' and method 'onClick'");
        target.imageShanguang = Utils.castView(view, R.id.image_shanguang, "field 'imageShanguang'", ImageView.class);
        this.view2131230901 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.image_qianhou, "field 'imageQianhou' and method 'onClick'");
        target.imageQianhou = Utils.castView(view, R.id.image_qianhou, "field 'imageQianhou'", ImageView.class);
        this.view2131230899 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These four views take no clicks, so they are only found and cast to their field types.
        target.linearPhoto = Utils.findRequiredViewAsType(source, R.id.linear_photo, "field 'linearPhoto'", LinearLayout.class);
        target.mCameraView = Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'mCameraView'", Camera2SurfaceView.class);
        target.imagePreview = Utils.findRequiredViewAsType(source, R.id.image_preview, "field 'imagePreview'", ImageView.class);
        target.frameYulan = Utils.findRequiredViewAsType(source, R.id.frame_yulan, "field 'frameYulan'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_secai, "field 'btnSecai' and method 'onClick'");
        target.btnSecai = Utils.castView(view, R.id.btn_secai, "field 'btnSecai'", ImageView.class);
        this.view2131230783 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.image_baocun, "field 'imageBaocun' and method 'onClick'");
        target.imageBaocun = Utils.castView(view, R.id.image_baocun, "field 'imageBaocun'", ImageView.class);
        this.view2131230885 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.image_quxiao, "field 'imageQuxiao' and method 'onClick'");
        target.imageQuxiao = Utils.castView(view, R.id.image_quxiao, "field 'imageQuxiao'", ImageView.class);
        this.view2131230900 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PhotographActivity target = this.target;
        // A second unbind throws instead of silently repeating the work.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target reference is cleared first so the guard above catches any later call.
        this.target = null;
        target.imageLeft = null;
        target.imageShanguang = null;
        target.imageQianhou = null;
        target.linearPhoto = null;
        target.mCameraView = null;
        target.imagePreview = null;
        target.frameYulan = null;
        target.btnSecai = null;
        target.imageBaocun = null;
        target.imageQuxiao = null;
        // Each listener is detached before its view reference is dropped, so the views no longer
        // call back into the activity.
        this.view2131230890.setOnClickListener(null);
        this.view2131230890 = null;
        this.view2131230901.setOnClickListener(null);
        this.view2131230901 = null;
        this.view2131230899.setOnClickListener(null);
        this.view2131230899 = null;
        this.view2131230783.setOnClickListener(null);
        this.view2131230783 = null;
        this.view2131230885.setOnClickListener(null);
        this.view2131230885 = null;
        this.view2131230900.setOnClickListener(null);
        this.view2131230900 = null;
    }
}
