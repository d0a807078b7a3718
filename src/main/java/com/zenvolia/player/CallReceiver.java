/*
 * Pauses the shared player when a phone call rings or is answered, and resumes it when the line
 * goes idle. Each broadcast registers phoneListener with the TelephonyManager for call-state
 * changes, and the listener acts on audioPlayerActivity.player directly. The static callState flag
 * carries the fact that a call paused playback from the ringing or off-hook callback to the idle
 * callback.
 */
package com.zenvolia.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.zenvolia.core.CacheSystem;

import static android.content.ContentValues.TAG;

public class CallReceiver extends BroadcastReceiver {
    Context context;
    private CacheSystem cacheSystem;
    TelephonyManager telephonyManager;
    /**
     * Static, so it is shared by every receiver instance and kept between broadcasts. It is
     * cleared only after a resume at idle.
     */
    public static boolean callState = false;
    @Override
    public void onReceive(Context context, Intent intent) {

        this.context=   context;
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        cacheSystem = CacheSystem.getCacheSystem(context);
    }

    private final PhoneStateListener phoneListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {

            switch (state){
                // Off-hook and ringing do the same thing: mark callState and stop playback by
                // clearing playWhenReady. With no player, callState is left unchanged.
                case TelephonyManager.CALL_STATE_OFFHOOK:  try {
                    Log.d(TAG, "CALL_STATE_OFFHOOK");
                    if (audioPlayerActivity.player!= null){
                        callState = true;
                        audioPlayerActivity.player.setPlayWhenReady(false);
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
                    break;
                case TelephonyManager.CALL_STATE_RINGING:   try {
                    Log.d(TAG, "CALL_STATE_RINGING");                    if (audioPlayerActivity.player!= null){
                        callState = true;
                        audioPlayerActivity.player.setPlayWhenReady(false);
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    try {
                        Log.d(TAG, "CALL_STATE_IDLE");
                        if (audioPlayerActivity.player != null ) {
                            if (!audioPlayerActivity.player.getPlayWhenReady()) {
                                // Resumes only when a player exists, it is not set to play,
                                // callState is true, and getActiveFlage() equals false in any
                                // case. Example: the flag reads FALSE, so playback restarts,
                                // mediaRequest runs and callState resets. If the flag reads true,
                                // nothing changes and callState stays true for the next idle.
                                if (callState && cacheSystem.getActiveFlage().equalsIgnoreCase("false")) {
                                    audioPlayerActivity.player.setPlayWhenReady(true);
                                    audioPlayerActivity.mediaRequest();
                                    callState = false;
                                }
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };
}
