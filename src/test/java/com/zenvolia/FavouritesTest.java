/*
 * Tests the favourites screen against the test API server. A song liked in the player is sent as
 * Favsong with active_flag "0". It then appears in the list, numbered and with the heart drawable.
 * Tapping its row starts the player at that song's position. Tapping the heart sends Favsong with
 * active_flag "1", and the list empties. A second test checks that error replies leave the list
 * with no adapter.
 */
package com.zenvolia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnetia.R;
import com.zenvolia.player.audioPlayerActivity;
import com.zenvolia.ui.fav.FavActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FavouritesTest extends AppTestBase {
    @Test
    public void aSongLikedInThePlayerIsListedPlaysAndIsUnlikedFromItsRow() throws Exception {
        // Position 1 is the second song on Home, the one the favourites list is expected to show
        // as "River Song".
        audioPlayerActivity player = play(home(), 1);
        player.findViewById(R.id.like).performClick();
        sent("Favsong", "active_flag", "0");

        FavActivity favourites = Robolectric.buildActivity(FavActivity.class).setup().get();
        RecyclerView list = favourites.findViewById(R.id.fav_view);
        // The list loads asynchronously, so the test waits until the adapter exists and holds
        // exactly one row.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        View row = row(favourites, R.id.fav_view, 0);
        assertEquals("1.", ((TextView) row.findViewById(R.id.sIno)).getText().toString());
        assertEquals("River Song", ((TextView) row.findViewById(R.id.songName)).getText().toString());
        ImageView like = row.findViewById(R.id.like);
        assertEquals(R.drawable.heart, shadowOf(like.getDrawable()).getCreatedFromResId());

        row.performClick();
        // The extra carries the song's index in the Home list ("1"), while the unlike request
        // names its song_id ("2").
        assertEquals("1", started(audioPlayerActivity.class).getStringExtra("songPosition"));

        like.performClick();
        assertEquals("2", sent("Favsong", "active_flag", "1").get("song_id").getAsString());
        // After the unlike, the list reloads to no rows.
        waitFor(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void anErrorStatusLeavesTheListAsItIs() throws Exception {
        serverErrors();
        RecyclerView list = Robolectric.buildActivity(FavActivity.class).setup().get().findViewById(R.id.fav_view);
        // Waits until the call and its callback have finished, so the null check runs only after
        // the reply has been handled.
        answered();
        assertNull(list.getAdapter());
    }
}
