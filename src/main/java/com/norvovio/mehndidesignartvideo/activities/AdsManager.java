/*
 * Keeps the app's ad and media settings in two private SharedPreferences files. The "demo" file
 * holds ad unit ids, the VIP flag, the ad status, per-image visibility flags, song flags and mp3
 * ids; the "Count" file holds one ad counter. Both handles are static, so every instance and the
 * static IsVIP read whatever the latest constructor opened. Setters write through the instance's
 * editor and call apply, which updates the in-memory values at once and saves to disk in the
 * background. Getters return a fixed default for a key that was never written.
 */
package com.norvovio.mehndidesignartvideo.activities;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.RelativeLayout;

public class AdsManager {

    public static SharedPreferences sp;
    private static RelativeLayout banner_container;
    public static SharedPreferences sp_count;
    /**
     * These String constants are the preference keys, not the ids themselves; the stored values
     * live under them.
     */
    public static String ADMOB_BANNER_Id = "banner";
    public static String FB_BANNER_Id = "fb_banner";
    public static String ADMOB_INTER_Id = "interstrial";
    public static String ADMOB_Native_Id = "gl_native_key";
    public static String FB_INETR_Id = "fb_interstrial";
    public static String FB_NATIVE_Id = "native";
    public static String MORE_APP_ID = "more_app_id";
    public static String Images = "Images";
    public static String ISVIP = "isvip";
    public static String SONG_SELECTED = "SONG_SELECTED";
    public static String LOCAL_SONG_SATATUS = "LOCAL_SONG_SATATUS";
    static public String OPEN_ADS = "open_ads";
    public static String ADMOB_APP_Id = "g_app_id";
    public static String FIREBASE_KEY = "firebase_key";
    public static String START_APP = "start_app";
    public static String UNITY_ID = "unity_id";
    public static String Ad_Status = "ads_status";
    public static String VERSION = "version";
    public static String MP3_ID_BY_SONG = "MP3_ID_BY_SONG";
    public static String AD_COUNT = "interstitalAdCount";
    SharedPreferences.Editor editor;
    String PRF = "demo";
    SharedPreferences.Editor editor_count;
    String COUNT = "Count";

    /**
     * Reassigns the static sp and sp_count, so the static IsVIP and every getter need at least one
     * instance to have been created first.
     */
    public AdsManager(Activity context) {
        sp = context.getSharedPreferences(PRF, Context.MODE_PRIVATE);
        this.editor = sp.edit();
        sp_count = context.getSharedPreferences(COUNT, Context.MODE_PRIVATE);
        this.editor_count = sp_count.edit();
    }

    /**
     * The key each value lands under is set by its position in the argument list, not by the
     * parameter's name; for example, the first argument is stored under ADMOB_APP_Id and the
     * second under ADMOB_BANNER_Id. All thirteen values are published by the one apply at the end.
     */
    public void Save_AdId(String g_banner, String fb_banner, String g_inter, String g_native, String fb_banner_id, String fb_inter_id, String fb_native_id, String more_app, String firebase_key,String open_ads,String unity_id,String version,String start_app) {
        this.editor.putString(ADMOB_APP_Id, g_banner);
        this.editor.putString(ADMOB_BANNER_Id, fb_banner);
        this.editor.putString(ADMOB_INTER_Id, g_inter);
        this.editor.putString(ADMOB_Native_Id, g_native);
        this.editor.putString(FB_BANNER_Id, fb_banner_id);
        this.editor.putString(FB_INETR_Id, fb_inter_id);
        this.editor.putString(FB_NATIVE_Id, fb_native_id);
        this.editor.putString(MORE_APP_ID, more_app);
        this.editor.putString(FIREBASE_KEY, firebase_key);
        this.editor.putString(OPEN_ADS, open_ads);
        this.editor.putString(UNITY_ID, unity_id);
        this.editor.putString(VERSION, version);
        this.editor.putString(START_APP, start_app);
        this.editor.apply();
    }

    public void Set_IsVIP(boolean is_vip){
        this.editor.putBoolean(ISVIP,is_vip);
        this.editor.apply();
    }

    /**
     * For a VIP user every key yields the text "VIP" instead of the stored value; otherwise it
     * returns the stored string, or null for a key never saved. For example, with isvip true,
     * getId(ADMOB_BANNER_Id) returns "VIP" even when a banner id is stored.
     */
    public String getId(String key) {
        if (IsVIP()) {
            return "VIP";
        }
        return sp.getString(key, null);
    }

    /**
     * Static so callers without an instance can check it; false until Set_IsVIP(true) has been
     * saved.
     */
    public static boolean IsVIP() {
        return sp.getBoolean(ISVIP, false);
    }

    public void Set_AdStatus(int status){
        this.editor.putInt(Ad_Status,status);
        this.editor.apply();
    }
    public int Get_AdStatus(){
        // 0 when no status has been saved.
        return sp.getInt(Ad_Status,0);
    }

    public void Save_Ad_Count(){
        // Reads the counter and writes it back plus one: a stored 4 becomes 5, and an absent
        // counter counts as 0, so the first call stores 1.
        this.editor_count.putInt(AD_COUNT,sp_count.getInt(AD_COUNT,0)+1);
        this.editor_count.apply();
    }
    public void Back_Save_Ad_Count(){
        // Adds to the same interstitalAdCount key as Save_Ad_Count, so both methods share one
        // running total.
        this.editor_count.putInt(AD_COUNT,sp_count.getInt(AD_COUNT,0)+1);
        this.editor_count.apply();
    }

    public int Get_Ad_Count(){
        return sp_count.getInt(AD_COUNT,0);
    }
    public int Back_Get_Ad_Count(){
        // Reads the same counter as Get_Ad_Count.
        return sp_count.getInt(AD_COUNT,0);
    }




    /**
     * The image name itself is the key, in the same "demo" file as the ad settings; an image reads
     * as visible only after setImageVisible has stored true for it.
     */
    public boolean ChanckImageVisible(String imageName) {
        return sp.getBoolean(imageName, false);
    }

    public void setImageVisible(String imageName) {
        // Flags are only ever set to true in this class; nothing here clears them.
        this.editor.putBoolean(imageName, true);
        this.editor.apply();
    }

    public void setSongStatus(boolean songStatus) {
        this.editor.putBoolean(SONG_SELECTED, songStatus);
        this.editor.apply();
    }

    public boolean getSongStatus() {
        return sp.getBoolean(SONG_SELECTED, false);
    }

    public void setOnlineSongStatus(boolean songStatus) {
        this.editor.putBoolean(LOCAL_SONG_SATATUS, songStatus);
        this.editor.apply();
    }

    public boolean getOnlineSongStatus() {
        return sp.getBoolean(LOCAL_SONG_SATATUS, false);
    }

    public void SetMp3IdBySong(String songId,String id) {
        // The song id is the preference key, so each song maps to at most one id and a later call
        // replaces it; GetM3IdBySong gives "0" for a song never saved.
        this.editor.putString(songId, id);
        this.editor.apply();
    }

    public String GetM3IdBySong(String songId) {
        return sp.getString(songId,"0");
    }
    public void SetMp3Id(String id) {
        this.editor.putString(MP3_ID_BY_SONG, id);
        this.editor.apply();
    }

    /**
     * Returns "0" until SetMp3Id runs; this single value is separate from the per-song ids.
     */
    public String getMp3Id() {
        return sp.getString(MP3_ID_BY_SONG,"0");
    }


}
