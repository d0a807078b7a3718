/*
 * Holds fixed strings and numbers shared across the app: network timeouts, JSON keys for
 * social-login profile fields and status flags, names of the API calls for songs, favourites,
 * login, notifications and logout, outbound links, dialog labels, sharing text and a font asset
 * path. Nothing here is computed. Some pieces are meant to be joined by callers, such as the
 * profile picture address built around a user ID.
 */
package com.zenvolia.core;

public class UtilitiesConstants {
    /**
     * Both timeouts are in milliseconds, so each allows 60 seconds.
     */
    public static final int SOCKET_TIME_OUT = 60000;
    public static final int CONNECTION_TIME_OUT = 60000;
    public static final int LOGIN_COUNTRY_CODE = 1;
    public static final String GUEST_WEL = "Welcome To Evergreen Melodies";
    public static final String FACEBOOK_FIELD = "fields";
    /**
     * START + user id + END forms the address of that user's large profile picture on the Facebook
     * Graph API.
     */
    public static final String FACEBOOK_PROFILE_URL_START = "https://graph.facebook.com/";
    public static final String FACEBOOK_PROFILE_URL_END = "/picture?type=large";
    public static final String FACEBOOK_ID = "id";
    public static final String FACEBOOK_NAME = "name";
    public static final String FACEBOOK_GENDER = "gender";
    public static final String FACEBOOK_EMAIL = "email";
    public static final String FACEBOOK_PICTUR = "picture";
    /**
     * Keys read from response objects for general, advertisement and per-song status flags.
     */
    public static final String STATUS = "status";
    public static final String AD_STATUS = "adstatus";
    public static final String SONG_STATUS = "songStatus";
    public static final String EMPTY = "";

    /**
     * Names of API operations, kept as exact strings because any difference in spelling or case
     * would address a different call.
     */
    public static final String API_EVENT_MASTER_LIST = "Eventmaster";
    public static final String API_SONG_LIST = "Listallsong";
    public static final String API_FAV_CODE = "Favsong";
    public static final String API_FAV_LIST_CODE = "Listallfavsongs";
    public static final String API_ADD_FAV_LIST = "Addfavsongs";
    public static final String API_LOGIN = "Login";
    public static final String API_NOTIFICATION_CODE = "NotificationList";
    public static final String API_LOGOUT_CODE = "Logout";
    public static final String API_MEDIA_REQUEST_LISIEN = "Songlistenmaster";
    public static final String COMPANY_URL = "https://www.appstudio.example/";
    public static final String COMPANY_FACEBOOK_URL = "https://www.facebook.com/melodylabel";
    public static final String COMPANY_YOUTUBE_URL = "https://www.youtube.com/c/melodylabel";
    public static final String COMPANY_WEB_URL = "http://www.melodylabel.example/index.php";
    public static final String LOADING = "Loading";
    public static final String DIALOG_CANCEL = "Cancel";
    public static final String APPLICATION_NAME = "Message";
    public static final String DIALOG_OK = "OK";
    public static final String DIALOG_YES = "Yes";
    public static final String DIALOG_NO = "No";
    public static final String share = "Share link...";
    public static final String share_link = "https://www.appstudio.example/apkfile/app.apk";
    public static final String share_contetnt1 = "Listen And  Enjoy On  ";
    public static final String share_contetnt2 = "-rended by ";
    public static final String share_contetnt3 = " from the album  Priya Ganam of Melody Label";

    public static final String DIALOG_SAVE = "SAVE";
    public static final String SONG_POSITION = "songPosition";

    /**
     * A path relative to the app's assets folder, the form expected when a typeface is created
     * from assets.
     */
    public static final String fontInventCarePrimary = "fonts/Roboto-Light.ttf";
}
