/*
 * Holds a file name, a title and an int image, each set once in the constructor and then only read
 * through getters; it is Serializable.
 */
package com.quavinia.models;

import java.io.Serializable;

public class LearnObj implements Serializable {
    private String fileName;
    private String title;
    private int image;

    public LearnObj(String fileName, String title, int image) {
        this.fileName = fileName;
        this.title = title;
        this.image = image;
    }

    public String getFileName() {
        return fileName;
    }

    public String getTitle() {
        return title;
    }

    public int getImage() {
        return image;
    }
}
