package com.norvovio.mehndidesignartvideo;

import androidx.viewpager.widget.ViewPager;

import com.googleapis.youtube.SearchStandIn;
import com.norvovio.mehndidesignartvideo.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: `mvn -B test -Dtest=AppStart`. The Data API stand-in accepts no key, as the real
 * service refuses the app's key "0", so the app shows its bundled pages. Each tab is drawn to
 * target/screens/<tab>.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        SearchStandIn.install(Host.ASSETS);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        String[] tabs = {"home", "categories", "latest", "favorites"};
        for (int i = 0; i < tabs.length; i++) {
            pager.setCurrentItem(i, false);
            Host.settle(1500);
            System.out.println("screen: " + Host.shoot(activity, tabs[i]).getAbsolutePath());
        }
    }
}
