/*
 * Holds a single constant, a YouTube API key, in a class that cannot be instantiated.
 */
package com.norvovio.mehndidesignartvideo.Model;

public class Config {
    private Config(){}

    public static final String YOUTUBE_API_KEY = "0";

}
