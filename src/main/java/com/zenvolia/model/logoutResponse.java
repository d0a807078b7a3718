/*
 * Gson target for the logout reply, holding its "status" field.
 */
package com.zenvolia.model;

import com.google.gson.annotations.SerializedName;

public class logoutResponse {
    @SerializedName("status")
    public String status;

    public String getStatus() {
        return status;
    }
}
