/*
 * Holds one song as Gson reads it: id, name, singer, image URL, audio URL and an active flag, all
 * as strings. Its keys carry no underscores, unlike song_id and active_flag in the request
 * classes, so the two spellings are not interchangeable.
 */
package com.zenvolia.model;

import com.google.gson.annotations.SerializedName;

public class songResponse {
    @SerializedName("songid")
    public String songid;
    @SerializedName("songname")
    public String songname;
    @SerializedName("singername")
    public String singername;
    /**
     * songimageurl and songurl hold URL text only, and nothing is fetched in this class.
     */
    @SerializedName("songimageurl")
    public String songimageurl;
    @SerializedName("songurl")
    public String songurl;
    /**
     * The active flag stays a string; Gson does not turn it into a boolean.
     */
    @SerializedName("activeflag")
    public String activeflag;

    public String getSongid() {
        return songid;
    }

    public String getSongname() {
        return songname;
    }

    public String getSingername() {
        return singername;
    }

    public String getSongimageurl() {
        return songimageurl;
    }

    public String getSongurl() {
        return songurl;
    }

    public String getActiveflag() {
        return activeflag;
    }

    public void setSongid(String songid) {
        this.songid = songid;
    }

    public void setSongname(String songname) {
        this.songname = songname;
    }

    public void setSingername(String singername) {
        this.singername = singername;
    }

    public void setSongimageurl(String songimageurl) {
        this.songimageurl = songimageurl;
    }

    public void setSongurl(String songurl) {
        this.songurl = songurl;
    }

    public void setActiveflag(String activeflag) {
        this.activeflag = activeflag;
    }
}
