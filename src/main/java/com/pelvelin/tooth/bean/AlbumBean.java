/*
 * Mutable holder for one album, with every field kept as a string, including the count in num and
 * the time in uplodTime. Each field has a getter and a setter, so a JSON library can both fill it
 * from a reply and write it back out as text.
 */
package com.pelvelin.tooth.bean;

/**
 * One patient album (folder) as the server lists it; also passed between screens as fastjson text.
 */
public class AlbumBean {
    private String id;
    private String name;
    private String createdAt;
    private String logo;
    private String uplodTime;
    /**
     * The picture count arrives as text, so parse it before any arithmetic. Like every field here,
     * it stays null until something sets it.
     */
    private String num;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getUplodTime() {
        return uplodTime;
    }

    public void setUplodTime(String uplodTime) {
        this.uplodTime = uplodTime;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
