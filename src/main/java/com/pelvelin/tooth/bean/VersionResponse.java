/*
 * Read-only release info. The version and the force flag are strings, so any comparison must parse
 * them or match them as text.
 */
package com.pelvelin.tooth.bean;

/**
 * The newest app release.
 */
public class VersionResponse {
    private String currVersion;
    private String isforce;
    private String updateInfo;
    private String downloadUrl;

    public String getCurrVersion() {
        return currVersion;
    }

    public String getIsforce() {
        return isforce;
    }

    public String getUpdateInfo() {
        return updateInfo;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
