/*
 * Drives VideoListActivity under Robolectric. Each test sets up search pages through
 * SearchStandIn, starts the activity with a category and a position, and checks the toolbar,
 * banner, list and navigation that result. Page files live in a per-test temporary folder, and a
 * list is only read once its adapter is set. Background loads are awaited through Host.waitFor,
 * while main-thread work such as the snackbar, the footer and delays runs by idling the main
 * looper.
 */
package com.norvovio.mehndidesignartvideo.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdView;
import com.googleapis.youtube.SearchStandIn;
import com.norvovio.mehndidesignartvideo.Host;
import com.norvovio.mehndidesignartvideo.R;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoListActivityTest {

    /**
     * JUnit creates a fresh folder before each test and deletes it afterwards, so page files
     * written by one test never reach another.
     */
    @Rule
    public TemporaryFolder pages = new TemporaryFolder();

    /**
     * Sends the same two extras, category and position, that CategoryFragmentTest expects a
     * category tap to send; setup() takes the activity through create, start and resume before it
     * is returned.
     */
    private VideoListActivity open(String category, int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoListActivity.class)
                .putExtra("category", category).putExtra("position", position);
        return Robolectric.buildActivity(VideoListActivity.class, intent).setup().get();
    }

    private RecyclerView list(VideoListActivity activity) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.video_recyclerview);
        // The views exist once setup returns, but the list is only handed back after Host.waitFor
        // sees an adapter attached.
        Host.waitFor(() -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void showsTheBundledPageOfItsCategoryWhenTheKeyIsRefused() throws Exception {
        SearchStandIn.install(Host.ASSETS);
        VideoListActivity activity = open("Rose Mehndi Design", 4);
        assertEquals("Rose Mehndi Design", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        assertTrue(((LinearLayout) activity.findViewById(R.id.banner_container)).getChildAt(0) instanceof AdView);
        // With SearchStandIn installed from Host.ASSETS alone, the list must hold exactly these
        // two titles for this category.
        assertEquals(Arrays.asList("Rose Mehndi Design - Easy Tutorial", "Rose Mehndi Design for Both Hands"),
                Host.titles(list(activity)));

        ((Toolbar) activity.findViewById(R.id.toolbar)).getChildAt(1).performClick();
        // Clicking the toolbar's child at index 1 must finish the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showsTheSearchResultsWhenTheKeyIsAcceptedAndReloadsThemOnAReconnect() throws Exception {
        Host.page(pages.getRoot(), "p.json", "Bridal mehndi design, part 1", "Rose Mehndi Design",
                "Bridal Mehndi Design Playlist", "BRIDAL MEHNDI DESIGN 2");
        SearchStandIn.install(pages.getRoot(), "0");
        VideoListActivity activity = open("Bridal Mehndi Design", 11);
        RecyclerView list = list(activity);
        // Of the four page titles, only "Rose Mehndi Design" is dropped, the one without the words
        // bridal mehndi design in any letter case; the other three keep their page order.
        List<String> found = Arrays.asList("Bridal mehndi design, part 1", "Bridal Mehndi Design Playlist", "BRIDAL MEHNDI DESIGN 2");
        assertEquals(found, Host.titles(list));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("", shadowOf(activity).getNextStartedActivity().getStringExtra("VideoId"));

        // Keeping the old adapter lets the wait detect a reload: the connectivity broadcast must
        // lead to a new adapter instance that shows the same three titles.
        RecyclerView.Adapter<?> first = list.getAdapter();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Host.waitFor(() -> list.getAdapter() != first);
        assertEquals(found, Host.titles(list));
    }

    @Test
    public void offlineItShowsTheRedSnackbarAndClosesAfterThreeSeconds() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network is set before the activity opens, so it takes its offline path from
        // the start.
        shadowOf(cm).setActiveNetworkInfo(null);
        VideoListActivity activity = open("Rose Mehndi Design", 4);
        // Idling runs the main-thread work posted during setup, which shows the snackbar.
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = activity.findViewById(R.id.snackbar_text);
        assertEquals("Sorry! Not connected to internet", text.getText().toString());
        assertEquals(Color.RED, text.getCurrentTextColor());
        // The activity must still be open when the snackbar appears, and must finish only after
        // the looper's clock moves three seconds.
        assertTrue(!activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(activity.isFinishing());
    }

    /**
     * Every title contains the category name, so one page holds more rows than the first screen
     * shows.
     */
    private static List<String> thirtyRoseVideos() {
        List<String> titles = new ArrayList<>();
        for (int i = 1; i <= 30; i++) {
            titles.add("Rose Mehndi Design " + i);
        }
        return titles;
    }

    @Test
    public void scrollingToTheEndShowsTheFooterThenAppendsTheNextPage() throws Exception {
        List<String> titles = thirtyRoseVideos();
        File folder = pages.getRoot();
        Host.page(folder, "p.json", titles.toArray(new String[0]));
        SearchStandIn.install(folder, "0");
        VideoListActivity activity = open("Rose Mehndi Design", 4);
        RecyclerView list = list(activity);
        assertEquals(25, list.getAdapter().getItemCount());

        // Reaching position 24, the last of the first 25 rows, must add one row: 25 items plus a
        // footer make 26.
        list.scrollToPosition(24);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(26, list.getAdapter().getItemCount());
        list.scrollToPosition(25);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(list.findViewHolderForAdapterPosition(25).itemView.findViewById(R.id.footer));

        // The other 5 titles must then arrive: 25 plus 5 makes 30, with the footer removed and all
        // titles in page order.
        Host.waitFor(() -> list.getAdapter().getItemCount() == 30);
        assertEquals(titles, Host.titles(list));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(30, list.getAdapter().getItemCount());
        assertNull(list.findViewHolderForAdapterPosition(29).itemView.findViewById(R.id.footer));
    }

    @Test
    public void aNextPageThatFailsOnlyTakesTheFooterAway() throws Exception {
        List<String> titles = thirtyRoseVideos();
        Host.page(pages.getRoot(), "p.json", titles.toArray(new String[0]));
        SearchStandIn.install(pages.getRoot(), "0");
        RecyclerView list = list(open("Rose Mehndi Design", 4));
        // Reinstalled with the folder alone after the first page loads, so only the next-page
        // request runs against this setup.
        SearchStandIn.install(pages.getRoot());

        list.scrollToPosition(24);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(26, list.getAdapter().getItemCount());
        // The footer row appears (26), then the count must fall back to 25 rather than grow,
        // leaving "Rose Mehndi Design 25" as the last row.
        Host.waitFor(() -> list.getAdapter().getItemCount() != 26);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(25, list.getAdapter().getItemCount());
        TextView last = list.findViewHolderForAdapterPosition(24).itemView.findViewById(R.id.name);
        assertEquals("Rose Mehndi Design 25", last.getText().toString());
    }
}
