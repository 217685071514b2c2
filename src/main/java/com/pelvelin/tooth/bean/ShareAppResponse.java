/*
 * Mutable set of strings for sharing a page. ShareDocumentActivity parses it from an intent extra,
 * loads url in its web view and passes all four fields to the WeChat share call.
 */
package com.pelvelin.tooth.bean;

/**
 * Share info: title, description, image and page url.
 */
public class ShareAppResponse {
    private String title;
    private String desc;
    private String imgUrl;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
