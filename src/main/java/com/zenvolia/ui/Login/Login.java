/*
 * Runs the sign-in screen, which offers Facebook login, Google sign-in or a guest skip. Each path
 * gets a name and email, caches them with cacheSystem.saveUserDetails, and calls loginApi.
 * loginApi builds a loginRequest and apiCall sends it with Retrofit. On a success status the user
 * id is cached, a login event is reported, and Homescreen replaces this activity. onCreate must
 * set up the SDKs, helpers and views before the login wiring, the permission check and the ads
 * that use them. Google results come back in onActivityResult under RC_SIGN_IN, and every other
 * result goes to the Facebook callback manager. Most methods catch exceptions and only print the
 * stack trace.
 */
package com.zenvolia.ui.Login;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvolia.core.APIClient;
import com.zenvolia.core.APIInterface;
import com.zenvolia.core.CacheSystem;
import com.zenvolia.core.CommonMethods;
import com.zenvolia.core.Utilities;
import com.zenvolia.core.UtilitiesConstants;
import com.zenvolia.model.eventMasterRequest;
import com.zenvolia.model.loginRequest;
import com.zenvolia.model.loginResponse;
import com.zenvolia.ui.Home.Homescreen;
import com.belnetia.R;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class Login  extends AppCompatActivity implements  View.OnClickListener,GoogleApiClient.OnConnectionFailedListener {
    /**
     * Scratch value holding only the last single-permission check made by checkGroupPermissions.
     */
    private  int isPermissionGranted ;
    private  RelativeLayout backgroundRl;
    private CallbackManager callbackManager;
    private    LoginButton loginButton;
    private TextView skip;
    private TextView powered;
    private APIInterface  apiInterface ;
    private CacheSystem cacheSystem;
    private CommonMethods commonMethods;
    private ProgressDialog lodingProgress;
    /**
     * Cleared at the start of each permission check, then filled with the permissions not yet
     * granted.
     */
    private ArrayList<String>denyPermissionsList = new ArrayList<>();
    private Context context;
    private Button mfullBannerAd;
    private InterstitialAd mInterstitialAd;

    // google signin
    private static final int RC_SIGN_IN = 7;
    private SignInButton btnSignIn;
    private GoogleApiClient mGoogleApiClient;
    private String adStatus;
    private AdView mBannerAd;


    /**
     * Needs mBannerAd from initializeUIViews; without it the loadAd call throws and the exception
     * is only printed. This is why onCreate calls adint last.
     */
    private void adint(){
        try {

            mInterstitialAd = createNewIntAd();
            MobileAds.initialize(this,getString(R.string.ad_id_interstitial));
            AdRequest adRequest = new AdRequest.Builder().build();
            mBannerAd.loadAd(adRequest);

        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_login);
            // The Facebook SDK must be initialized before facebookLogin configures the
            // LoginButton.
            FacebookSdk.sdkInitialize(this.getApplicationContext());
            AppEventsLogger.activateApp(this);
            commonMethods = CommonMethods.getCommonMethods(Login.this);
            cacheSystem =CacheSystem.getCacheSystem(this);
            callbackManager = CallbackManager.Factory.create();
            // Kept so the anonymous callbacks below can reach the activity, because inside them
            // "this" is the callback object.
            context = this;
            // Views come first because facebookLogin, gmailLogin and adint all use fields found
            // here.
            initializeUIViews();
            facebookLogin();
            gmailLogin();
            checkGroupPermissions();
            adint();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    private void initializeUIViews(){
        try {
            backgroundRl = findViewById(R.id.background);
            skip= findViewById(R.id.skip);
            powered= findViewById(R.id.poweredby);
            mBannerAd =  findViewById(R.id.banner_AdView);
            mfullBannerAd = findViewById(R.id.full);
            mfullBannerAd.setOnClickListener(this);
            mBannerAd.setOnClickListener(this);
            skip.setOnClickListener(this);
            powered.setOnClickListener(this);
            lodingProgress = new ProgressDialog(this);
            // One dialog is shared by loginApi and apiCall. It is shown when a login starts and
            // dismissed on response, on failure, when offline, or when building the call throws.
            lodingProgress.setMessage(UtilitiesConstants.LOADING);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void facebookLogin() {
        try {

            loginButton = findViewById(R.id.login_button);
            // Asks for public_profile and email so the Graph request can return the email field.
            loginButton.setReadPermissions(Arrays.asList("public_profile", "email"));
            // Callback registration
            callbackManager = CallbackManager.Factory.create();
            loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    // Connectivity is checked before the Graph "me" request. When offline the
                    // login stops with an alert and nothing is cached.
                    if (Utilities.isInternetConnected(context)) {
                        GraphRequest request = GraphRequest.newMeRequest(
                                loginResult.getAccessToken(),
                                new GraphRequest.GraphJSONObjectCallback() {
                                    @Override
                                    public void onCompleted(JSONObject object, GraphResponse response) {
                                        // a failed request brings no profile
                                        if (object != null) {
                                            setProfileToView(object);
                                        }
                                    }
                                });
                        Bundle parameters = new Bundle();
                        // Asks for the fields that setProfileToView reads: id is required there,
                        // while name and email are optional.
                        parameters.putString(UtilitiesConstants.FACEBOOK_FIELD, "id,name,email,gender, picture");
                        request.setParameters(parameters);
                        request.executeAsync();
                    } else {
                        Utilities.showInternetalertDialog(context);
                    }

                }
                @Override
                public void onCancel() {
                    Log.d("facebookLogin", "onSuccess() called with: loginResult = [" + "Cancel" + "]");
                }
                @Override
                public void onError(FacebookException exception) {
                    Log.d("facebookLogin", "onSuccess() called with: loginResult = [" + exception + "]");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void gmailLogin() {
        try {

            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .build();
            // enableAutoManage ties the client's connect and disconnect to this activity's
            // lifecycle and sends connection failures to onConnectionFailed.
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .enableAutoManage(this, this)
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                    .build();
            btnSignIn = findViewById(R.id.btn_sign_in);
            btnSignIn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sign-in intent is launched only when online; otherwise only the alert
                    // dialog appears.
                    if (Utilities.isInternetConnected(context)) {
                        signIn();
                    } else {
                        Utilities.showInternetalertDialog(context);

                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.d("Gplus", "Error onConnectionFailed" + connectionResult);
    }
    private void signIn() {
        try {
            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
            startActivityForResult(signInIntent, RC_SIGN_IN);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            // Result returned from launching the Intent from GoogleSignInApi.getSignInIntent(...);
            if (requestCode == RC_SIGN_IN) {
                // Builds the sign-in result from the returned intent and logs its status code
                // before handing it on.
                GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                Log.d("GPlus", "onActivityResult: statusCode==" + result.getStatus().getStatusCode());
                handleSignInResult(result);
            } else {
                super.onActivityResult(requestCode, resultCode, data);
                // Facebook's login activity returns through this branch. The callback manager then
                // dispatches to the callback registered in facebookLogin.
                callbackManager.onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void handleSignInResult(GoogleSignInResult result) {
        // Starts empty so that partly read account data still yields strings, never nulls, for the
        // cache and the request.
        String personName ="";String personEmail="";String personPhotoUrl="";
        try {
            // A failed or cancelled sign-in does nothing here: no cache write, no login call, no
            // message.
            if (result.isSuccess()) {
                GoogleSignInAccount acct = result.getSignInAccount();
                if (acct.getDisplayName() != null) personName = acct.getDisplayName();
                if (acct.getEmail() != null) personEmail = acct.getEmail();
                Log.d("handleSignInResultgmail", "handleSignInResult() called with: result = ["+acct.getPhotoUrl().toString() + "]");
                if (acct.getPhotoUrl().toString() != null)
                    personPhotoUrl = acct.getPhotoUrl().toString();
                else
                    personPhotoUrl = "";
                // The details are cached before the server call, so they stay stored even if the
                // login API fails later.
                cacheSystem.saveUserDetails(personName, personPhotoUrl, personEmail);
                Log.e("handleSignInResult", "Name: " + personName + ", email: " + personEmail + ", Image: " + personPhotoUrl);
                loginApi(personName, personEmail, "", "", "", String.valueOf(Utilities.LOGIN_TYPE.GMAIL));

            }
        } catch (Exception e) {
            {
                // Any exception while reading the account still caches and submits the fields read
                // so far. For example, if only the name was read, the email and photo stay "".
                cacheSystem.saveUserDetails(personName, personPhotoUrl, personEmail);
                Log.e("handleSignInResult", "Name: " + personName + ", email: " + personEmail + ", Image: " + personPhotoUrl);
                loginApi(personName, personEmail, "", "", "", String.valueOf(Utilities.LOGIN_TYPE.GMAIL));
                e.printStackTrace();
            }

        }
    }
    private void setProfileToView(JSONObject jsonObject) {
        try {
            String fb_id = "";
            String name = "";
            String email = "";
            if (Utilities.isInternetConnected(context)) {
                // getString throws JSONException if "id" is absent. The catch below then skips
                // both the login call and the cache write.
                fb_id = jsonObject.getString(UtilitiesConstants.FACEBOOK_ID);
                if (jsonObject.has(UtilitiesConstants.FACEBOOK_NAME)) {
                    name = jsonObject.getString(UtilitiesConstants.FACEBOOK_NAME);
                }
                if (jsonObject.has(UtilitiesConstants.FACEBOOK_EMAIL)) {
                    email = jsonObject.getString(UtilitiesConstants.FACEBOOK_EMAIL);
                }
                loginApi(name, email, "", "", "", String.valueOf(Utilities.LOGIN_TYPE.FACEBOOK));
                // The profile image URL is the Facebook id placed between the START and END
                // constants; the login request itself gets empty mobile, password and dob.
                cacheSystem.saveUserDetails(name, UtilitiesConstants.FACEBOOK_PROFILE_URL_START + fb_id + UtilitiesConstants.FACEBOOK_PROFILE_URL_END, email);
            } else {
                Utilities.showInternetalertDialog(context);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private void checkGroupPermissions(){
        try {
            // Runtime permissions exist only from API 23 (M); older versions grant them at
            // install, so the check is skipped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                denyPermissionsList.clear();
                for(String permission:Utilities.getpermissionsArray){
                    isPermissionGranted = ActivityCompat.checkSelfPermission(this, permission);
                    if (isPermissionGranted!= PackageManager.PERMISSION_GRANTED) {
                        denyPermissionsList.add(permission);
                    }
                }
                // Requests only the missing permissions, with request code 1, and makes no call
                // when every permission is already granted.
                if (denyPermissionsList.size() > 0) {
                    ActivityCompat.requestPermissions(this, denyPermissionsList.toArray(new String[0]), 1);
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Both social logins and the guest skip end here. The dialog is shown before the connectivity
     * check, so the offline branch must dismiss it again.
     */
    private void loginApi(String name, String Email, String mobile, String password, String dob, String loginType) {
        lodingProgress.show();
        loginRequest masterRequest = new loginRequest();
        masterRequest.setCode(UtilitiesConstants.API_LOGIN);
        masterRequest.setUser_name(name);
        masterRequest.setEmail(Email);
        masterRequest.setMobile_number(mobile);
        masterRequest.setPassword(password);
        masterRequest.setDateofbirth(dob);
        masterRequest.setLogin_type(loginType);
        masterRequest.setApp_mode(String.valueOf(2));
        masterRequest.setApp_type(String.valueOf(2));
        masterRequest.setApp_type_id(String.valueOf(Utilities.APP_TYPE_ID.FIRST_SUBA));
        masterRequest.setOs_type(String.valueOf(Utilities.MOBILE_OS.ANDROID));
        // The cached push token and the device identifier from Utilities go into every login
        // request.
        masterRequest.setTokenId(cacheSystem.getPushNotificationTokenId());
        masterRequest.setImie(Utilities.getIMIENo(Login.this));
        if (Utilities.isInternetConnected(context)) {
            apiCall(masterRequest);
        } else {
            lodingProgress.dismiss();
            Utilities.showInternetalertDialog(context);

        }
    }
    private void apiCall(loginRequest request){ try {
        // A new Retrofit service is created for each login call from APIClient's client.
        apiInterface = APIClient.getClient(this).create(APIInterface.class);
        Call<loginResponse> jsonResponse = apiInterface.getLogin(request);
        // enqueue runs the request off the main thread, and Retrofit on Android delivers
        // onResponse and onFailure back on the main thread, so the UI can be touched there.
        jsonResponse.enqueue(new retrofit2.Callback<loginResponse>() {
            @Override
            public void onResponse(Call<loginResponse> call, Response<loginResponse> response) {
                lodingProgress.dismiss();
                loginResponse jsonResponse = response.body();
                // The status match ignores case. A null body, which Retrofit gives for non-2xx
                // responses, or any other status clears the cached user id to "" and leaves the
                // user on this screen.
                if (jsonResponse != null && jsonResponse.getStatus().equalsIgnoreCase(Utilities.API_STATUS.SUCCESS)) {
                    cacheSystem.saveUserId(jsonResponse.userId);
                    eventMasterRequest request = new eventMasterRequest();
                    request.setApiCode(UtilitiesConstants.API_EVENT_MASTER_LIST);
                    request.setAppTypeId(String.valueOf(Utilities.APP_TYPE_ID.FIRST_SUBA));
                    request.setUserId(jsonResponse.userId);
                    request.setEventid(String.valueOf(Utilities.EVENT_ID.LOGIN));
                    // Reports a LOGIN event tagged with the new user id before moving on.
                    CommonMethods.eventMasterApiCall(request);
                    loginActivity();
                } else {
                    cacheSystem.saveUserId("");
                }
                // Logs the body's status when there is one, otherwise the HTTP code.
                Log.d("onResponse", "onResponse() called with: call = [" + call + "], response = [" + (jsonResponse != null ? jsonResponse.getStatus() : response.code()) + "]");
            }
            @Override
            public void onFailure(Call<loginResponse> call, Throwable t) {
                // Log error here since request failed
                lodingProgress.dismiss();
                // A network failure only dismisses the dialog and logs; the user stays on this
                // screen with no message.
                Log.d("onResponse", "onResponse() called with: call = [" + t.getMessage() + "], response = [" + "Failure" + "]");
            }
        });

    }
    catch (Exception e) {
        // If building or enqueuing the call throws, the dialog is dismissed so it does not stay on
        // screen.
        lodingProgress.dismiss();
        e.printStackTrace();
    }

}
    private void loginActivity() {
        try {
            startActivity(new Intent(Login.this, Homescreen.class));
            // finish() takes Login off the back stack, so Back from Homescreen does not return
            // here.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.skip:
                    if (Utilities.isInternetConnected(this)) {
                        // Guest login sends the fixed guest name, a placeholder email and login
                        // type GUEST. The cache stores the guest welcome constant in the email
                        // slot.
                        loginApi(Utilities.GUEST_STATUS.GUESTNAME, "guest@mail.example", "", "", "",String.valueOf(Utilities.LOGIN_TYPE.GUEST));
                        cacheSystem.saveUserDetails(Utilities.GUEST_STATUS.GUESTNAME, "", UtilitiesConstants.GUEST_WEL);
                    } else {
                        Utilities.showInternetalertDialog(this);
                    }
                    break;
                case R.id.poweredby:
                    if (Utilities.isInternetConnected(Login.this)) {
                        // Opens the link in an external browser, but only when connected.
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.maker.example/"));
                        startActivity(browserIntent);
                    } else {
                        Utilities.showInternetalertDialog(Login.this);
                    }
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns null if setup throws; adint stores whatever comes back in mInterstitialAd.
     */
    private InterstitialAd createNewIntAd() {
        InterstitialAd ad = new InterstitialAd(this);
        try {
            ad.setAdUnitId(getString(R.string.ad_id_banner));

            ad.setAdListener(new AdListener() {

                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                }

                @Override
                public void onAdClosed() {
                    // After the ad is closed, a fresh request is loaded into the field so another
                    // ad can be ready.
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
            ad = null;
        }
        return ad;
    }

}
