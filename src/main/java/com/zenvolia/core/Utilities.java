/*
 * Gathers static helpers the app calls from many places: permission checks and requests, telephony
 * and OS lookups, a connectivity test and its blocking dialog, MD5 hex hashing, image download,
 * EXIF-based rotation and media-store insertion, string and date formatting, stream reading and
 * zipping of files. The methods share no state and need no call order. Many of them catch their
 * own exceptions and return an empty string or null instead of throwing. The nested interfaces
 * hold the integer and string codes for app type, login type, OS, request kinds, response status,
 * event IDs and permission names.
 */
package com.zenvolia.core;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;

import com.zenvolia.player.NotificationService;
import com.belnetia.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class Utilities {

    private static AlertDialog internetAlertDialog;

    public Utilities() {
    }



    public interface APP_TYPE_ID {
        int FIRST_SUBA = 4;
        int SCHEME = 2;
    }

    public interface APP_TYPE {
        int PAYMENT = 1;
        int FREE = 2;
    }

    public interface LOGIN_TYPE {
        int FACEBOOK = 1;
        int GMAIL = 2;
        int GUEST = 3;
    }

    public interface MOBILE_OS {
        int IOS = 1;
        int ANDROID = 2;
    }


    /**
     * Request kinds are plain strings, so callers compare them with equals rather than ==.
     */
    public interface API_HTTP_REQUEST_TYPE {
        String HTTP_GET = "GET";
        String HTTP_POST = "POST";
        String HTTP_POST_WITH_FILE = "POST_WITH_FILE";
        String HTTP_POST_WITH_FILE_EDIT_PROFILE = "POST_EDIT_PROFILE";
        String HTTP_POST_WITH_FILE_SIGN_UP = "POST_SIGN_UP";
        String HTTP_POST_WITH_FILE_ZIP = "POST_WITH_FILE_ZIP";
    }

    /**
     * Null or empty input returns false before the regex runs; otherwise the whole sequence must
     * match the platform's EMAIL_ADDRESS pattern, not just a part of it.
     */
    public static final boolean isValidEmail(CharSequence target) {
        return (TextUtils.isEmpty(target)) ? false : Patterns.EMAIL_ADDRESS.matcher(target).matches();

    }

    public interface PERMISSIONS {
        String RECEIVE_SMS_PERMISSION = "android.permission.RECEIVE_SMS";
        String CAMERA_PERMISSION = "android.permission.CAMERA";
        String READ_EXTERNAL_STORAGE_PERMISSION = "android.permission.READ_EXTERNAL_STORAGE";
        String WRITE_EXTERNAL_STORAGE_PERMISSION = "android.permission.WRITE_EXTERNAL_STORAGE";
        String SEND_SMS_PERMISSION = "android.permission.SEND_SMS";
        String READ_CONTACT_PERMISSION = "android.permission.READ_CONTACTS";
        String CALL_PHONE_PERMISSION = "android.permission.CALL_PHONE";
        String FINE_LOCATION_PERMISSION = "android.permission.ACCESS_FINE_LOCATION";
        String COARSE_LOCATION_PERMISSION = "android.permission.ACCESS_COARSE_LOCATION";
        String RECORD_AUDIO_PERMISSION = "android.permission.RECORD_AUDIO";
        String READ_PHONE_STATE_PERMISSION = "android.permission.READ_PHONE_STATE";
    }

    /**
     * Seven names, mixing the local PERMISSIONS strings with Manifest constants; INTERNET and
     * ACCESS_NETWORK_STATE are normal permissions, so a self-check on them reports them as
     * granted.
     */
    public static String[] getpermissionsArray = new String[]{
            PERMISSIONS.RECEIVE_SMS_PERMISSION,
            PERMISSIONS.CAMERA_PERMISSION,
            PERMISSIONS.READ_EXTERNAL_STORAGE_PERMISSION,
            PERMISSIONS.WRITE_EXTERNAL_STORAGE_PERMISSION,
            Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_NETWORK_STATE,
            PERMISSIONS.READ_PHONE_STATE_PERMISSION};

    /**
     * Response status is numeric here, while API_STATUS below carries the same success and failure
     * idea as the strings "1" and "0", so callers must pick the form that matches the value they
     * compare.
     */
    public interface API_RESPONSE_STATUS {
        int SUCCESS = 1;
        int FAILURE = -1;
        int USERACTIVIATION = -2;
    }

    public interface API_STATUS {
        String SUCCESS = "1";
        String FAILURE = "0";
    }

    public interface EVENT_ID {
        int LOGIN = 1;
        int HOME = 2;
        int PLAYER = 3;
        int FAV = 4;
        int ABOUT = 5;
        int LOGOUT = 6;
    }

    public interface GUEST_STATUS {
        String GUESTNAME = "GUEST";
        String GUESTEMAIL = "guest.user@mail.example";
    }

    /**
     * Only PERMISSION_GRANTED yields true; denied and any other result both yield false.
     */
    public static Boolean checkPermission(Context context, String permissionName) {
        boolean returnValue;
        int result = ActivityCompat.checkSelfPermission(context, permissionName);
        if (result == PackageManager.PERMISSION_GRANTED) {
            returnValue = true;
        } else if (result == PackageManager.PERMISSION_DENIED) {
            returnValue = false;
        } else {
            returnValue = false;
        }
        return returnValue;
    }

    public static void requestPermission(Context context, String permissionName) {
        // Asks only when the permission is not already held. The context must be an Activity or
        // the cast throws, and request code 1 comes back to that Activity's permission-result
        // callback.
        if (!checkPermission(context, permissionName))
            ActivityCompat.requestPermissions((Activity) context, new String[]{permissionName}, 1);
    }

    public static String getDeviceType(Context context) {
        String returnValue;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Returns the telephony device identifier; any exception, such as a missing
            // permission, turns into an empty string.
            returnValue = telephonyManager.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
            returnValue = "";
        }
        return returnValue;
    }

    public static String getOSVersion(Context context) {
        String returnValue;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Software version as reported by telephony; a failure gives "".
            returnValue = telephonyManager.getDeviceSoftwareVersion();
        } catch (Exception e) {
            returnValue = "";
        }
        return returnValue;
    }


    public static String getMobileNumber(Context context) {
        String returnValue = "";
        // Without READ_PHONE_STATE the phone is never queried and "" comes back; a null line
        // number from the platform is also mapped to "".
        if (checkPermission(context, PERMISSIONS.READ_PHONE_STATE_PERMISSION)) {
            try {
                TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                returnValue = telManager.getLine1Number();
                if (returnValue == null)
                    returnValue = "";
            } catch (Exception e) {
                e.printStackTrace();
                returnValue = "";
            }
        }
        return returnValue;
    }

    public static boolean isInternetConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A null active network short-circuits to false; otherwise the network must be both
        // available and connected.
        return activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected();
    }


    public static void showInternetalertDialog(Context context) {
               // A new dialog is built on every call, titled with the app name. Because it is not
               // cancelable, back and outside taps don't close it, and only the OK button
               // dismisses it.
               AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                dialog.setTitle(R.string.app_name);
                dialog.setMessage(R.string.no_internet)
                        .setCancelable(false)
                        .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alert = dialog.create();
                alert.show();


    }

    /**
     * Hashes the default-charset bytes of the input and renders the 16-byte digest as lowercase
     * hex. BigInteger with signum 1 drops leading zero nibbles, so the loop left-pads to 32
     * characters: a digest starting with 0x0a gives 31 digits from toString(16), and one '0' is
     * prepended. The result is null only when MD5 is unavailable.
     */
    public static String md5(String md5) {
        final String log_tag = "md5";
        String returnValue = null;
        try {
            MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            digest.update(md5.getBytes());
            md5 = new BigInteger(1, digest.digest()).toString(16);
            while (md5.length() < 32) {
                md5 = "0" + md5;
            }
            returnValue = md5;
        } catch (NoSuchAlgorithmException e) {
            Log.d("Utilities", log_tag + e.getMessage());
            e.printStackTrace();
        }
        return returnValue;
    }

    public static String getIMIENo(Context context) {
        String returnValue = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Same lookup as getDeviceType: the telephony device identifier, or "" on any
            // exception.
            returnValue = telephonyManager.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
            returnValue = "";
        }
        return returnValue;

    }


    public static String getOSDetails() {
        String returnValue = "";
        // Scans the public constants of Build.VERSION_CODES for one equal to the running SDK level
        // and formats it as "Android <constant name> (<release string>)".
        for (Field fld : Build.VERSION_CODES.class.getFields()) {
            String codeName = fld.getName();
            int codeNumber = -1;
            try {
                // The fields are static, so the dummy receiver object is ignored; a failed read
                // leaves -1, which matches no SDK level.
                codeNumber = fld.getInt(new Object());
            } catch (IllegalArgumentException e1) {
                e1.printStackTrace();
            } catch (IllegalAccessException e1) {
                e1.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            // When several constants share the level, the last one visited overwrites the earlier
            // ones; no match leaves "".
            if (codeNumber == Build.VERSION.SDK_INT) {
                returnValue = "Android " + codeName + " (" + Build.VERSION.RELEASE + ")";
            }
        }
        return returnValue;
    }


    public static String getAppVersion() {
        // A fixed value, not read from the installed package.
        String returnValue = "1.0";
        return returnValue;
    }

    public static Bitmap getBitmapFromURL(String src) {
        // Opens the connection and decodes the response on the calling thread. A malformed address
        // or network failure is caught and gives null, and so does a body that BitmapFactory
        // cannot decode.
        Bitmap myBitmap = null;
        try {
            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            myBitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return myBitmap;
    }
    public static String getRealPathFromURI(Context context, Uri contentUri) {
        String returnValue = null;
        try {
            // Reads the DATA (file path) column of the first row. A null cursor, an empty result
            // (invalid position) or an absent column (index -1) each throw, and the catch returns
            // null.
            Cursor cursor = context.getContentResolver().query(contentUri, null, null, null, null);
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            returnValue = cursor.getString(idx);
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            returnValue = null;
        }
        return returnValue;
    }
    public static void refreshNotification(Context context, String action){
        // The action string is handed to NotificationService via startService, so that service's
        // handling of the action decides what is refreshed.
        Intent refresh=new Intent(context, NotificationService.class);
        refresh.setAction(action);
        context.startService(refresh);

    }

    public static String showoddeven(int y) {
        String value = null;
        // Java's % gives -1 for negative odd numbers, which is still non-zero, so -3 is classed
        // odd and -4 even. Each call also prints a line to standard output.
        if (y % 2 == 0) {
            System.out.println("You entered an even number." + y);
            value = "even";

        } else {
            System.out.println("You entered an odd number." + y);
            value = "odd";
        }
        return value;
    }
    public static Bitmap rotateImage(String path) {
        int orientation;
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // This pass only fills bounds.outWidth and outHeight without allocating pixels; those
        // sizes later set the source region passed to createBitmap.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The full decode uses default options, so the image is loaded at its original size.
        Bitmap bm = BitmapFactory.decodeFile(path, opts);
        ExifInterface exif;
        try {
            exif = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
            exif = null;
        }
        String orientString = exif != null ? exif.getAttribute(ExifInterface.TAG_ORIENTATION) : null;
        Log.d("orientString", "orientString"+orientString);
        // A missing orientation tag, or an unreadable file, counts as normal orientation.
        orientation = (orientString != null ? Integer.parseInt(orientString) : ExifInterface.ORIENTATION_NORMAL);
        Log.d("orientation", "orientation"+orientation);
        // Only the three pure rotations are mapped; flip or transpose tags leave the angle at 0,
        // and the result is an unrotated copy.
        int rotationAngle = 0;
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90)
            rotationAngle = 90;
        if (orientation == ExifInterface.ORIENTATION_ROTATE_180)
            rotationAngle = 180;
        if (orientation == ExifInterface.ORIENTATION_ROTATE_270)
            rotationAngle = 270;

        Matrix matrix = new Matrix();
        Log.d("rotateImage", "roatateImage"+rotationAngle);
        // Rotating about the centre and letting createBitmap fit the transformed bounds means a
        // 4000×3000 photo tagged ROTATE_90 comes back 3000×4000. The filter flag smooths the
        // resampling.
        matrix.setRotate(rotationAngle, (float) bm.getWidth() / 2, (float) bm.getHeight() / 2);
        Bitmap rotatedBitmap = Bitmap.createBitmap(bm, 0, 0, bounds.outWidth, bounds.outHeight, matrix, true);
        return rotatedBitmap;
    }
    public static Uri getImageUri(Context inContext, Bitmap inImage) {
        Uri returnValue = null;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Encodes to JPEG at quality 100 into an in-memory buffer.
            inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            // insertImage stores the bitmap in the shared media store titled "Title" and returns
            // its content URI as a string. A null return makes Uri.parse throw, and the catch then
            // leaves the result null.
            String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
            returnValue = Uri.parse(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnValue;
    }
    public static String getFileExtension(String fileName) {
        Log.d("fileName", "Editprofile" +fileName);
        // Takes the text after the last dot, so "photo.v2.jpg" gives "jpg". A name with no dot
        // gives index -1+1 = 0 and returns the whole name; a trailing dot gives "".
        return fileName.substring(fileName.lastIndexOf(".")+1,fileName.length());
    }
    public static String getMonthName(int month) {
        String month_name = "";
        try {
            DateFormatSymbols dfs = new DateFormatSymbols();
            String[] months = dfs.getMonths();
            // Month is zero-based: 0 gives the default locale's first month name and 11 its
            // twelfth. Any other value returns "".
            if (month >= 0 && month <= 11) {
                month_name = months[month];
            }

        } catch (Exception e) {
            e.printStackTrace();
            month_name = "";
        }
        return month_name;

    }

    public static String urlEncoder(String value){
        String returnValue ;
        try {
            // Form-encodes as UTF-8, so "a b&c" becomes "a+b%26c". A null value throws before the
            // try's catch can apply, since only UnsupportedEncodingException is caught.
            returnValue = URLEncoder.encode(value.toString(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            returnValue = null;
        }

        return returnValue;
    }

    public static String getCurrentDateTimeYYYMMDDWS() {
        String returnValue = "";
        try {
            // Year-month-day, then an underscore, then hours:minutes:seconds in 24-hour form, then
            // an underscore and three-digit milliseconds, in the device's default time zone.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss_SSS");
            Date today = new Date();
            returnValue = dateFormat.format(today);
        } catch (Exception e) {
            Log.d("Utilities", "getCurrentDateTimeYYYMMDD" + e.getMessage());
            returnValue = "";
        }
        return returnValue;
    }
    public static String readStream(InputStream inputStream) {
        BufferedReader reader = null;
        StringBuilder builder = new StringBuilder();
        try {
            // Uses the default charset and drops line terminators, so "a\nb" comes back as "ab".
            // On an IOException the text read so far is returned.
            reader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    // Closing the reader also closes the wrapped inputStream, so the caller must
                    // not reuse it.
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return builder.toString();
    }
    /**
     * Serves as both the copy chunk size and the BufferedInputStream buffer size, in bytes.
     */
    private static final int BUFFER = 2048;

    public static void zip(String[] files, File zipFileName) {
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(zipFileName);
            ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(
                    fileOutputStream));
            byte data[] = new byte[BUFFER];

            for (int i = 0; i < files.length; i++) {
                FileInputStream fileInputStream = new FileInputStream(
                        files[i]);
                BufferedInputStream bufferedInputStream = new BufferedInputStream(
                        fileInputStream, BUFFER);
                // Each entry is named after the text following the last '/', which flattens any
                // directory layout. Two inputs with the same file name make putNextEntry throw,
                // and the catch logs it and ends the archive early.
                ZipEntry fileEntry = new ZipEntry(files[i].substring(files[i]
                        .lastIndexOf("/") + 1));
                out.putNextEntry(fileEntry);
                int count;
                // Copies up to BUFFER bytes per read until read returns -1 at end of file.
                while ((count = bufferedInputStream.read(data, 0, BUFFER)) != -1) {
                    out.write(data, 0, count);
                }
                bufferedInputStream.close();
            }
            // Closing the zip stream writes the archive's central directory and closes the file
            // stream beneath it; without it the file would not be a readable archive.
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
