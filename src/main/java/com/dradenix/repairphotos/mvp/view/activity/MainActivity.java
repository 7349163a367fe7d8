/*
 * The main screen builds one tab per MainTab constant. On first launch it gets a token and checks
 * permissions only after the user accepts the agreement dialog; on later launches it does so at
 * once. That same step registers a screen-off receiver that opens LockScreenActivity. It also
 * starts WakeUpService and preloads a rewarded ad. The presenter's token is stored in
 * BaiduAiManager.APP_TOKEN, where HighDefinitionActivity reads it for its request.
 */
package com.dradenix.repairphotos.mvp.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.dradenix.repairphotos.R;
import com.dradenix.repairphotos.app.MainTab;
import com.dradenix.repairphotos.app.MyApp;
import com.dradenix.repairphotos.baidu.BaiduAiManager;
import com.dradenix.repairphotos.base.BaseActivity;
import com.dradenix.repairphotos.mvp.contract.MainContract;
import com.dradenix.repairphotos.mvp.model.prefs.ImplPreferencesHelper;
import com.dradenix.repairphotos.mvp.presenter.MainPresenter;
import com.dradenix.repairphotos.service.WakeUpService;
import com.dradenix.repairphotos.tt.reward.RewardMagager;
import com.dradenix.repairphotos.widget.AgreementDialog;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseActivity<MainPresenter> implements MainContract.View {
  @BindView(R.id.content)
  FrameLayout content;
  @BindView(android.R.id.tabcontent)
  FrameLayout tabcontent;
  @BindView(android.R.id.tabhost)
  FragmentTabHost tabhost;
  private LayoutInflater inflater;
  //定义变量判断用户是否是第二次按返回键
  private static Boolean isExit = false;
  /**
   * This is set only after registerReceiver runs. onDestroy checks it because unregistering a
   * receiver that was never registered throws, which would happen if the agreement is never
   * accepted.
   */
  private boolean isScreenOffReceiverRegistered = false;

  @Override
  protected int getLayout() {
    return R.layout.activity_main;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }


  @Override
  protected void initInject() {
    getActivityComponent().inject(this);
  }

  @Override
  protected void initEventAndData() {

    inflater = LayoutInflater.from(this);
    // Tab fragments are placed in the view with id content, and setup must come before any tab is
    // added.
    tabhost.setup(this, getSupportFragmentManager(), R.id.content);
//去除分割线
    tabhost.getTabWidget().setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
    initTab();
    // Tab 0 is the first MainTab constant, because initTab adds the tabs in declaration order.
    tabhost.setCurrentTab(0);
    if (new ImplPreferencesHelper().IsFirst()) {
      AgreementDialog agreementDialog = new AgreementDialog(mContext, new AgreementDialog.OnClickListener() {
        @Override
        public void agreeSuccess() {
          mPresenter.getToken();
          mPresenter.checkPermissions(MainActivity.this);
          setLockPage();
        }

        // Declining does nothing, so this launch gets no token, no permission check and no
        // screen-off receiver.
        @Override
        public void agreeFail() {
        }
      });
      agreementDialog.show();
    } else {
      mPresenter.getToken();
      mPresenter.checkPermissions(MainActivity.this);
      setLockPage();
    }
    //启动后台服务
    startService(new Intent(this, WakeUpService.class));
    //预加载激励视频广告
    RewardMagager rewardMagager = new RewardMagager(mContext);
    rewardMagager.initAd();
    rewardMagager.loadAd();
  }

  private BroadcastReceiver mScreenOffReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // The filter lists only screen-off, but the action is still checked before the lock screen
      // starts.
      if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
        Intent mIntent = new Intent(context, LockScreenActivity.class);
        // The lock screen opens in a new task and is left out of the recent apps list.
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        startActivity(mIntent);
      }
    }
  };

  private void setLockPage() {
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
    // Screen-off broadcasts reach only receivers registered at run time, like this one. It
    // receives them only while this activity is alive, because onDestroy unregisters it.
    registerReceiver(mScreenOffReceiver, intentFilter);
    isScreenOffReceiverRegistered = true;
  }

  public void setCurrentTab(){
    // Selects the second tab, which is index 1 in MainTab order.
    tabhost.setCurrentTab(1);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  private void initTab() {
    MainTab[] tabs = MainTab.values();
    final int size = tabs.length;
    for (int i = 0; i < size; i++) {
      MainTab tab = tabs[i];
      // The tab's tag is its name string, and getFragment supplies the fragment class, which is
      // added with no arguments.
      TabHost.TabSpec tabSpec = tabhost.newTabSpec(getString(tab.getName()));
      tabSpec.setIndicator(CreateView(tab));
      tabhost.addTab(tabSpec, tab.getFragment(), null);
    }
  }

  private View CreateView(MainTab tab) {
    // The view is inflated with a null parent, and the tab widget supplies its layout params when
    // it adds the indicator.
    View view = inflater.inflate(R.layout.tab_indicator, null);
    ImageView imageView = (ImageView) view.findViewById(R.id.tab_icon);
    imageView.setBackgroundResource(tab.getIcon());
    TextView title = (TextView) view.findViewById(R.id.tab_name);
    title.setText(tab.getName());
    return view;
  }

    /**
     * 当用户按下返回键时，会执行这个方法
     */
    @Override
    public void onBackPressed() {
        exitBy2Click();
    }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (isScreenOffReceiverRegistered) {
      unregisterReceiver(mScreenOffReceiver);
      isScreenOffReceiverRegistered = false;
    }
  }

    /**
     * Two presses within 2000 ms exit the app. The first press sets the static isExit and starts a
     * Timer that clears it after 2000 ms. A second press at 1500 ms finds it true and calls
     * exitApp. A press at 2500 ms starts over and shows the toast again.
     */
    private void exitBy2Click(){
        Timer timer = null;
        if (!isExit){
            isExit = true;
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_LONG).show();
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000);
        }else {
            MyApp.getInstance().exitApp();
        }
    }
  @Override
  public void checkPermissionBack() {

  }

  @Override
  public void setToken(String token) {
    BaiduAiManager.APP_TOKEN = token;
  }
  /**
   * The back key returns true and moves the task to the background instead of finishing; other
   * keys, such as volume, get the default handling.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {

    //back键不退出activity，而是转入后台
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
      // A repeat count of 0 means only the first down event of a held key moves the task to the
      // back.
      moveTaskToBack(true);

    }

    return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
  }
}
