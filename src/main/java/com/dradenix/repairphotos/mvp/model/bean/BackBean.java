package com.dradenix.repairphotos.mvp.model.bean;

/**
 * Answer of image-classify/v1/body_seg: the cut-out person (transparent background) as base64
 * PNG in foreground.
 */
public class BackBean {
    private String foreground;

    public String getForeground() {
        return foreground;
    }
}
