package com.dradenix.repairphotos.mvp.model.bean;

/**
 * Answer of the image-process calls (selfie_anime, image_definition_enhance, colourize): the
 * result picture as base64, or an error code and message.
 */
public class ComicBean {
    private String image;
    private int error_code;
    private String error_msg;

    public String getImage() {
        return image;
    }

    public int getError_code() {
        return error_code;
    }

    public String getError_msg() {
        return error_msg;
    }
}
