/*
 * Holds a title and a message that Gson reads from a JSON object.
 */
package com.zenvolia.model;

import com.google.gson.annotations.SerializedName;

public class notificationResponse {
    /**
     * The key is spelled tittle and must match the JSON exactly; the getter and setter use the
     * same spelling.
     */
    @SerializedName("tittle")
    public String tittle;
    @SerializedName("message")
    public String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTittle() {
        return tittle;
    }

    public void setTittle(String tittle) {
        this.tittle = tittle;
    }
}
