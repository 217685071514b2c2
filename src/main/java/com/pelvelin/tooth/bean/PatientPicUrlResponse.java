/*
 * Wraps a status object, one picture record with an id and url, and a server time string, and
 * renders itself as fastjson JSON text from toString.
 */
package com.pelvelin.tooth.bean;

import com.alibaba.fastjson.JSON;
import com.pelvelin.tooth.base.StatusResponse;

public class PatientPicUrlResponse {
    private StatusResponse status;
    private PicResponse returndata;

    private String sysTime;

    public StatusResponse getStatus() {
        return status;
    }

    public void setStatus(StatusResponse status) {
        this.status = status;
    }

    public PicResponse getReturndata() {
        return returndata;
    }

    public void setReturndata(PicResponse returndata) {
        this.returndata = returndata;
    }

    public String getSysTime() {
        return sysTime;
    }

    public void setSysTime(String sysTime) {
        this.sysTime = sysTime;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }

    /**
     * The inner class is non-static, so each PicResponse needs an enclosing PatientPicUrlResponse
     * instance before it can be created.
     */
    public class PicResponse {

        public String id;
        public String url;
    }

}
