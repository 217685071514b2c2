/*
 * Read-only reply body that pairs the list of albums with a single upload link string.
 */
package com.pelvelin.tooth.bean;

import java.util.List;

/**
 * The album list and the web-upload link.
 */
public class AlbumResponse {
    private List<AlbumBean> list;
    private String url;

    public List<AlbumBean> getList() {
        return list;
    }

    public String getUrl() {
        return url;
    }
}
