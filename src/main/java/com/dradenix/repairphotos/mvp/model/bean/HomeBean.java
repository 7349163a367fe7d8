package com.dradenix.repairphotos.mvp.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * One row of the home list; its type picks the row layout in HomeAdapter.
 */
public class HomeBean implements MultiItemEntity {
    public static final int PHOTO_TYPE = 1;
    public static final int VIDEO_TYPE = 2;

    private int type;
    private List<Integer> integerList;

    public void setType(int type) {
        this.type = type;
    }

    public void setIntegerList(List<Integer> integerList) {
        this.integerList = integerList;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
