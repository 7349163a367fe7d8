package com.dradenix.repairphotos.mvp.model.bean;

/**
 * One backdrop category tab: its title and the sortId code its page filters on.
 */
public class NewsTabBean {
    private String title;
    private String code;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
