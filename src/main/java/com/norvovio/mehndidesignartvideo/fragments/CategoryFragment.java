/*
 * Shows a two-column grid of mehndi design categories, each pairing a title with a cover drawable,
 * and loads one native ad into a container in the same layout. onCreateView builds the grid, fills
 * the adapter's list through prepareAlbums and then starts an asynchronous ad load. The load's
 * listener reveals the ad containers and adds the rendered ad once it arrives. The ad is held in a
 * field so onDestroyView can destroy it along with the view, and a nested item decoration spaces
 * the grid cells.
 */
package com.norvovio.mehndidesignartvideo.fragments;

import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.norvovio.mehndidesignartvideo.Model.Category;
import com.norvovio.mehndidesignartvideo.R;
import com.norvovio.mehndidesignartvideo.activities.AdsManager;
import com.norvovio.mehndidesignartvideo.adapters.CategoriesAdapter;

import java.util.ArrayList;
import java.util.List;

public class CategoryFragment extends Fragment {

    private final String TAG = "NativeAdActivity".getClass().getSimpleName();
    private CategoriesAdapter adapter;
    /**
     * Backing list handed to the adapter in onCreateView; prepareAlbums appends to it, so it must
     * exist before the adapter is built.
     */
    private List<Category> albumList;
    RecyclerView recyclerView;
    RecyclerView.Adapter mAdapter;
    RecyclerView.LayoutManager layoutManager;
    ArrayList<String> category = new ArrayList<>();
    private AdsManager adsManager;
    /**
     * Replaced on every onCreateView and destroyed in onDestroyView, so it refers to the ad of the
     * current view.
     */
    private NativeAd nativeAd;


    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_main, container, false);
        // A fresh list on each view creation keeps prepareAlbums from appending a second set of
        // categories when the fragment's view is rebuilt.
        albumList = new ArrayList<>();
        adapter = new CategoriesAdapter(getActivity(), albumList);
        recyclerView = v.findViewById(R.id.category_recyclerview);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(mLayoutManager);
        // The span count given here must equal the grid's span count of 2, or the column the
        // decoration derives from position % spanCount would not match the real column.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, dpToPx(10), true));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        // Runs after setAdapter, so it relies on its own notifyDataSetChanged call to refresh the
        // grid.
        prepareAlbums();
        NativeAdLayout nativeAdLayout = v.findViewById(R.id.native_ad_container);
        RelativeLayout relativeLayout=v.findViewById(R.id.relative_native);
        nativeAd=new NativeAd(getActivity(),"YOUR_NATIVE_PLACEMENT_ID");
        // loadAd returns at once and the listener below runs later, possibly after this view or
        // its activity is gone.
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                Log.e("s2_Spalsh_Ads_Activity", "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                Log.e("s2_Spalsh_Ads_Activity", "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The callback can arrive after the fragment is detached; without this check,
                // getActivity() below would be null and the resource lookup and rendering would
                // fail.
                if (getActivity() == null) {
                    return;
                }
                relativeLayout.setVisibility(View.VISIBLE);
                nativeAdLayout.setVisibility(View.VISIBLE);
                Log.d("s2_Spalsh_Ads_Activity", "Native ad is loaded and ready to be displayed!");
                // Full width and a fixed 250 dp height converted to pixels for the screen density;
                // at density 2.625 that is 656.25, truncated by the cast to 656 px.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250, getActivity().getResources().getDisplayMetrics())
                );
                // Builds a ready-made view from the loaded ad and adds it to the ad container with
                // the fixed height above.
                View adView = NativeAdView.render(getActivity(), nativeAd);
                nativeAdLayout.addView(adView, layoutParams);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                Log.d("s2_Spalsh_Ads_Activity", "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                Log.d("s2_Spalsh_Ads_Activity", "Native ad impression logged!");
            }
        }).build());
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The next view loads its own ad.
        nativeAd.destroy();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    private void prepareAlbums() {
        // Cover drawables in the same order as the titles below: title i uses covers[i], so the
        // two must be changed together, and a title referring to an index past the last cover
        // would throw.
        int[] covers = new int[]{
                R.drawable.sim,
                R.drawable.uni,
                R.drawable.lov,
                R.drawable.ros,
                R.drawable.fin,
                R.drawable.dul,
                R.drawable.ful,
                R.drawable.foo,
                R.drawable.hen,
                R.drawable.wed,
                R.drawable.bri,
                R.drawable.flo,
                R.drawable.eid,
                R.drawable.rou,
                R.drawable.sty,
                R.drawable.gli,
                R.drawable.mod,
                R.drawable.tat,
                R.drawable.ara,
                R.drawable.ind,
                R.drawable.ban,
                R.drawable.raj,
                R.drawable.pak,
                R.drawable.mug,
                R.drawable.mor,
                R.drawable.wes,
                R.drawable.afr,
                R.drawable.indo,
        };

        Category cat1 = new Category("Simple Mehndi Design", covers[0]);
        albumList.add(cat1);
        Category cat2 = new Category("Unique Mehndi Design", covers[1]);
        albumList.add(cat2);
        Category cat3 = new Category("Love Mehndi Design", covers[2]);
        albumList.add(cat3);
        Category cat4 = new Category("Rose Mehndi Design", covers[3]);
        albumList.add(cat4);
        Category cat5 = new Category("Finger Mehndi Design", covers[4]);
        albumList.add(cat5);
        Category cat6 = new Category("Dulhan Mehndi Design", covers[5]);
        albumList.add(cat6);
        Category cat7 = new Category("Full Hand Mehndi Designs", covers[6]);
        albumList.add(cat7);
        Category cat8 = new Category("Foot Mehndi Design", covers[7]);
        albumList.add(cat8);
        Category cat9 = new Category("Henna Mehndi Design", covers[8]);
        albumList.add(cat9);
        Category cat10 = new Category("Wedding Mehndi Design", covers[9]);
        albumList.add(cat10);
        Category cat11 = new Category("Bridal Mehndi Design", covers[10]);
        albumList.add(cat11);
        Category cat12 = new Category("Floral Mehndi Design", covers[11]);
        albumList.add(cat12);
        Category cat13 = new Category("Eid Mehndi Design", covers[12]);
        albumList.add(cat13);
        Category cat14 = new Category("Round Mehndi Design", covers[13]);
        albumList.add(cat14);
        Category cat15 = new Category("Stylish Mehndi Design", covers[14]);
        albumList.add(cat15);
        Category cat16 = new Category("Glitter Mehndi Design", covers[15]);
        albumList.add(cat16);
        Category cat17 = new Category("Modern Mehndi Design", covers[16]);
        albumList.add(cat17);
        Category cat18 = new Category("Tattoo Mehndi Design", covers[17]);
        albumList.add(cat18);
        Category cat19 = new Category("Arabic Mehndi Design", covers[18]);
        albumList.add(cat19);
        Category cat20 = new Category("Indian Mehndi Design", covers[19]);
        albumList.add(cat20);
        Category cat21 = new Category("Bangle Style Mehndi Design", covers[20]);
        albumList.add(cat21);
        Category cat22 = new Category("Rajasthani Mehndi Design", covers[21]);
        albumList.add(cat22);
        Category cat23 = new Category("Pakistani Mehndi Design", covers[22]);
        albumList.add(cat23);
        Category cat24 = new Category("Mughlai Mehndi Design", covers[23]);
        albumList.add(cat24);
        Category cat25 = new Category("Moroccan Mehndi Design", covers[24]);
        albumList.add(cat25);
        Category cat26 = new Category("Western Mehndi design", covers[25]);
        albumList.add(cat26);
        Category cat27 = new Category("African Mehndi Design", covers[26]);
        albumList.add(cat27);
        Category cat28 = new Category("Indo-Arabic Mehndi Design", covers[27]);
        albumList.add(cat28);
        // Tells the adapter that the whole data set changed, so the grid rebinds every row from
        // the filled list.
        adapter.notifyDataSetChanged();
    }

    /**
     * Scales dp by the display density and rounds to the nearest pixel; for example, 10 dp at
     * density 2.625 gives 26.25, which rounds to 26.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }
    /**
     * Sets per-cell offsets so the gaps between columns are split across neighbouring cells and
     * every cell in a row keeps the same width.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Adapter position of this child; rows and columns are derived from it, assuming cells
            // fill the grid left to right.
            int position = parent.getChildAdapterPosition(view); // item position
            // With two columns, positions 0, 2, 4 fall in column 0 and positions 1, 3, 5 fall in
            // column 1.
            int column = position % spanCount; // item column

            if (includeEdge) {
                // With 2 columns and spacing 20: column 0 gets left 20 and right 10, and column 1
                // gets left 10 and right 20, so outer edges get the full spacing and the inner gap
                // is 10 + 10 = 20. Integer division can drop a pixel when spacing doesn't divide
                // evenly.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets a top gap; every other row is separated by the previous
                // row's bottom offset.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // With 2 columns and spacing 20: column 0 gets left 0 and right 10, and column 1
                // gets left 10 and right 0, so only the inner gap of 20 remains and the outer
                // edges are flush.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                // Top gaps go only to rows after the first, so the grid has no gap above its first
                // row or below its last row.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }
}
