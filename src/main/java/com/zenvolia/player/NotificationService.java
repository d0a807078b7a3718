/*
 * Runs a foreground media notification for the current song and turns its Previous, Play/Pause and
 * Next buttons into calls on audioPlayerActivity. Each button is a PendingIntent that starts this
 * same service with an action string; onStartCommand matches the action, calls the player, then
 * rebuilds through showNotification. showNotification reads the shared statics
 * audioPlayerActivity.songPositionId, audioPlayerActivity.isPlaying and Homescreen.songMList, so
 * the player must update them before the rebuild. The song picture comes from picture(), which
 * caches one bitmap keyed by its URL and triggers another rebuild when the download finishes.
 */
package com.zenvolia.player;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.zenvolia.core.Utilities;
import com.zenvolia.ui.Home.Homescreen;
import com.belnetia.R;

public class NotificationService extends Service {
    private final String LOG_TAG = "NotificationService";
    Notification notification;
    /**
     * Set only in showNotification's prevplay path, as the inverse of
     * audioPlayerActivity.isPlaying. It picks the Pause or Play button there and is read nowhere
     * else in this class.
     */
    private static boolean isPlaying;
    private RemoteViews views;
    private RemoteViews bigViews;
    /**
     * picture and pictureUrl form a one-entry cache. picture is the bitmap for pictureUrl, or null
     * while that URL is still loading or if the download returned null.
     */
    private Bitmap picture;
    private String pictureUrl;

    /**
     * The song's picture, fetched once for each song off the main thread; the notification is
     * shown again when it arrives.
     */
    private Bitmap picture(final String url) {
        // A new URL resets the cache and starts a download, while the same URL returns the cached
        // bitmap at once. Example: after Next moves to a song with a new URL, this returns null,
        // so the first notification has no large icon; the icon appears on the rebuild from
        // onPostExecute.
        if (!url.equals(pictureUrl)) {
            pictureUrl = url;
            // Cleared so that a rebuild during the download does not show the previous song's
            // picture.
            picture = null;
            new AsyncTask<Void, Void, Bitmap>() {
                @Override
                protected Bitmap doInBackground(Void... params) {
                    return Utilities.getBitmapFromURL(url);
                }

                @Override
                protected void onPostExecute(Bitmap bitmap) {
                    // Drops the result if the song changed, or onDestroy cleared pictureUrl, while
                    // this download ran. A late picture therefore never replaces the current one,
                    // because url.equals(null) is false.
                    if (url.equals(pictureUrl)) {
                        picture = bitmap;
                        // The nested picture() call sees the same URL, so it returns this bitmap
                        // without starting another download.
                        showNotification(true);
                    }
                }
            }.execute();
        }
        return picture;
    }

