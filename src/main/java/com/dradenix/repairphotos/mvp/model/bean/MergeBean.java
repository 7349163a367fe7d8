/*
 * Holds the parsed face-merge answer: error_code and error_msg describe a failure, and result
 * wraps the merged picture.
 */
package com.dradenix.repairphotos.mvp.model.bean;

/**
 * Answer of face/v1/merge: the merged picture as base64 in result.merge_image.
 */
public class MergeBean {
    private int error_code;
    private String error_msg;
    private ResultBean result;

    public int getError_code() {
        return error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * Null unless the parsed answer carried it; check result for null first.
         */
        private String merge_image;

        public String getMerge_image() {
            return merge_image;
        }
    }
}
