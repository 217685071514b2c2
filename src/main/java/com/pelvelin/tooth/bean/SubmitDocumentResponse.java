/*
 * Read-only reply after a document is saved, giving its id and page url.
 */
package com.pelvelin.tooth.bean;

/**
 * The saved document: its id and details page url.
 */
public class SubmitDocumentResponse {
    private String id;
    private String url;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }
}
