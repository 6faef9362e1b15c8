/*
 * Opens MainActivity, switches its pager to the tab holding CategoryFragment, and checks that the
 * category grid lists 28 names. It also checks that tapping a name starts VideoListActivity with
 * that name and a position.
 */
package com.norvovio.mehndidesignartvideo.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.googleapis.youtube.SearchStandIn;
import com.norvovio.mehndidesignartvideo.Host;
import com.norvovio.mehndidesignartvideo.R;
import com.norvovio.mehndidesignartvideo.activities.MainActivity;
import com.norvovio.mehndidesignartvideo.activities.VideoListActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoryFragmentTest {

    @Test
    public void theGridListsTheCategoriesAndATapOpensOneWithItsNameAndPosition() throws Exception {
        SearchStandIn.install(Host.ASSETS);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = Host.tab(activity, CategoryFragment.class).requireView()
                .findViewById(R.id.category_recyclerview);

        List<String> names = Host.titles(grid);
        assertEquals(28, names.size());
        assertEquals("Simple Mehndi Design", names.get(0));
        assertEquals("Bridal Mehndi Design", names.get(10));
        // Index 27 is the last of the 28 names.
        assertEquals("Indo-Arabic Mehndi Design", names.get(27));

        grid.findViewHolderForAdapterPosition(27).itemView.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Indo-Arabic Mehndi Design", opened.getStringExtra("category"));
        // The position extra is the adapter index plus one: index 27 gives 28, and Bridal at index
        // 10 gives the 11 that VideoListActivityTest passes. With 0 as the default, a missing
        // extra fails this check.
        assertEquals(28, opened.getIntExtra("position", 0));
    }
}
