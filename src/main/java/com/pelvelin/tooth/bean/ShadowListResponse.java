/*
 * One measurement row of public text fields (name, value, scope, average and a show flag), layered
 * over ApiResponse.
 */
package com.pelvelin.tooth.bean;

import unnamed.ApiResponse;

public class ShadowListResponse extends ApiResponse {
    public String id;
    public String projectName;
    public String value;
    public String scope;
    public String average;
    public String isShow;
}
