/*
 * Gson target for the login reply: reads "status" and "user_id", but only status has a getter.
 */
package com.zenvolia.model;

import com.google.gson.annotations.SerializedName;

public class loginResponse {
    @SerializedName("status")
    public String status;
    @SerializedName("user_id")
    public String userId;

    public String getStatus() {
        return status;
    }
}
