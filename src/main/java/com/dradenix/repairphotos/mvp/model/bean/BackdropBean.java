/*
 * Gson model for the backdrop list response: a top-level data array whose elements map to
 * DataBean. Gson fills fields by name, except backdropid, which it reads from the JSON key
 * Backdropid. Missing keys leave null strings and a zero id.
 */
package com.dradenix.repairphotos.mvp.model.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 背景列表返回数据
 */

public class BackdropBean {

    /**
     * Null when the response has no data key, so code iterating it must check first.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static, so Gson can create elements without an outer BackdropBean instance.
     */
    public static class DataBean {
        /** id */
        @SerializedName("Backdropid")
        private int backdropid;
        /** 显示顺序 */
        private String sortId;
        /** 路径 */
        private String backdropPath;
        /** 背景名称 */
        private String backdropName;

        @Override
        public String toString() {
            // Example output: DataBean{backdropid=3, sortId=2, backdropPath='bg.png',
            // backdropName='Blue'}, with the id and sortId unquoted.
            return "DataBean{" +
                    "backdropid=" + backdropid +
                    ", sortId=" + sortId +
                    ", backdropPath='" + backdropPath + '\'' +
                    ", backdropName='" + backdropName + '\'' +
                    '}';
        }

        public int getBackdropid() {
            return backdropid;
        }

        public void setBackdropid(int backdropid) {
            this.backdropid = backdropid;
        }

        /**
         * sortId is a String, so sorting by it compares text: "10" comes before "9" unless the
         * values are parsed to numbers first.
         */
        public String getSortId() {
            return sortId;
        }

        public void setSortId(String sortId) {
            this.sortId = sortId;
        }

        public String getBackdropPath() {
            return backdropPath;
        }

        public void setBackdropPath(String backdropPath) {
            this.backdropPath = backdropPath;
        }

        public String getBackdropName() {
            return backdropName;
        }

        public void setBackdropName(String backdropName) {
            this.backdropName = backdropName;
        }
    }
}
