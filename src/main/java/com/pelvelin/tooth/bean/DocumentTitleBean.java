/*
 * Mutable pair of a section title and a completion flag. The flag is false until setComplete(true)
 * is called.
 */
package com.pelvelin.tooth.bean;

/**
 * One section title of the document form and whether it is filled in.
 */
public class DocumentTitleBean {
    private String title;
    private boolean complete;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }
}
