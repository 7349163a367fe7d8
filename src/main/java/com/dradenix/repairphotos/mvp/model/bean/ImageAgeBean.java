/*
 * Holds the parsed attribute-edit answer: error_code and error_msg describe a failure, and result
 * wraps the edited picture.
 */
package com.dradenix.repairphotos.mvp.model.bean;

/**
 * Answer of face/v1/editattr: the edited picture as base64 in result.image.
 */
public class ImageAgeBean {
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
         * Null unless the parsed answer carried it; a null result object must be checked first.
         */
        private String image;

        public String getImage() {
            return image;
        }
    }
}
