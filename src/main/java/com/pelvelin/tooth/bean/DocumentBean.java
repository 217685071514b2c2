/*
 * Read-only row of the document list. Its one setter, for isImportant, lets a star toggle update
 * the row in place without reloading the list.
 */
package com.pelvelin.tooth.bean;

/**
 * One row of the document list.
 */
public class DocumentBean {
    private String id;
    private String url;
    private String patientName;
    private String patientSex;
    private String patientAge;
    private String updateDate;
    /**
     * A text flag. SearchActivity offers starring when it equals "0" and unstarring for any other
     * value, null included.
     */
    private String isImportant;
    private String extraoralPhotosPositive;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getPatientSex() {
        return patientSex;
    }

    public String getPatientAge() {
        return patientAge;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public String getIsImportant() {
        return isImportant;
    }

    public void setIsImportant(String isImportant) {
        this.isImportant = isImportant;
    }

    public String getExtraoralPhotosPositive() {
        return extraoralPhotosPositive;
    }
}
