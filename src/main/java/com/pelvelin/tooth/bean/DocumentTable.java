/*
 * Public-field row holding a project label, its value and the normal reference text.
 */
package com.pelvelin.tooth.bean;

public class DocumentTable {
    public String project;
    public String value;
    public String normal;
}
