/*
 * Mutable holder for the dentist's profile and session values, all kept as strings. Its getters
 * and setters let a JSON library fill it from a reply and write it back out as a request body. The
 * token and openid travel with the profile, so one object carries both identity and editable
 * fields.
 */
package com.pelvelin.tooth.bean;

/**
 * The signed-in dentist; also the JSON body of updateDentistInfo.
 */
public class DentistResponse {
    private String openid;
    private String token;
    private String avatar;
    private String mobile;
    private String dentName;
    private String sex;
    /**
     * Stored apart from sex. Setting one never changes the other, so keep them in step when
     * editing.
     */
    private String sexStr;
    private String hospital;
    private String department;
    private String title;
    private String adept;
    private String introduction;
    /**
     * An independent field from introduction. Writing one leaves the other as it was.
     */
    private String editIntroduction;
    /**
     * Held as a string, not a boolean, so test it by comparing text.
     */
    private String isPerfect;

    public String getOpenid() {
        return openid;
    }

    public void setopenid(String openid) {
        this.openid = openid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getDentName() {
        return dentName;
    }

    public void setDentName(String dentName) {
        this.dentName = dentName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSexStr() {
        return sexStr;
    }

    public void setSexStr(String sexStr) {
        this.sexStr = sexStr;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAdept() {
        return adept;
    }

    public void setAdept(String adept) {
        this.adept = adept;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getEditIntroduction() {
        return editIntroduction;
    }

    public void setEditIntroduction(String editIntroduction) {
        this.editIntroduction = editIntroduction;
    }

    public String getIsPerfect() {
        return isPerfect;
    }

    public void setIsPerfect(String isPerfect) {
        this.isPerfect = isPerfect;
    }
}
