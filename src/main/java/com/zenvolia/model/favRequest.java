/*
 * Carries five strings that Gson maps to the JSON keys code, app_type_id, user_id, song_id and
 * active_flag. Each field is named the same as its key and has a plain getter and setter.
 * favouriteRequest maps the same five keys, so either class yields the same JSON shape.
 */
package com.zenvolia.model;

import com.google.gson.annotations.SerializedName;

public class favRequest {
    @SerializedName("code")
    public String code;
    @SerializedName("app_type_id")
    public String app_type_id;
    @SerializedName("user_id")
    public String user_id;
    @SerializedName("song_id")
    public String song_id;
    /**
     * The flag is kept as a string, so it is written as JSON text and not as a boolean.
     */
    @SerializedName("active_flag")
    public String active_flag;

    public String getActive_flag() {
        return active_flag;
    }

    public void setActive_flag(String active_flag) {
        this.active_flag = active_flag;
    }

    public String getApp_type_id() {
        return app_type_id;
    }

    public void setApp_type_id(String app_type_id) {
        this.app_type_id = app_type_id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSong_id() {
        return song_id;
    }

    public void setSong_id(String song_id) {
        this.song_id = song_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
