/*
 * Plain record for a theme or a form message, mapped to and from the Firebase Realtime Database
 * through its getters, setters and no-argument constructor. The theme screens fill ady, link, img
 * and avtor, while the form screen reuses ady for the sender name and link for the message text.
 */
package com.renbera.xperiathemes;

import java.util.Objects;

public class data_from_firebase {
    private String ady, link, img, avtor, img2, key;


    public data_from_firebase(String ady, String link, String img, String avtor) {
        this.ady = ady;
        this.link = link;
        this.img = img;
        this.avtor = avtor;
    }


    public data_from_firebase(String ady, String link, String img) {
        this.ady = ady;
        this.link = link;
        this.img = img;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getImg2() {
        return img2;
    }

    public void setImg2(String img2) {
        this.img2 = img2;
    }



    public String getAvtor(){
        return avtor;
    }



    public String getAdy() {
        return ady;
    }

    public String getLink() {
        return link;
    }

    public String getImg() {
        return img;
    }

    public void setAdy(String ady) {
        this.ady = ady;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setAvtor(String avtor) {
        this.avtor = avtor;
    }




    /**
     * Firebase needs this constructor to build objects from snapshots; fields stay null until its
     * setters run.
     */
    public data_from_firebase() {
    }

    /**
     * Equality checks only img, so two records with the same image URL count as equal, and
     * hashCode follows the same rule.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        data_from_firebase that = (data_from_firebase) o;
        return Objects.equals(img, that.img);
    }

    @Override
    public int hashCode() {
        return Objects.hash(img);
    }
}
