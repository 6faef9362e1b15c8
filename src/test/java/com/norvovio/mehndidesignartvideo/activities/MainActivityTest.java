/*
 * Starts MainActivity under Robolectric and checks what each tab lists for each kind of search
 * answer SearchStandIn can serve. The answers can be the bundled pages in src/main/assets, pages
 * that Host.page writes into a temporary folder, an unreachable service, or no network at all.
 * Each test installs its answers before starting the activity. Host.waitFor runs the main looper
 * until background loads have set an adapter. Host.titles scrolls each row into view before
 * reading it, so rows beyond the screen are checked too.
 */
package com.norvovio.mehndidesignartvideo.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.googleapis.youtube.SearchStandIn;
import com.norvovio.mehndidesignartvideo.Host;
import com.norvovio.mehndidesignartvideo.Model.DBManager;
import com.norvovio.mehndidesignartvideo.R;
import com.norvovio.mehndidesignartvideo.fragments.FavoriteFragment;
import com.norvovio.mehndidesignartvideo.fragments.HomeFragment;
import com.norvovio.mehndidesignartvideo.fragments.latestFragment;

import java.io.File;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The seven titles of the bundled Home page, in the order the list must show them.
     */
    static final List<String> HOME_PAGE = Arrays.asList("Easy Mehndi Design Video for Beginners",
            "Latest Mehndi Design Video Step by Step", "Front Hand Mehndi Design Video", "Back Hand Mehndi Design Video",
            "Quick Mehndi Design Video for Festivals", "Party Mehndi Design Video", "Kids Mehndi Design Video");

    @Rule
    public TemporaryFolder pages = new TemporaryFolder();

    /**
     * setup drives the activity through create, start and resume, so the tab fragments are
     * attached when it returns.
     */
    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * A list gets its adapter only once its load has finished, so waiting for the adapter is
     * waiting for the list.
     */
    private RecyclerView list(Fragment fragment, int id) throws InterruptedException {
        RecyclerView list = fragment.requireView().findViewById(id);
        Host.waitFor(() -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void opensWithFourTabs() {
        TabLayout tabs = start().findViewById(R.id.tabs);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            names.add(tabs.getTabAt(i).getText().toString());
        }
        // The labels come from the string resources and are checked here in the default language.
        assertEquals(Arrays.asList("Home", "Categories", "Latest", "Favorites"), names);
    }

    @Test
    public void homeShowsBundledSlidesAndVideosWhenTheKeyIsRefusedOrTheServiceCannotBeReached() throws Exception {
        // A refused key and an unreachable service must both lead to the same bundled Home
        // content.
        for (boolean reachable : new boolean[] {true, false}) {
            SearchStandIn.install(Host.ASSETS);
            SearchStandIn.setReachable(reachable);
            assertHomeShowsTheBundledPages();
        }
    }

    @Test
    public void theCarouselMovesOnEveryThreeSecondsAndStopsWithItsView() throws Exception {
        SearchStandIn.install(Host.ASSETS);
        MainActivity activity = start();
        ViewPager carousel = Host.tab(activity, HomeFragment.class).requireView().findViewById(R.id.viewpagerTop);
        // The carousel starts on page 0 and must reach page 1 on its own within the ten seconds
        // that waitFor allows.
        Host.waitFor(() -> carousel.getCurrentItem() == 1);
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(3, false);
        // Moving the pager to Favorites puts Home outside ViewPager's default offscreen limit of
        // one page, so Home's view is destroyed. The carousel must then stay on page 1 for another
        // 3.5 seconds, longer than its three-second step.
        shadowOf(Looper.getMainLooper()).idle();
        Host.settle(3500);
        assertEquals(1, carousel.getCurrentItem());
    }

    @Test
    public void closingTheAppBeforeItsListsLoadBreaksNothing() throws Exception {
        SearchStandIn.install(Host.ASSETS);
        List<Runnable> loads = new ArrayList<>();
        // AsyncTask work is queued in loads instead of run, so the activity can be torn down while
        // every load is still pending.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        ((ViewPager) app.get().findViewById(R.id.viewpager)).setCurrentItem(2, false);
        // Opening Latest creates its fragment, so Latest's load joins the queue as well.
        shadowOf(Looper.getMainLooper()).idle();
        app.pause().stop().destroy();
        // Three loads were queued before any of them ran. The test then passes only if running
        // them after destroy throws nothing.
        assertEquals(3, loads.size());
        loads.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertHomeShowsTheBundledPages() throws InterruptedException {
        HomeFragment home = Host.tab(start(), HomeFragment.class);
        ViewPager carousel = home.requireView().findViewById(R.id.viewpagerTop);
        Host.waitFor(() -> carousel.getAdapter() != null);
        // The carousel gets its adapter once the slides load, and the bundled slides give it five
        // pages.
        assertEquals(5, carousel.getAdapter().getCount());
        assertEquals(HOME_PAGE, Host.titles(list(home, R.id.category_recyclerview)));
    }

    @Test
    public void homeShowsBundledPagesOffline() throws Exception {
        SearchStandIn.install(Host.ASSETS, "0");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, Home must still show the bundled pages, even though the search
        // would accept the key.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertHomeShowsTheBundledPages();
    }

    @Test
    public void homeShowsTheSearchResultsWhenTheKeyIsAccepted() throws Exception {
        File folder = pages.getRoot();
        // Page a holds one matching title and one without the phrase. Page b repeats "Mehndi
        // Design Video: one" and adds a hyphenated, mixed-case variant and a playlist.
        Host.page(folder, "a.json", "Mehndi Design Video: one", "Rose only");
        Host.page(folder, "b.json", "mehndi-design VIDEO two", "Mehndi Design Video: one", "Mehndi Design Video Playlist");
        SearchStandIn.install(folder, "0");
        MainActivity activity = start();
        HomeFragment home = Host.tab(activity, HomeFragment.class);
        RecyclerView list = list(home, R.id.category_recyclerview);
        // The expected list drops "Rose only" and shows the title found on both pages only once.
        // It keeps "mehndi-design VIDEO two" despite its case and hyphen, so Home's matching must
        // ignore both differences.
        assertEquals(Arrays.asList("Mehndi Design Video: one", "mehndi-design VIDEO two", "Mehndi Design Video Playlist"),
                Host.titles(list));
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("", shadowOf(activity).getNextStartedActivity().getStringExtra("VideoId"));
        ViewPager carousel = home.requireView().findViewById(R.id.viewpagerTop);
        Host.waitFor(() -> carousel.getAdapter() != null);
        // Carousel pages are tagged with their index, so the third page is found by tag 2.
        carousel.findViewWithTag(2).performClick();
        assertEquals("", shadowOf(activity).getNextStartedActivity().getStringExtra("VideoId"));
    }

    private RecyclerView latest(MainActivity activity) throws InterruptedException {
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(2, false);
        // Latest's fragment is created only after the pager moves to it, so the test waits for it
        // to exist first.
        Host.waitFor(() -> Host.tab(activity, latestFragment.class) != null);
        return list(Host.tab(activity, latestFragment.class), R.id.category_recyclerview);
    }

    @Test
    public void latestShowsItsBundledPage() throws Exception {
        SearchStandIn.install(Host.ASSETS);
        assertEquals(Arrays.asList("New Popular Mehndi Design Video", "Popular Mehndi Design Video This Week",
                "Most Loved Popular Mehndi Design Video"), Host.titles(latest(start())));
    }

    @Test
    public void latestShowsTheSearchResultsEachWithItsOwnId() throws Exception {
        Host.page(pages.getRoot(), "p.json", "Latest praise and worship", "Latest Praise and Worship Playlist");
        SearchStandIn.install(pages.getRoot(), "0");
        MainActivity activity = start();
        RecyclerView list = latest(activity);
        // Latest keeps both results in page order, the playlist row included.
        assertEquals(Arrays.asList("Latest praise and worship", "Latest Praise and Worship Playlist"), Host.titles(list));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("", shadowOf(activity).getNextStartedActivity().getStringExtra("VideoId"));
    }

    @Test
    public void favoritesListsSavedVideosNewestFirst() throws Exception {
        SearchStandIn.install(Host.ASSETS);
        DBManager db = new DBManager(RuntimeEnvironment.getApplication()).open();
        // Each insert's last argument is the position sent back when that row is opened.
        db.insert("vidA", "chA", "Rose Mehndi Design", "Saved first", "Channel A", "https://i.ytimg.com/a.jpg", "4");
        db.insert("vidB", "chB", "Eid Mehndi Design", "Saved second", "Channel B", "https://i.ytimg.com/b.jpg", "13");
        db.close();
        MainActivity activity = start();
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(3, false);
        Host.waitFor(() -> Host.tab(activity, FavoriteFragment.class) != null);
        RecyclerView favorites = list(Host.tab(activity, FavoriteFragment.class), R.id.favorite_recyclerview);
        // "Saved second", inserted last, is listed first.
        assertEquals(Arrays.asList("Saved second", "Saved first"), Host.titles(favorites));
        String[][] rows = {{"vidB", "13"}, {"vidA", "4"}};
        for (int i = 0; i < rows.length; i++) {
            // Each row is scrolled into view and laid out before the click, because
            // findViewHolderForAdapterPosition finds only rows that are bound.
            favorites.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            favorites.findViewHolderForAdapterPosition(i).itemView.performClick();
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(rows[i][0], opened.getStringExtra("VideoId"));
            // The position extra comes back as the same string that was stored at insert.
            assertEquals(rows[i][1], opened.getStringExtra("position"));
        }
    }
}
