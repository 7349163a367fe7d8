/*
 * Shows a two-column grid of backdrops read from a bundled JSON asset and filtered by the category
 * code passed in the fragment's arguments. It sends a tapped backdrop on to photo capture. A tap
 * goes straight to PhotographActivity when the reward manager reports that a reward period is
 * running. Otherwise a dialog offers a reward video or a plain continue. The tapped index is kept
 * in position and the chosen backdrop path in Backdropimagepath. When capture returns, both the
 * backdrop path and the new photo path are handed to BackdropActivity.
 */
package com.dradenix.repairphotos.mvp.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.google.gson.Gson;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.permission.InvokeListener;
import com.dradenix.repairphotos.R;
import com.dradenix.repairphotos.base.SimpleFragment;
import com.dradenix.repairphotos.mvp.model.bean.BackdropBean;
import com.dradenix.repairphotos.mvp.view.activity.BackdropActivity;
import com.dradenix.repairphotos.mvp.view.activity.PhotographActivity;
import com.dradenix.repairphotos.mvp.view.adapter.BackdropAdapter;
import com.dradenix.repairphotos.tt.reward.RewardMagager;
import com.dradenix.repairphotos.tt.reward.RewardVideoAdListener;
import com.dradenix.repairphotos.util.LogUtil;
import com.dradenix.repairphotos.util.ToastUtil;
import com.dradenix.repairphotos.widget.CustomotherDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class NewsDetailFragment extends SimpleFragment implements TakePhoto.TakeResultListener, InvokeListener, CustomotherDialog.OnItemIdClick {
    @BindView(R.id.view_main)
    RecyclerView viewMain;

    private List<BackdropBean.DataBean> backdropBeans = new ArrayList<>();
    private String mNewsId;
    /**
     * Argument key for the category code; newInstance writes it and onCreate reads it into
     * mNewsId.
     */
    private static final String EXTRA_NEWS_ID = "code";
    /**
     * The backdrop path picked in setIntent, held here until onActivityResult forwards it.
     */
    String Backdropimagepath=null;
    /**
     * Request code that matches the PhotographActivity launch to its result.
     */
    public final int REQUESTCODE_FROM_MAIN_TO_DETA = 2;
    private TakePhoto takePhoto;
    /**
     * Index of the last tapped grid item, shared by the click listener, the dialog handler and the
     * reward callback.
     */
    private int position = 0;

    private BackdropAdapter backdropAdapter;
    private RewardMagager rewardMagager;

    public static NewsDetailFragment newInstance(String newsId) {
        NewsDetailFragment fragment = new NewsDetailFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_NEWS_ID, newsId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mNewsId = getArguments().getString(EXTRA_NEWS_ID);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news_detail;
    }

    @Override
    protected void initEventAndData() {
        viewMain.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        String json = getJson(getActivity(), "RGBColorData.json");
        Gson gson = new Gson();
        BackdropBean backdropbean = gson.fromJson(json, BackdropBean.class);

        // A backdrop is kept when its sortId equals mNewsId, and every entry is kept when mNewsId
        // is "0". For example, with code "2" only entries whose sortId is "2" are kept.
        for (int i = 0; i < backdropbean.getData().size(); i++) {
            if (backdropbean.getData().get(i).getSortId() != null && backdropbean.getData().get(i).getSortId().equals(mNewsId)) {
                backdropBeans.add(backdropbean.getData().get(i));
            } else if (mNewsId.equals("0")) {
                backdropBeans.add(backdropbean.getData().get(i));
            }
        }
        backdropAdapter = new BackdropAdapter(backdropBeans);
        viewMain.setAdapter(backdropAdapter);
        // The lambda reads rewardMagager, which is assigned further down in this method; the
        // lambda runs only on a tap, after that assignment.
        backdropAdapter.setOnItemClickListener((adapter, view, position) -> {
            this.position=position;
            if(rewardMagager.isShowRewardTime()){
                setIntent(position);
            }else{
                // Opens dialog type 1 with two buttons; the id of the pressed button comes back
                // through itemIds.
                new CustomotherDialog(mActivity, R.style.dialog, R.layout.diglog_item_background
                        , new int[]{R.id.tv_bg_advertisement, R.id.tv_bg_want}, this, 1).show();
            }
        });

        takePhoto = getTakePhoto();
        rewardMagager = new RewardMagager(mActivity);
        // The reward video is set up and loaded before any tap, so the dialog can show it later.
        rewardMagager.initAd();
        //加载激励视频
        rewardMagager.loadAd();
    }

    private void setIntent(int position){
        // The backdrop is recorded now because the capture result arrives in a later callback and
        // carries only the photo path.
        Backdropimagepath = backdropBeans.get(position).getBackdropPath();
        Intent intent = new Intent(getActivity(), PhotographActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("imageTypes", 1);
        intent.putExtras(bundle);
        // Starting the activity from the fragment delivers its result to this fragment's
        // onActivityResult.
        startActivityForResult(intent, REQUESTCODE_FROM_MAIN_TO_DETA);
    }


    private void showRewardVideo(){
        // Once the reward is verified, the next ad is loaded and the stored position is opened,
        // whatever boolean the callback passes.
        rewardMagager.showAd(new RewardVideoAdListener() {
            @Override
            public void onRewardVerify(boolean b) {
                rewardMagager.loadAd();
                ToastUtil.getInstance(mActivity).show("恭喜你获得限时免费2分钟");
                setIntent(position);
            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdClick() {

            }
            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onAdClose() {

            }

            @Override
            public void onError() {

            }

        });
    }

    /**
     * 接受返回的值 在这里就跳转
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for this request code are handled, and a result other than RESULT_OK is
        // only logged.
        if (requestCode == REQUESTCODE_FROM_MAIN_TO_DETA) {
            if (resultCode == Activity.RESULT_OK) {
                //这里进行二次挖图
                String imagepath = data.getStringExtra("imagepaths");
                LogUtil.d("wang走这里了吗？" + imagepath);
                Intent intent = new Intent(getActivity(), BackdropActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("Backdropimagepath", Backdropimagepath);
                bundle.putString("imagePathMy", imagepath);
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                LogUtil.d("wang" + "imageColorsh");
            }
        }
    }


    /**
     * Reads an asset line by line and joins the lines with no separator between them. On
     * IOException it prints the stack trace and returns whatever was read, which may be an empty
     * string.
     */
    public static String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        // try-with-resources closes the reader, and with it the asset stream, even when reading
        // fails.
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    @Override
    public void itemIds(View view, int viewId, int type) {
        // The first button plays a reward video before continuing; the second continues straight
        // to capture with the stored position.
        switch (viewId) {
            case R.id.tv_bg_advertisement://限时免费
                 showRewardVideo();//显示广告
                break;
            case R.id.tv_bg_want://去抠一张
                setIntent(position);
                break;
        }
    }
}
