/*
 * Carries six strings that Gson maps to the keys code, app_type_id, user_id, song_id,
 * total_duration and complete_duration. Each field has a getter and setter that only read or write
 * it.
 */
package com.zenvolia.model;

import com.google.gson.annotations.SerializedName;

public class mediaRequest {
    @SerializedName("code")
    public String apiCode;
    @SerializedName("app_type_id")
    public String appTypeId;
    @SerializedName("user_id")
    public String userId;
    @SerializedName("song_id")
    public String songId;
    /**
     * Both durations are strings, so Gson writes them as JSON strings, not numbers. Their unit and
     * format are whatever the caller puts in.
     */
    @SerializedName("total_duration")
    public String totalDuration;
    @SerializedName("complete_duration")
    public String completeDuration;

    public String getApiCode() {
        return apiCode;
    }

    public void setApiCode(String apiCode) {
        this.apiCode = apiCode;
    }

    public String getAppTypeId() {
        return appTypeId;
    }

    public void setAppTypeId(String appTypeId) {
        this.appTypeId = appTypeId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSongId() {
        return songId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public String getTotalDuration() {
        return totalDuration;
    }

    public void setTotalDuration(String totalDuration) {
        this.totalDuration = totalDuration;
    }

    public String getCompleteDuration() {
        return completeDuration;
    }

    public void setCompleteDuration(String completeDuration) {
        this.completeDuration = completeDuration;
    }
}
