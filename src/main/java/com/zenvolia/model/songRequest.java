package com.zenvolia.model;

import com.google.gson.annotations.SerializedName;

public class songRequest {
    @SerializedName("code")
    public String apiCode;
    @SerializedName("app_type_id")
    public String apiTypeId;
    @SerializedName("user_id")
    public String userId;

    public String getApiCode() {
        return apiCode;
    }

    public void setApiCode(String apiCode) {
        this.apiCode = apiCode;
    }

    public String getApiTypeId() {
        return apiTypeId;
    }

    public void setApiTypeId(String apiTypeId) {
        this.apiTypeId = apiTypeId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
