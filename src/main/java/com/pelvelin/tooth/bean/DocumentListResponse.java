/*
 * One page of document rows, plus an int flag that tells the caller whether to ask for the
 * following page.
 */
package com.pelvelin.tooth.bean;

import java.util.List;

/**
 * One page of documents; isNext 0 means no further page.
 */
public class DocumentListResponse {
    private List<DocumentBean> documentList;
    private int isNext;

    public List<DocumentBean> getDocumentList() {
        return documentList;
    }

    public int getIsNext() {
        return isNext;
    }
}
