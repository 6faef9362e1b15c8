/*
 * Follows a video from a tap on Home or on the Favorites tab into PlayerActivity, and checks what
 * the player builds: the title, video id, related list, back arrow, heart and offline notice.
 * tapHomeRow starts MainActivity once per test and keeps it in main, so later taps and the
 * Favorites checks work on the same activity. The intent it returns goes to play, which builds the
 * player from it. Search answers are installed before the first tap. Connectivity is changed
 * between steps to drive the player into its offline or reload paths.
 */
package com.norvovio.mehndidesignartvideo.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.googleapis.youtube.SearchStandIn;
import com.google.android.youtube.player.YouTubePlayerView;
import com.norvovio.mehndidesignartvideo.Host;
import com.norvovio.mehndidesignartvideo.R;
import com.norvovio.mehndidesignartvideo.fragments.FavoriteFragment;
import com.norvovio.mehndidesignartvideo.fragments.HomeFragment;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

    @Rule
    public TemporaryFolder pages = new TemporaryFolder();

    /**
     * JUnit creates a new instance for each test, so main is null at the start of every test and
     * is set by the first tapHomeRow.
     */
    private ActivityController<MainActivity> main;

    /** Starts the app and taps the Home row at this position; gives the intent that opened the player. */
    private Intent tapHomeRow(int position) throws Exception {
        if (main == null) {
            main = Robolectric.buildActivity(MainActivity.class).setup();
        }
        RecyclerView list = Host.tab(main.get(), HomeFragment.class).requireView().findViewById(R.id.category_recyclerview);
        Host.waitFor(() -> list.getAdapter() != null);
        // The row is scrolled into view and the looper is run so that its holder is bound before
        // the click.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The looper runs after the click so that any work the click posted finishes before the
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main.get()).getNextStartedActivity();
    }

    private PlayerActivity play(Intent intent) {
        // Robolectric builds the player with this intent as the one that started it, so the player
        // reads the same extras a real start would give.
        return Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
    }

    @Test
    public void homeRowsAndCarouselPagesOpenThePlayerEveryTimeEvenThroughTheAds() throws Exception {
        SearchStandIn.install(Host.ASSETS);
        Intent first = tapHomeRow(0);
        assertEquals(PlayerActivity.class.getName(), first.getComponent().getClassName());
        assertEquals("Easy Mehndi Design Video for Beginners", first.getStringExtra("name"));
        assertEquals("Mehndi Design Video", first.getStringExtra("category"));
        // Home rows send position "0" and carousel pages send "1", both as strings.
        assertEquals("0", first.getStringExtra("position"));
        Intent second = tapHomeRow(2);
        assertEquals("Front Hand Mehndi Design Video", second.getStringExtra("name"));
        assertEquals(PlayerActivity.class.getName(), second.getComponent().getClassName());

        ViewPager carousel = Host.tab(main.get(), HomeFragment.class).requireView().findViewById(R.id.viewpagerTop);
        for (String title : Arrays.asList("Beautiful Mehndi Design Video 2021", "Trending Mehndi Design Video")) {
            // Carousel pages are found by their index tag: the title starting with B is on page 0,
            // and the other title is on page 1.
            View page = carousel.findViewWithTag(title.startsWith("B") ? 0 : 1);
            page.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent opened = shadowOf(main.get()).getNextStartedActivity();
            assertEquals(PlayerActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(title, opened.getStringExtra("name"));
            assertEquals("1", opened.getStringExtra("position"));
        }
    }

    @Test
    public void thePlayerLoadsTheVideoAndListsTheBundledRelatedPageWhenTheKeyIsRefused() throws Exception {
        SearchStandIn.install(Host.ASSETS);
        Intent intent = tapHomeRow(1);
        PlayerActivity player = play(intent);
        assertEquals(intent.getStringExtra("name"), ((TextView) player.findViewById(R.id.title)).getText().toString());
        YouTubePlayerView view = player.findViewById(R.id.youtube_view);
        // The first child of the player view carries as its tag the video id the player was loaded
        // with, which must equal the VideoId extra.
        assertEquals(intent.getStringExtra("VideoId"), view.getChildAt(0).getTag());

        RecyclerView related = player.findViewById(R.id.video_recyclerview);
        Host.waitFor(() -> related.getAdapter() != null);
        // With the key refused, the related list falls back to its bundled page of three titles.
        assertEquals(Arrays.asList("Mehndi Design Ideas You Will Love", "Simple and Elegant Mehndi Design",
                "Mehndi Design Practice Session"), Host.titles(related));

        player.findViewById(R.id.backarrow).performClick();
        // The back arrow finishes the player.
        assertTrue(player.isFinishing());
    }

    @Test
    public void withTheKeyAcceptedEachRelatedRowKeepsItsOwnIdAndAReconnectReloadsTheList() throws Exception {
        File folder = pages.getRoot();
        Host.page(folder, "p.json", "Mehndi Design Video: one", "Mehndi Design Video Playlist", "Mehndi Design Video: two");
        SearchStandIn.install(folder, "0");
        // The first Home row opens the player. Its related list then holds the three written
        // titles in page order, the playlist included.
        PlayerActivity player = play(tapHomeRow(0));
        RecyclerView related = player.findViewById(R.id.video_recyclerview);
        Host.waitFor(() -> related.getAdapter() != null);
        List<String> found = Arrays.asList("Mehndi Design Video: one", "Mehndi Design Video Playlist", "Mehndi Design Video: two");
        assertEquals(found, Host.titles(related));
        related.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("", shadowOf(player).getNextStartedActivity().getStringExtra("VideoId"));

        RecyclerView.Adapter<?> first = related.getAdapter();
        // This broadcast reaches the player through ConnectivityReceiver and makes it load the
        // list again. A new adapter instance marks the reload, and its titles must match the first
        // load.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Host.waitFor(() -> related.getAdapter() != first);
        assertEquals(found, Host.titles(related));
    }

    @Test
    public void withTheServiceUnreachableThePlayerStaysUpWithAnEmptyList() throws Exception {
        SearchStandIn.install(Host.ASSETS);
        Intent intent = tapHomeRow(0);
        SearchStandIn.setReachable(false);
        PlayerActivity player = play(intent);
        RecyclerView related = player.findViewById(R.id.video_recyclerview);
        Host.waitFor(() -> related.getAdapter() != null);
        // An unreachable service leaves an adapter with no rows, and the player stays open.
        assertEquals(0, related.getAdapter().getItemCount());
        assertFalse(player.isFinishing());
    }

    @Test
    public void theHeartSavesAndRemovesTheVideoAndFavoritesFollows() throws Exception {
        SearchStandIn.install(Host.ASSETS);
        Intent intent = tapHomeRow(3);
        // The heart's tag names the drawable it shows, so the two paths tell a saved video from an
        // unsaved one.
        String saved = "res/drawable/outline_favorite_white_18dp.png";
        PlayerActivity player = play(intent);
        ImageButton heart = player.findViewById(R.id.fav);
        assertEquals("res/drawable/outline_favorite_border_white_18dp.png", heart.getTag());
        heart.performClick();
        assertEquals(saved, heart.getTag());
        // Besides the tag, the drawable itself must come from the filled heart resource.
        assertEquals(R.drawable.outline_favorite_white_18dp, shadowOf(heart.getDrawable()).getCreatedFromResId());

        ((ViewPager) main.get().findViewById(R.id.viewpager)).setCurrentItem(3, false);
        // Pausing and resuming MainActivity reruns FavoriteFragment.onResume, which reads the
        // table again and picks up the new row.
        main.pause().resume();
        RecyclerView favorites = Host.tab(main.get(), FavoriteFragment.class).requireView()
                .findViewById(R.id.favorite_recyclerview);
        assertEquals(Collections.singletonList("Back Hand Mehndi Design Video"), Host.titles(favorites));
        favorites.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent fromFavorites = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(intent.getStringExtra("VideoId"), fromFavorites.getStringExtra("VideoId"));
        // A video opened from Favorites carries the position stored when it was saved, here "0"
        // because it came from Home.
        assertEquals("0", fromFavorites.getStringExtra("position"));

        ImageButton reopened = play(fromFavorites).findViewById(R.id.fav);
        // A player opened for a saved video starts with the filled heart. Clicking it removes the
        // row and brings back the outline.
        assertEquals(saved, reopened.getTag());
        reopened.performClick();
        assertEquals(R.drawable.outline_favorite_border_white_18dp, shadowOf(reopened.getDrawable()).getCreatedFromResId());
        main.pause().resume();
        // After the next resume Favorites is empty, which shows the removal reached the table.
        assertEquals(Collections.emptyList(), Host.titles(favorites));
    }

    @Test
    public void offlineThePlayerShowsTheSnackbarAndClosesAfterThreeSeconds() throws Exception {
        SearchStandIn.install(Host.ASSETS);
        Intent intent = tapHomeRow(0);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the player must show its notice as soon as it starts.
        shadowOf(cm).setActiveNetworkInfo(null);
        PlayerActivity player = play(intent);
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = player.findViewById(R.id.snackbar_text);
        assertEquals("Sorry! Not connected to internet", text.getText().toString());
        // The notice text must be red.
        assertEquals(Color.RED, text.getCurrentTextColor());
        assertFalse(player.isFinishing());
        // The player stays open until three seconds of looper time pass, and then finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(player.isFinishing());
    }
}
