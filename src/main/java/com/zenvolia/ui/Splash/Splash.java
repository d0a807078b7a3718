package com.zenvolia.ui.Splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.zenvolia.core.CacheSystem;
import com.zenvolia.ui.Home.Homescreen;
import com.zenvolia.ui.Login.Login;
import com.belnetia.R;

public class Splash extends AppCompatActivity {
    private static int SPLASH_TIME_OUT = 3000;
    private CacheSystem cacheSystem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        cacheSystem = CacheSystem.getCacheSystem(this);
        splashTimeOut();
    }

    public void splashTimeOut() {
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // the user left the splash with Back
                if (isFinishing()) {
                    return;
                }
                // This method will be executed once the timer is over
                // Logged-in users go to the home screen, others to login
                if (!cacheSystem.getUserId().isEmpty()) {
                    Intent i = new Intent(Splash.this, Homescreen.class);
                    startActivity(i);
                } else {
                    Intent i = new Intent(Splash.this, Login.class);
                    startActivity(i);
                }

                // close this activity
                finish();
    }
        }, SPLASH_TIME_OUT);
    }
}
