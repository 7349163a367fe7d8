/*
 * A lock-screen activity that can appear over the keyguard, hosts LockScreenFragment and finishes
 * when the user swipes back.
 */
package com.dradenix.repairphotos.mvp.view.activity;

import android.view.WindowManager;

import butterknife.BindView;

import com.dradenix.repairphotos.R;
import com.dradenix.repairphotos.base.SimpleActivity;
import com.dradenix.repairphotos.mvp.view.fragment.LockScreenFragment;
import com.dradenix.repairphotos.widget.SwipeBackLayout;

/**
 * 锁屏界面
 */
public class LockScreenActivity extends SimpleActivity {
    @BindView(R.id.ll_view)
    SwipeBackLayout ll_view;

    @Override
    protected int getLayout() {
        // The window flags are added before the layout id is returned, so they are set whenever
        // the layout is requested. They let the activity show over the keyguard and dismiss it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        return R.layout.activity_lock_screen;
    }

    @Override
    protected void initEventAndData() {
        changeFragment(new LockScreenFragment(),false,false);
        ll_view.setSwipeBackListener(new SwipeBackLayout.SwipeBackFinishActivityListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
