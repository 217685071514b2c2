/*
 * Mutable pair that links an int image resource id to the shade's display name.
 */
package com.pelvelin.tooth.bean;

/**
 * One tooth shade: its image and shade name.
 */
public class ToothBean {
    private int resId;
    private String resName;

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getResName() {
        return resName;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }
}
