/*
 * Gson target for the reply to adding a favourite, holding its "status" field.
 */
package com.zenvolia.model;

import com.google.gson.annotations.SerializedName;

public class favouriteResponse {
    @SerializedName("status")
    public String status;

    public String getStatus() {
        return status;
    }
}
