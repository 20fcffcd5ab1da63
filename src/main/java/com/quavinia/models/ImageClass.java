/*
 * Holds one image address; url stays null until setUrl, and WallpapersAdapter passes it to
 * Picasso.
 */
package com.quavinia.models;

/**
 * One wallpaper of the database node "wallpapers": the address of its image.
 */
public class ImageClass {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
