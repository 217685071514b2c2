/*
 * Read-only reply for a login QR code. periodValidity is the only numeric field; the creation time
 * stays a string.
 */
package com.pelvelin.tooth.bean;

/**
 * A login QR code: code, image url, validity and creation time.
 */
public class QRCodeResponse {
    private String qrcode;
    private int periodValidity;
    private String createTime;
    private String url;

    public String getQrcode() {
        return qrcode;
    }

    public int getPeriodValidity() {
        return periodValidity;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUrl() {
        return url;
    }
}