    /**
     * Builds the notification for songMList at songPositionId and posts it with startForeground
     * under id 101, so every call replaces the same notification. With prevplay false the middle
     * button always reads Pause. With prevplay true it reads Pause when
     * audioPlayerActivity.isPlaying is true and Play otherwise.
     */
    private void showNotification(boolean prevplay) {
        Intent notificationIntent = new Intent(this, Homescreen.class);
        // All buttons use request code 0 but differ by action, and PendingIntent treats intents
        // with different actions as distinct, so each button keeps its own action.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
        Intent previousIntent = new Intent(this, NotificationService.class);
        previousIntent.setAction("com.marothiatechs.customnotification.action.prev");
        PendingIntent ppreviousIntent = PendingIntent.getService(this, 0, previousIntent, 0);
        Intent playIntent = new Intent(this, NotificationService.class);
        playIntent.setAction("com.marothiatechs.customnotification.action.play");
        PendingIntent pplayIntent = PendingIntent.getService(this, 0, playIntent, 0);
        Intent nextIntent = new Intent(this, NotificationService.class);
        nextIntent.setAction("com.marothiatechs.customnotification.action.next");
        PendingIntent pnextIntent = PendingIntent.getService(this, 0, nextIntent, 0);
        Intent closeIntent = new Intent(this, NotificationService.class);
        closeIntent.setAction("com.marothiatechs.customnotification.action.stopforeground");
        PendingIntent.getService(this, 0, closeIntent, 0);
        // Guards the list lookups below: a position of -1, or one at or past the list size, skips
        // the rebuild and leaves any earlier notification as it was.
        if (Homescreen.songMList.size()>audioPlayerActivity.songPositionId && audioPlayerActivity.songPositionId >=0) {
            if (prevplay) {
                // Example: audioPlayerActivity.isPlaying true gives isPlaying false, so the branch
                // below shows a Pause button; false gives Play.
                isPlaying = !audioPlayerActivity.isPlaying;
                if (!isPlaying) {
                    Bitmap bitmap = picture(Homescreen.songMList.get(audioPlayerActivity.songPositionId).getSongimageurl());

                    notification = new NotificationCompat.Builder(this)
                            .setContentTitle(Homescreen.songMList.get(audioPlayerActivity.songPositionId).getSongname())
                            .setTicker(Homescreen.songMList.get(audioPlayerActivity.songPositionId).getSongname())
                            .setContentText(Homescreen.songMList.get(audioPlayerActivity.songPositionId).getSingername())
                            .setSmallIcon(R.drawable.ic_audiotrack_dark)
                            .setLargeIcon(bitmap)
                            .setContentIntent(pendingIntent)
                            .setOngoing(true)
                            .addAction(android.R.drawable.ic_media_previous
                                    , "Previous", ppreviousIntent)
                            .addAction(android.R.drawable.ic_media_pause, "Pause",
                                    pplayIntent)
                            .addAction(android.R.drawable.ic_media_next, "Next",
                                    pnextIntent)
                            .build();
                    // Calling startForeground again with the same id updates the posted
                    // notification in place.
                    startForeground(101, notification);
                } else{
                    Bitmap bitmap = picture(Homescreen.songMList.get(audioPlayerActivity.songPositionId).getSongimageurl());
                    notification = new NotificationCompat.Builder(this)
                            .setContentTitle(Homescreen.songMList.get(audioPlayerActivity.songPositionId).getSongname())
                            .setTicker(Homescreen.songMList.get(audioPlayerActivity.songPositionId).getSongname())
                            .setContentText(Homescreen.songMList.get(audioPlayerActivity.songPositionId).getSingername())
                            .setSmallIcon(R.drawable.ic_audiotrack_dark)
                            .setLargeIcon(bitmap)
                            .setContentIntent(pendingIntent)
                            .setOngoing(true)
                            .addAction(android.R.drawable.ic_media_previous
                                    , "Previous", ppreviousIntent)
                            .addAction(android.R.drawable.ic_media_play, "Play",
                                    pplayIntent)
                            .addAction(android.R.drawable.ic_media_next, "Next",
                                    pnextIntent)
                            .build();
                    startForeground(101, notification);

                }
            }else {
                // This path is used on start and after Previous or Next, and it shows Pause
                // whatever audioPlayerActivity.isPlaying holds.
                Bitmap bitmap = picture(Homescreen.songMList.get(audioPlayerActivity.songPositionId).getSongimageurl());
                notification = new NotificationCompat.Builder(this)
                        .setContentTitle(Homescreen.songMList.get(audioPlayerActivity.songPositionId).getSongname())
                        .setTicker(Homescreen.songMList.get(audioPlayerActivity.songPositionId).getSongname())
                        .setContentText(Homescreen.songMList.get(audioPlayerActivity.songPositionId).getSingername())
                        .setSmallIcon(R.drawable.ic_audiotrack_dark)
                        .setLargeIcon(bitmap)
                        .setContentIntent(pendingIntent)
                        .setOngoing(true)
                        .addAction(android.R.drawable.ic_media_previous
                                , "Previous", ppreviousIntent)
                        .addAction(android.R.drawable.ic_media_pause, "Pause",
                                pplayIntent)
                        .addAction(android.R.drawable.ic_media_next, "Next",
                                pnextIntent)
                        .build();
                startForeground(101, notification);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Makes any download still running discard its result at the URL check, so it does not
        // rebuild the notification after destruction.
        pictureUrl = null;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding returns null, so all control comes through onStartCommand intents.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            // a restart after the process died brings no intent, and there is no song to show
            return START_STICKY;
        }
        // Each branch compares the full action string. An unknown action does nothing but still
        // returns START_STICKY.
        if (intent.getAction() != null) {
            Log.d("showNotification", "onStartCommand() called with: pauseplay = [" + intent.getAction() + "]");
            // The first post of the notification, with the Pause button.
            if (intent.getAction().equals("com.marothiatechs.customnotification.action.startforeground")) {

                showNotification(false);

            } else if (intent.getAction().equals("com.marothiatechs.customnotification.action.prev")) {

                // onSongPrevious runs first so that songPositionId already names the new song when
                // the notification is rebuilt. If the new position is out of range, neither branch
                // below builds anything, because showNotification checks the same range.
                audioPlayerActivity.onSongPrevious();
                if (Homescreen.songMList.size()>audioPlayerActivity.songPositionId && audioPlayerActivity.songPositionId >=0) {
                showNotification(false);}
                else{
                    showNotification(true);}

            } else if (intent.getAction().equals("com.marothiatechs.customnotification.action.play")) {

                // Toggles from the current isPlaying and updates Homescreen's footer, then
                // rebuilds in prevplay mode. That rebuild reads isPlaying after setPlayPause has
                // run, so the button shows whatever state that call leaves.
                audioPlayerActivity.setPlayPause(!audioPlayerActivity.isPlaying);
                Homescreen.footerVisibility();
                showNotification(true);
            } else if (intent.getAction().equals("com.marothiatechs.customnotification.action.next")) {

                // Same order as Previous: move the position first, then rebuild.
                audioPlayerActivity.onSongNext();
                if (Homescreen.songMList.size()>audioPlayerActivity.songPositionId && audioPlayerActivity.songPositionId >=0){
                showNotification(false);}
                else{
                showNotification(true);}

            } else if (intent.getAction().equals("com.marothiatechs.customnotification.action.refresh")) {
                // Rebuilds with the button matched to the current play state, without touching the
                // player.
                showNotification(true);

            } else if (intent.getAction().equals("com.marothiatechs.customnotification.action.stopforeground")) {
                // true also removes the notification. After stopSelf, the returned START_STICKY
                // does not bring the service back.
                stopForeground(true);
                stopSelf();
            }
        } else {
            // Reached for intents with no action; the log shows null and nothing else happens.
            Log.d("showNotification", "onStartCommand() called with: pauseplay = [" + intent.getAction() + "]");
        }
        // START_STICKY asks the system to recreate the service after its process is killed, which
        // delivers the null intent handled at the top.
        return START_STICKY;
    }
}
