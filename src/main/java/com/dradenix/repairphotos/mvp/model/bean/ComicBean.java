package com.dradenix.repairphotos.mvp.model.bean;

/**
 * Answer of the image-process calls (selfie_anime, image_definition_enhance, colourize): the
 * result picture as base64 (absent when the call failed).
 */
public class ComicBean {
    private String image;

    public String getImage() {
        return image;
    }
}
