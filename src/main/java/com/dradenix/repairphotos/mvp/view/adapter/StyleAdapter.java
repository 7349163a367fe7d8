/*
 * Holds StyleBean rows inflated from item_layout_style plus a selected index; convert leaves each
 * row as inflated.
 */
package com.dradenix.repairphotos.mvp.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradenix.repairphotos.R;
import com.dradenix.repairphotos.mvp.model.bean.StyleBean;

import java.util.List;

public class StyleAdapter extends BaseQuickAdapter<StyleBean, BaseViewHolder> {

    /**
     * -1 means no index has been set; setSelectIndex stores one and redraws every row.
     */
    public int ischecked = -1 ;

    public StyleAdapter(List<StyleBean> list) {
        super(R.layout.item_layout_style, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, StyleBean item) {
        // convert does not change the row.
    }

    private void setSelectIndex(int i) {
        ischecked = i;
        notifyDataSetChanged();
    }


}
