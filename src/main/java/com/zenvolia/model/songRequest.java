/*
 * Carries three strings for the JSON keys code, app_type_id and user_id, read and written through
 * plain getters and setters. notificationRequest maps the same keys with the same field names.
 */
package com.zenvolia.model;

import com.google.gson.annotations.SerializedName;

public class songRequest {
    @SerializedName("code")
    public String apiCode;
    @SerializedName("app_type_id")
    public String appTypeId;
    @SerializedName("user_id")
    public String userId;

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
}
