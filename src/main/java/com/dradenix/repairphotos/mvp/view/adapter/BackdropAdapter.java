/*
 * Shows each BackdropBean.DataBean as one item_select_color row: the image at its backdrop path is
 * loaded into image_backdrop and its name is set in tv_backdrop_name.
 */
package com.dradenix.repairphotos.mvp.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradenix.repairphotos.R;
import com.dradenix.repairphotos.mvp.model.bean.BackdropBean;

import java.util.List;

/**
 * 背景换底的适配器
 */
public class BackdropAdapter extends BaseQuickAdapter<BackdropBean.DataBean, BaseViewHolder> {

    public BackdropAdapter(List<BackdropBean.DataBean> backdropBean) {
        super(R.layout.item_select_color, backdropBean);
    }
    @Override
    protected void convert(BaseViewHolder helper, BackdropBean.DataBean item) {
        ImageView ibgroundremove = helper.getView(R.id.image_backdrop);
        TextView tvgroundremove = helper.getView(R.id.tv_backdrop_name);
        // Glide first shows a copy at one tenth of the full size, then the full image; the load is
        // tied to mContext.
        Glide.with(mContext).load(item.getBackdropPath()).thumbnail(0.1f).into(ibgroundremove);
        tvgroundremove.setText(item.getBackdropName());
    }

}
