/*
 * Runs the home tab: fills a RecyclerView with five photo rows through HomeAdapter and maps taps
 * on the cards' child views to feature numbers. For most features it asks for the camera
 * permission, then shows CustomotherDialog, which calls itemIds back with the chosen button and
 * feature number. The itemType field carries that number across the dialog and the reward-video
 * callback, and setIntentstart clears it to 0 after starting the photo or fuse screen.
 * initEventAndData must run before any tap, since it creates rewardMagager.
 */
package com.dradenix.repairphotos.mvp.view.fragment;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.permission.InvokeListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dradenix.repairphotos.R;
import com.dradenix.repairphotos.base.SimpleFragment;
import com.dradenix.repairphotos.mvp.model.bean.HomeBean;
import com.dradenix.repairphotos.mvp.view.activity.FuseActivity;
import com.dradenix.repairphotos.mvp.view.activity.MainActivity;
import com.dradenix.repairphotos.mvp.view.activity.PhotographActivity;
import com.dradenix.repairphotos.mvp.view.adapter.HomeAdapter;
import com.dradenix.repairphotos.tt.reward.RewardMagager;
import com.dradenix.repairphotos.tt.reward.RewardVideoAdListener;
import com.dradenix.repairphotos.util.ToastUtil;
import com.dradenix.repairphotos.widget.CommonObserver;
import com.dradenix.repairphotos.widget.CustomotherDialog;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends SimpleFragment implements CustomotherDialog.OnItemIdClick,
        TakePhoto.TakeResultListener, InvokeListener {

    /**
     * Set by HomeFragment_ViewBinding from home_recyclerview.
     */
    RecyclerView homeRecyclerview;
    private List<HomeBean> homeBeans = new ArrayList();

    private TakePhoto takePhoto;
    /**
     * Feature number of the pending action; 0 at start and after setIntentstart.
     */
    private int itemType = 0;
    private CustomotherDialog customotherDialog;

    private RewardMagager rewardMagager;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }


    @Override
    protected void initEventAndData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        homeRecyclerview.setLayoutManager(linearLayoutManager);
        // Each add below appends the same HomeBean object, so the list ends with five entries that
        // all hold the last setType and setIntegerList; HomeAdapter picks cards by position, so
        // five entries give the five cards.
        HomeBean homeBean = new HomeBean();
        List<Integer> mipmap = new ArrayList();
        mipmap.add(R.mipmap.ic_age);
        homeBean.setType(HomeBean.PHOTO_TYPE);
        homeBean.setIntegerList(mipmap);
        homeBeans.add(homeBean);

        List<Integer> mipmap_repair = new ArrayList();
        mipmap_repair.add(R.mipmap.ic_repair);
        mipmap_repair.add(R.mipmap.ic_age);
        homeBean.setType(HomeBean.PHOTO_TYPE);
        homeBean.setIntegerList(mipmap_repair);
        homeBeans.add(homeBean);

        List<Integer> mipmap_old = new ArrayList();
        mipmap_old.add(R.mipmap.ic_age);
        homeBean.setType(HomeBean.PHOTO_TYPE);
        homeBean.setIntegerList(mipmap_old);
        homeBeans.add(homeBean);


        List<Integer> mipmap_Comic = new ArrayList();
        mipmap_Comic.add(R.mipmap.ic_age);
        mipmap_Comic.add(R.mipmap.ic_repair);

        homeBean.setType(HomeBean.PHOTO_TYPE);
        homeBean.setIntegerList(mipmap_Comic);
        homeBeans.add(homeBean);

        List<Integer> mipmap_video = new ArrayList();
        mipmap_video.add(R.mipmap.ic_age);
        homeBean.setType(HomeBean.PHOTO_TYPE);
        homeBean.setIntegerList(mipmap_video);
        homeBeans.add(homeBean);




        HomeAdapter homeAdapter = new HomeAdapter(homeBeans);
        homeRecyclerview.setAdapter(homeAdapter);
        homeAdapter.notifyDataSetChanged();
        // Each child id maps to a feature number: the background card switches MainActivity's tab
        // directly, and the others open the dialog with a number from 2 to 8.
        homeAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.image_background://背景换底
                    // The cast in the next step needs this fragment to be hosted by MainActivity.
                    itemType = 1;
                    ((MainActivity)getActivity()).setCurrentTab();
                    break;
                case R.id.image_definition://清晰度
                    openDialogs(2);
                    break;
                case R.id.image_childhood://儿童时期
                    openDialogs(3);
                    break;
                case R.id.image_old_photo://老照片
                    openDialogs(4);
                    break;
                case R.id.image_clothes://一键换衣
                    openDialogs(7);
                    break;
                case R.id.image_Age://鹤发重颜
                    openDialogs(6);
                    break;
                case R.id.image_magic://魔术大头贴
                    openDialogs(8);
                    break;
                case R.id.image_Comic://漫画效果
                    openDialogs(5);
                    break;

                default:
                    break;
            }
        });
        //获取TakePhoto实例
        takePhoto = getTakePhoto();
        // initAd and loadAd run once here, before any showAd call; onRewardVerify calls loadAd
        // again after each reward.
        rewardMagager = new RewardMagager(mActivity);
        rewardMagager.initAd();
        rewardMagager.loadAd();

    }

    /**
     * featureType is the feature number, from 2 to 8. It is passed through the dialog and comes
     * back in itemIds.
     */
    private void openDialogs(int featureType) {
        RxPermissions rxPermissions = new RxPermissions(mActivity);
        // The request result arrives in onNext; the dialog is built only when the camera
        // permission is granted, and featureType goes with it.
        rxPermissions.request(Manifest.permission.CAMERA).subscribe(new CommonObserver<Boolean>() {

            @Override
            public void onNext(Boolean granted) {
                if (granted) {
                    //执行操作
                    customotherDialog = new CustomotherDialog(mActivity, R.style.dialog, R.layout.diglog_item_other, new int[]{R.id.linear_other_bg, R.id.tv_other_mc, R.id.tv_other_advertisement, R.id.tv_other_want}, HomeFragment.this, featureType);
                    customotherDialog.show();
                } else {
                    //权限不通过，跳转到应用设置里面
                    ToastUtil.getInstance(mContext).show("为保证功能正常使用，请开启相机权限");
                    // Starting the settings screen can throw when no activity handles the action;
                    // the exception is only printed.
                    try {
                        Intent localIntent = new Intent();
                        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        localIntent.setData(Uri.fromParts("package", mActivity.getPackageName(), null));
                        startActivity(localIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    //dialog里面的点击事件
    @Override
    public void itemIds(View contentView, int viewId, int itemType) {
        // viewId is the id of the view clicked in the dialog; ids not listed here are ignored.
        switch (viewId) {
            // The advertisement button stores the feature number before the ad is shown, because
            // the reward callback reads it later from the field.
            case R.id.tv_other_advertisement:
                this.itemType = itemType;
                showRewardVideo();
                break;
            case R.id.tv_other_want:
                this.itemType = itemType;
                // Feature 7 opens FuseActivity directly without the imageTypes extra; other
                // features go through setIntentstart.
                if(itemType == 7){
                    startActivity(new Intent(getActivity(), FuseActivity.class));
                    this.itemType = 0;
                }else {
                    setIntentstart(itemType);
                    this.itemType = itemType;
                }
                break;
        }
    }

    /**
     * 展示激励视频广告
     */
    private void showRewardVideo() {
        // Only onRewardVerify acts; the other callbacks do nothing, so a closed or failed ad
        // starts no screen and leaves itemType set.
        rewardMagager.showAd(new RewardVideoAdListener() {
            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdClose() {

            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onRewardVerify(boolean rewordVerify) {
                //广告播放完成
                rewardMagager.loadAd();//广告加载
                // The feature opened after the reward is the itemType saved when the advertisement
                // button was tapped.
                ToastUtil.getInstance(mActivity).show("恭喜你获得限时免费2分钟");
                setIntentstart(itemType);
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * PhotographActivity reads the feature number from the "imageTypes" extra; feature 7 is
     * FuseActivity, as tv_other_want opens it.
     */
    private void setIntentstart(int featureType) {
        // Example: feature 4 starts PhotographActivity with imageTypes = 4; feature 7 starts
        // FuseActivity with imageTypes = 7.
        Intent intent = new Intent(getActivity(), featureType == 7 ? FuseActivity.class : PhotographActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("imageTypes", featureType);
        intent.putExtras(bundle);
        startActivity(intent);
        // Clearing to 0 marks that no feature is pending once the screen is started.
        itemType = 0;
    }

}
