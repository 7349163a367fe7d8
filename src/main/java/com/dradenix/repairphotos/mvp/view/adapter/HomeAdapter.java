/*
 * Builds the home screen list, choosing each row's card by its position rather than by the bean's
 * data. Rows of PHOTO_TYPE get a FrameLayout that is emptied and then filled with one of five card
 * layouts for positions 0 to 4, each sized from the screen width. Later positions are hidden.
 * Child click ids are registered per card, so the host's item-child click listener receives taps
 * on them.
 */
package com.dradenix.repairphotos.mvp.view.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradenix.repairphotos.R;
import com.dradenix.repairphotos.mvp.model.bean.HomeBean;
import com.dradenix.repairphotos.util.CommonUtil;
import com.dradenix.repairphotos.widget.CustomDialog;

import java.util.List;

public class HomeAdapter extends BaseMultiItemQuickAdapter<HomeBean, BaseViewHolder> {
    private CustomDialog customDialog;

    /**
     * addItemType maps each HomeBean type to the layout inflated for its holder.
     */
    public HomeAdapter(List<HomeBean> data) {
        super(data);
        //必须绑定一个type
        addItemType(HomeBean.PHOTO_TYPE, R.layout.item_layout_photo);
        //可以绑定多个type
        addItemType(HomeBean.VIDEO_TYPE, R.layout.item_layout_video);

    }

    @Override
    protected void convert(BaseViewHolder helper, final HomeBean item) {
        // Only HomeBean.PHOTO_TYPE rows are bound; any other view type gets no binding.
        switch (helper.getItemViewType()) {
            case HomeBean.PHOTO_TYPE:
                FrameLayout frameLayout = helper.getView(R.id.item_photo_view);
                // A recycled holder still holds the card and visibility of its last position.
                frameLayout.removeAllViews();
                frameLayout.setVisibility(View.VISIBLE);
                // getLayoutPosition is the holder's current place in the list, so the card follows
                // position; the bean's integer list is never read here.
                if (helper.getLayoutPosition() == 0) {
                    // Inflating with a null parent drops the card's own root layout params, so
                    // addView supplies them below.
                    View view = LayoutInflater.from(mContext).inflate(R.layout.item_layout_photo_one, null);
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    // The cast needs mContext to be an Activity. Height is width * 115 / 360 with
                    // integer division: a 1080 px wide screen gives 345 px, and a 720 px one gives
                    // 230 px.
                    int[] screenSize = CommonUtil.getScreenSize((Activity) mContext);
                    layoutParams.width = screenSize[0];
                    layoutParams.height = screenSize[0] * 115 / 360;
                    frameLayout.addView(view, layoutParams);
                    // Registering the id lets the item-child click listener set on this adapter
                    // receive taps on that view.
                    helper.addOnClickListener(R.id.image_background);
                } else if (helper.getLayoutPosition() == 1) {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.item_layout_photo_two, null);
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    int[] screenSize = CommonUtil.getScreenSize((Activity) mContext);
                    layoutParams.width = screenSize[0];
                    // Width * 90 / 360 is a quarter of the width: 1080 px gives 270 px.
                    layoutParams.height = screenSize[0] * 90 / 360;
                    frameLayout.addView(view, layoutParams);
                    // Two ids are registered on this card, so one row can report two different
                    // child clicks.
                    helper.addOnClickListener(R.id.image_definition).addOnClickListener(R.id.image_childhood);
                } else if (helper.getLayoutPosition() == 2) {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.item_layout_photo_three, null);
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    int[] screenSize = CommonUtil.getScreenSize((Activity) mContext);
                    layoutParams.width = screenSize[0];
                    layoutParams.height = screenSize[0] * 90 / 360;
                    frameLayout.addView(view, layoutParams);
                    helper.addOnClickListener(R.id.image_old_photo);
                } else if (helper.getLayoutPosition() == 3) {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.item_layout_photo_four, null);
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    int[] screenSize = CommonUtil.getScreenSize((Activity) mContext);
                    layoutParams.width = screenSize[0];
                    // Width * 95 / 360: 1080 px gives 285 px, and 1000 px gives 263, as the
                    // division drops the remainder.
                    layoutParams.height = screenSize[0] * 95 / 360;
                    frameLayout.addView(view, layoutParams);
                    helper.addOnClickListener(R.id.image_Comic).addOnClickListener(R.id.image_Age);
                } else if (helper.getLayoutPosition() == 4) {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.item_layout_photo_five, null);
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    int[] screenSize = CommonUtil.getScreenSize((Activity) mContext);
                    layoutParams.width = screenSize[0];
                    layoutParams.height = screenSize[0] * 115 / 360;
                    frameLayout.addView(view, layoutParams);
                    helper.addOnClickListener(R.id.image_clothes).addOnClickListener(R.id.image_magic);
                } else {
                    // Positions past 4 show no card; with GONE the row takes no space, so extra
                    // beans add nothing visible.
                    frameLayout.setVisibility(View.GONE);
                }
                break;

        }
    }
}
