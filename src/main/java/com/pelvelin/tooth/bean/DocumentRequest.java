/*
 * Plain public-field holder for one measured item: a project name with its average and scope text.
 */
package com.pelvelin.tooth.bean;

public class DocumentRequest {
    public String projectName;
    public String average;
    public String scope;
}
