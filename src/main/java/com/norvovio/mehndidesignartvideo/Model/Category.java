package com.norvovio.mehndidesignartvideo.Model;

/**
 * A category of the Categories tab: its name and its cover drawable.
 */
public class Category {

    private String name;
    private int thumbnail;

    public Category(String name, int thumbnail) {
        this.name = name;
        this.thumbnail = thumbnail;
    }

    public String getName() {
        return name;
    }

    public int getThumbnail() {
        return thumbnail;
    }
}
