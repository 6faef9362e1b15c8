/*
 * Holds the fields of one video as strings and hands them out through getters and setters. The
 * twelve-argument constructor fills every field but position, which stays null until setPosition
 * is called, so code that reads getPosition must set it first or accept null. The no-argument
 * constructor leaves every field null, for the setters to fill one by one.
 */
package com.norvovio.mehndidesignartvideo.Model;

/**
 * One video of a list: a search result, or a row of the Favorites table. position is the category
 * number a saved video was opened with.
 */
public class ListItem extends Item {

    /**
     * Every value is kept as text, views and publishdate included. Nothing here parses or checks
     * them, so an empty or null value passes through unchanged.
     */
    private String id, channelid, videoid, playlistid, channeltitle, category, description, title,
            image, url, views, publishdate, position;

    public ListItem() {
    }

    /**
     * Arguments are taken in field order. Since every parameter is a String, swapping two
     * neighbours still compiles and silently stores values in the wrong fields.
     */
    public ListItem(String id, String channelid, String videoid, String playlistid, String channeltitle,
                    String category, String description, String title, String image, String url,
                    String views, String publishdate) {
        this.id = id;
        this.channelid = channelid;
        this.videoid = videoid;
        this.playlistid = playlistid;
        this.channeltitle = channeltitle;
        this.category = category;
        this.description = description;
        this.title = title;
        this.image = image;
        this.url = url;
        this.views = views;
        this.publishdate = publishdate;
    }

    public String getVideoid() {
        return videoid;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }

    public String getChannelid() {
        return channelid;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDescription() {
        return description;
    }

    public String getChanneltitle() {
        return channeltitle;
    }

    public void setChanneltitle(String channeltitle) {
        this.channeltitle = channeltitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public String getPublishdate() {
        return publishdate;
    }

    public String getViews() {
        return views;
    }

    public String getPosition() {
        return position;
    }

    /**
     * position is text, such as "13" for a video saved from category 13, and getPosition returns
     * it exactly as given.
     */
    public void setPosition(String position) {
        this.position = position;
    }
}
