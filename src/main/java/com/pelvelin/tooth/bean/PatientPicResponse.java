/*
 * Mutable record for one album picture. Its setters let the client build an entry before the
 * server has given it an id, then change uploadStatus as the upload proceeds.
 */
package com.pelvelin.tooth.bean;

/**
 * One album picture; uploadStatus "0" pending, "1" uploaded, "2" failed (set locally).
 */
public class PatientPicResponse {
    private String id;
    private String url;
    private String patientId;
    /**
     * A string code, so compare it with equals rather than ==.
     */
    private String uploadStatus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(String uploadStatus) {
        this.uploadStatus = uploadStatus;
    }
}
