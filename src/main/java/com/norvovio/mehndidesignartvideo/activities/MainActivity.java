/*
 * Builds the main screen from a ViewPager and a TabLayout. The pager's pages come from
 * TabsAdapter, and the TabLayout takes its labels from the adapter's page titles. The adapter's
 * title array fixes the page count, and getItem maps each index to a new fragment.
 */
package com.norvovio.mehndidesignartvideo.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.norvovio.mehndidesignartvideo.R;
import com.norvovio.mehndidesignartvideo.fragments.CategoryFragment;
import com.norvovio.mehndidesignartvideo.fragments.FavoriteFragment;
import com.norvovio.mehndidesignartvideo.fragments.HomeFragment;
import com.norvovio.mehndidesignartvideo.fragments.latestFragment;

/**
 * The launcher: four tabs, Home, Categories, Latest and Favorites, over a ViewPager.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewPager viewPager = findViewById(R.id.viewpager);
        // setupWithViewPager reads the adapter already on the pager to create one tab per page, so
        // the pager gets its adapter first.
        viewPager.setAdapter(new TabsAdapter(getSupportFragmentManager()));
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
    }

    private class TabsAdapter extends FragmentPagerAdapter {
        /**
         * The order here must match the cases in getItem: index 2 is both the Latest label and
         * latestFragment.
         */
        private final int[] titles = {R.string.tab_home, R.string.tab_categories, R.string.tab_latest, R.string.tab_favorites};

        TabsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new HomeFragment();
                case 1:
                    return new CategoryFragment();
                case 2:
                    return new latestFragment();
                // Index 3, and any index without a case, falls to FavoriteFragment. Adding a fifth
                // title without a new case would therefore show Favorites twice.
                default:
                    return new FavoriteFragment();
            }
        }

        @Override
        public int getCount() {
            // Four titles give four pages, and getItem must answer for each index below this
            // count.
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Labels resolve through the activity's getString, so they follow the device language
            // wherever the string resources are translated.
            return getString(titles[position]);
        }
    }
}
