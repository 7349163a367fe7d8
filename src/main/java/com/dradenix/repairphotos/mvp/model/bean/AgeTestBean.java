/*
 * Holds the parsed age-detection answer: error_code and error_msg describe a failure, and
 * result.face_list lists the faces, each with an age.
 */
package com.dradenix.repairphotos.mvp.model.bean;

import java.util.List;

/**
 * Answer of face/v3/detect with face_field=age.
 */
public class AgeTestBean {
    private int error_code;
    private String error_msg;
    /**
     * Stays null unless the parsed answer carries a result, so check it before calling
     * getFace_list.
     */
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
        private List<FaceListBean> face_list;

        public List<FaceListBean> getFace_list() {
            return face_list;
        }
    }

    public static class FaceListBean {
        private int age;

        public int getAge() {
            return age;
        }
    }
}
