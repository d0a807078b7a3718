/*
 * Holds a reply that Gson fills from a status string and a list array whose elements become
 * songResponse objects.
 */
package com.zenvolia.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class favResponse {
    @SerializedName("status")
    private String status;

    /**
     * If the JSON has no list key, Gson leaves songList null rather than empty.
     */
    @SerializedName("list")
    private List<songResponse> songList;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<songResponse> getSongList() {
        return songList;
    }

    public void setSongList(List<songResponse> songList) {
        this.songList = songList;
    }
}
