/*
 * Carries thirteen strings that Gson maps to JSON keys: a token, app type, app mode, user name,
 * password, device identifier, OS type, app type id, mobile number, date of birth, email, login
 * type and a code. Every field is public and has a getter and setter that only read or write it,
 * so the JSON holds whatever the caller has set, with unset fields left null.
 */
package com.zenvolia.model;

import com.google.gson.annotations.SerializedName;

public class loginRequest {
    @SerializedName("token_id")
    public String tokenId;
    /**
     * app_type and app_type_id are separate keys, each with its own field.
     */
    @SerializedName("app_type")
    public String app_type;
    @SerializedName("app_mode")
    public String app_mode;
    @SerializedName("user_name")
    public String user_name;
    @SerializedName("password")
    public String password;
    /**
     * The field Imie is written under imei_no, while its getter and setter keep the Imie spelling.
     */
    @SerializedName("imei_no")
    public String Imie;
    @SerializedName("os_type")
    public String os_type;
    @SerializedName("app_type_id")
    public String app_type_id;
    @SerializedName("mobile_number")
    public String mobile_number;
    /**
     * Date of birth travels as a plain string, and this class applies no format or check to it.
     */
    @SerializedName("dateofbirth")
    public String dateofbirth;
    @SerializedName("email")
    public String email;
    @SerializedName("login_type")
    public String login_type;
    @SerializedName("code")
    public String code;



    public String getApp_mode() {
        return app_mode;
    }

    public String getApp_type() {
        return app_type;
    }

    public String getApp_type_id() {
        return app_type_id;
    }

    public String getCode() {
        return code;
    }

    public String getDateofbirth() {
        return dateofbirth;
    }

    public String getEmail() {
        return email;
    }

    public String getImie() {
        return Imie;
    }

    public String getLogin_type() {
        return login_type;
    }

    public String getMobile_number() {
        return mobile_number;
    }

    public String getOs_type() {
        return os_type;
    }

    public String getPassword() {
        return password;
    }

    public String getTokenId() {
        return tokenId;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setApp_mode(String app_mode) {
        this.app_mode = app_mode;
    }

    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }

    public void setApp_type_id(String app_type_id) {
        this.app_type_id = app_type_id;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDateofbirth(String dateofbirth) {
        this.dateofbirth = dateofbirth;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * The parameter imie differs in case from the field Imie, so the assignment needs no this.
     * prefix.
     */
    public void setImie(String imie) {
        Imie = imie;
    }

    public void setLogin_type(String login_type) {
        this.login_type = login_type;
    }

    public void setMobile_number(String mobile_number) {
        this.mobile_number = mobile_number;
    }

    public void setOs_type(String os_type) {
        this.os_type = os_type;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
