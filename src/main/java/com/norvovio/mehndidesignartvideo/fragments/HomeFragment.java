/*
 * Builds a home screen with a list of mehndi design videos, a slide carousel that advances by
 * itself, and a native banner ad. onCreateView sets up the views, starts the ad load and runs two
 * AsyncTasks: DemoAsynk fills slist for the RecyclerView, and SlideAsynk fills sliderlist for the
 * ViewPager. Each task downloads YouTube search JSON on a worker thread. It falls back to a
 * bundled asset file when the device is offline, the status is not HTTP 200, or an IOException
 * occurs, then parses the items into ListItem objects. Both tasks write the shared response_str,
 * token, len, bitem and obj fields. onDestroyView stops the carousel timer and destroys the ad.
 */
package com.norvovio.mehndidesignartvideo.fragments;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.norvovio.mehndidesignartvideo.Model.Item;
import com.norvovio.mehndidesignartvideo.Model.ListItem;
import com.norvovio.mehndidesignartvideo.Model.utils;
import com.norvovio.mehndidesignartvideo.R;
import com.norvovio.mehndidesignartvideo.adapters.CarouselAdapter;
import com.norvovio.mehndidesignartvideo.adapters.VideoAdapter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.relex.circleindicator.CircleIndicator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The two AsyncTasks are inner classes, so they read and write these fields directly rather than
 * passing values back through their results.
 */
public class HomeFragment extends Fragment {
    List<ListItem> bitem,bitem1;
    /**
     * DemoAsynk.ParseResponse appends to this list and VideoAdapter displays it. A fresh list is
     * created in each onCreateView, so a recreated view does not show the old items.
     */
    private ArrayList<Item> slist;
    /**
     * SlideAsynk.ParseResponse appends to this list, and CarouselAdapter displays it. Its size is
     * also the point where the timer's currentPage wraps back to 0.
     */
    private ArrayList<Item> sliderlist;
    Object obj;
    ArrayList<ListItem> mSliderList;
    RecyclerView recyclerView;
    VideoAdapter videoAdapter;
    CarouselAdapter sliderAdapter;
    int len;
    private Context mContext;
    private NativeBannerAd nativeBannerAd;
    RecyclerView.Adapter mAdapter;
    RecyclerView.LayoutManager layoutManager;
    private LinearLayout adView;
    private NativeAdLayout nativeAdLayout;

    /**
     * DemoAsynk.onPostExecute sets hasMore by comparing current with total.
     */
    private boolean hasMore;
    private int position = 0;
    private int total = 0;
    int count;

    ProgressBar pb;
    private int current = 1;
    ArrayList<String> category = new ArrayList<>();
    /**
     * token holds the response's nextPageToken, or the literal text null when the response has
     * none.
     */
    String query,cat,token;
    String response_str = null;
    ViewPager mViewPager;
    /**
     * The index of the next page the carousel timer moves to. It is advanced on the main thread
     * only, through the Handler.
     */
    int currentPage = 0;
    Timer timer;
    /**
     * The delay before the first carousel tick and the time between ticks, both in milliseconds
     * and both passed to Timer.schedule.
     */
    final long DELAY_MS = 500;
    final long PERIOD_MS = 3000;
    CircleIndicator circleIndicator;
    public static final int LOOPS = 1000;

    int[] animationList = {R.anim.layout_animation_up_to_down,R.anim.layout_animation_right_to_left,R.anim.layout_animation_down_to_up,R.anim.layout_animation_left_to_right};

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public HomeFragment(){

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // The loads read assets and the network state through this, even after a detach.
        mContext = requireContext().getApplicationContext();

        // A new ad object is made for every view. onDestroyView destroys it, so each instance
        // lasts only as long as one view.
        nativeBannerAd = new NativeBannerAd(getActivity(),"YOUR_PLACEMENT_ID");
        nativeAdLayout = view.findViewById(R.id.native_ad_layout);

        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {

                // Ignores callbacks for any other ad instance, and any that arrive once the field
                // no longer holds this ad.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }

                inflateAd(nativeBannerAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        // The load runs asynchronously. Only a successful load reaches onAdLoaded, which builds
        // the ad views through inflateAd. onError does nothing, so a failed load leaves the ad
        // area empty.
        nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
        pb = view.findViewById(R.id.homeProgressBar);

        recyclerView = view.findViewById(R.id.category_recyclerview);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        // Tells the RecyclerView that adapter changes never change its own size, so it can skip a
        // full re-layout on updates.
        recyclerView.setHasFixedSize(true);
        mViewPager = view.findViewById(R.id.viewpagerTop);
        // Turning off clipping and adding a page margin lets neighbouring slides draw beside the
        // current one. The offscreen limit keeps three pages on each side alive.
        mViewPager.setClipChildren(false);
        mViewPager.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.pager_margin));
        mViewPager.setOffscreenPageLimit(3);

        // cat is inserted into both search URLs as the query, and it is stored as the category of
        // every parsed ListItem.
        cat = "Mehndi Design Video";
        slist = new ArrayList<>();
        sliderlist = new ArrayList<>();
        mSliderList = new ArrayList<>();

        // The list asks for up to 50 results and the carousel for up to 5. execute() queues both
        // tasks on AsyncTask's default serial executor, so their background work runs one after
        // the other and not at the same time on response_str.
        new DemoAsynk().execute("https://www.googleapis.com/youtube/v3/search?part=snippet&maxResults=50&q=" + cat + "&key=0");
        new SlideAsynk().execute("https://www.googleapis.com/youtube/v3/search?part=snippet&maxResults=5&q=" + cat + "&key=0");

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The next view starts its own timer and ad.
        if (timer != null) {
            timer.cancel();
        }
        // Releases the ad made in onCreateView, so a new view starts from a fresh ad.
        nativeBannerAd.destroy();
    }

    /**
     * Fetches the carousel items into sliderlist. Once done, it binds the ViewPager and starts the
     * auto-advance timer. The result string is not used by onPostExecute.
     */
    private class SlideAsynk extends AsyncTask<String, ListItem, String> {

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // With the view gone there is nothing to show the slides in, and no timer to start.
            if (getView() == null) {
                return;
            }
            sliderAdapter = new CarouselAdapter(requireActivity(), sliderlist);
            mViewPager.setAdapter(sliderAdapter);
            // A Handler built with no Looper argument binds to the current thread's Looper.
            // onPostExecute runs on the main thread, so that is the main Looper.
            final Handler handler = new Handler();
            final Runnable update = new Runnable() {

                public void run() {

                    // With 5 slides, showing index 4 leaves currentPage at 5, so the next tick
                    // resets it to 0 and scrolls back to the first slide.
                    if (currentPage == sliderlist.size()) {
                        currentPage = 0;
                    }

                    // The post-increment shows currentPage and then moves it on, ready for the
                    // next tick.
                    mViewPager.setCurrentItem(currentPage++, true);
                }
            };

            // The Timer thread never touches views itself. It posts update to the Handler, which
            // was created here on the main thread, so the page change runs on the UI thread. The
            // first tick comes after 500 ms, then one every 3000 ms.
            timer = new Timer(); // This will create a new Thread
            timer.schedule(new TimerTask() { // task to be scheduled

                @Override
                public void run() {
                    handler.post(update);
                }
            }, DELAY_MS, PERIOD_MS);
        }

        @Override
        protected String doInBackground(String... urls) {
            HttpURLConnection httpURLConnection = null;
            InputStream inputStream;
            InputStreamReader inputStreamReader;
            BufferedReader bufferedReader;
            StringBuilder stringBuilder;

            // Cleared first so this task never returns a value left behind by the other task.
            response_str = null;
            if (isOnline()){
                try {
                    URL url = new URL(urls[0]);
                    httpURLConnection = (HttpURLConnection)url.openConnection();
                    // getResponseCode sends the request and waits for the status, so network
                    // failures surface here as an IOException.
                    int statusCode = httpURLConnection.getResponseCode();
                    Log.i("statuscode", String.valueOf(statusCode));
                    if(statusCode == HttpURLConnection.HTTP_OK){
                        inputStream = httpURLConnection.getInputStream();
                        inputStreamReader = new InputStreamReader(inputStream);
                        bufferedReader = new BufferedReader(inputStreamReader);
                        stringBuilder = new StringBuilder();
                        String line = "";
                        // readLine drops line breaks, so the body is joined into one line. JSON
                        // parsing does not depend on them.
                        while (null!=(line = bufferedReader.readLine())){

                            stringBuilder.append(line);
                        }
                        bufferedReader.close();
                        response_str = String.valueOf(stringBuilder);
                        // The raw body is replaced by the parse status, so this task returns
                        // "true", "false" or null and never the JSON.
                        response_str = ParseResponse(response_str);
                    }else {
                        // Any status other than 200 uses the bundled slides instead.
                        getSliderFromAsset();
                    }
                    httpURLConnection.disconnect();

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                    // An I/O failure during the request or the read also falls back to the bundled
                    // slides.
                    getSliderFromAsset();
                }
            }else {
                getSliderFromAsset();
            }
            return response_str;
        }

        /**
         * Returns "true" when the items array has entries, "false" when it is empty, and null when
         * the body is the text null or a JSONException is thrown. Items parsed before an exception
         * stay in sliderlist.
         */
        private String ParseResponse(String response_str){
            String status = null;
            Log.i("response", String.valueOf(response_str));

            if (!response_str.equals("null")) {
                try {
                    bitem = new ArrayList<>();
                    JSONObject jObjData = new JSONObject(response_str);
                    // A nextPageToken is read if present; otherwise token is set to the literal
                    // "null".
                    if (jObjData.has("nextPageToken")) {
                        token = jObjData.getString("nextPageToken");
                    }else {
                        token = "null";
                    }

                    JSONArray pdata = jObjData.getJSONArray("items");
                    if (pdata.length() > 0) {
                        // len records the item count of the most recent parse by either task.
                        len = pdata.length();

                        List<Integer> integerList = null;
                        status = "true";

                        for (int i = 0; i < pdata.length(); i++) {
                            integerList = new ArrayList<Integer>();
                            JSONObject jsonObject = pdata.getJSONObject(i);
                            // Each item starts with no ids, so a playlist keeps no earlier videoId.
                            String videoId = "", playlistId = "";

                            String channelId="", channelTitle="",description="",title="",thumbnails_url="",publishedAt="";
                            JSONObject jsonObjectid = jsonObject.getJSONObject("id");
                            JSONObject jsonObjectsnippet = jsonObject.getJSONObject("snippet");
                            JSONObject jsonObjectthumbnails = jsonObjectsnippet.getJSONObject("thumbnails");
                            // The carousel uses the medium thumbnail. A missing thumbnails or
                            // medium object throws JSONException, which ends the parse at that
                            // item.
                            JSONObject jsonObjectmedium = jsonObjectthumbnails.getJSONObject("medium");

                            // An item whose id has a videoId keeps an empty playlistId. An id with
                            // neither key leaves both ids empty.
                            if (jsonObjectid.has("videoId")) {
                                videoId = jsonObjectid.getString("videoId");
                            }else {
                                if (jsonObjectid.has("playlistId")){
                                    playlistId = jsonObjectid.getString("playlistId");

                                }
                            }

                            channelId = jsonObjectsnippet.getString("channelId");
                            channelTitle = jsonObjectsnippet.getString("channelTitle");
                            description = jsonObjectsnippet.getString("description");
                            title = jsonObjectsnippet.getString("title");
                            publishedAt = jsonObjectsnippet.getString("publishedAt");

                            thumbnails_url = jsonObjectmedium.getString("url");

                            // The id is the item's 1-based position in this response, so the third
                            // item gets "3".
                            String id = String.valueOf(i + 1);
                            // The same thumbnail URL fills both image arguments of ListItem.
                            ListItem listItem = new ListItem(id,channelId,videoId,playlistId,channelTitle,cat,description,title,thumbnails_url,thumbnails_url,"",publishedAt);
                            integerList.add(i+1);

                            sliderlist.add(listItem);

                        }
                        obj = Collections.min(integerList);
                        status = "true";

                    } else {
                        status = "false";
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return status;
        }

        /**
         * Loads slide/1.json from the app assets using the application context and parses it into
         * sliderlist. The task result is then forced to "false", whatever the parse returned.
         */
        private void getSliderFromAsset() {
            response_str = utils.loadJSONFromAsset(mContext,"slide/1.json");
            ParseResponse(response_str);
            response_str = "false";
        }
    }

    /**
     * Called from onAdLoaded on a successful load. It inflates the banner layout into
     * nativeAdLayout and fills it with the ad's text. It then registers the views so the ad SDK
     * can track impressions and clicks.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {
        // Unregister last ad
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Inflate the Ad view.
        adView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(adView);

        // Add the AdChoices icon
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // The AdOptionsView is the AdChoices icon. The container is cleared first, so it ends up
        // holding just this one icon.
        AdOptionsView adOptionsView = new AdOptionsView(getActivity(), nativeBannerAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE, unlike GONE, keeps the button's space in the layout when the ad has no call
        // to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // The icon view shows the ad's icon. Only the title and the button respond to clicks.
        nativeBannerAd.registerViewForInteraction(adView, nativeAdIconView, clickableViews);
    }

    /**
     * Reads the active network from ConnectivityManager. It also returns true while a connection
     * is still being set up, so a request can still fail and take the IOException fallback.
     */
    private boolean isOnline() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Fetches the video list into slist, shows a progress bar meanwhile, and then binds
     * VideoAdapter to the RecyclerView.
     */
    private class DemoAsynk extends AsyncTask<String, ListItem, String> {

        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the main thread before doInBackground, so the progress bar
            // appears before any network work starts.
            pb.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String result) {
            pb.setVisibility(View.GONE);
            super.onPostExecute(result);
            // "true" comes only from a network reply with at least one item. An asset fallback, an
            // empty items array or a null status all take the else branch.
            if ("true".equals(result)) {
                videoAdapter = new VideoAdapter(getActivity(), slist, 1, 1);
                recyclerView.setAdapter(videoAdapter);
            } else {
                // Example: current starts at 1, so one pass through this branch makes it 2. With
                // total still 0, 2 <= 0 is false and hasMore becomes false.
                current = current+1;
                // This branch binds the adapter with the position and count fields instead of the
                // fixed 1 and 1 used in the branch above.
                videoAdapter = new VideoAdapter(getActivity(), slist, position, count);
                recyclerView.setAdapter(videoAdapter);
                if (current <= total) {
                    hasMore = true;
                } else {
                    hasMore = false;
                }
            }
        }

        @Override
        protected String doInBackground(String... urls) {
            HttpURLConnection httpURLConnection = null;
            InputStream inputStream;
            InputStreamReader inputStreamReader;
            BufferedReader bufferedReader;
            StringBuilder stringBuilder;
            // Cleared so a null status or a malformed URL returns null and not a value left by the
            // carousel task.
            response_str = null;

            if (isOnline()) {
                try {
                    URL url = new URL(urls[0]);
                    httpURLConnection = (HttpURLConnection) url.openConnection();
                    int statusCode = httpURLConnection.getResponseCode();
                    if (statusCode == HttpURLConnection.HTTP_OK) {
                        inputStream = httpURLConnection.getInputStream();
                        inputStreamReader = new InputStreamReader(inputStream);
                        bufferedReader = new BufferedReader(inputStreamReader);
                        stringBuilder = new StringBuilder();
                        String line = "";
                        while (null != (line = bufferedReader.readLine())) {

                            stringBuilder.append(line);
                        }
                        bufferedReader.close();
                        response_str = String.valueOf(stringBuilder);
                        response_str = ParseResponse(response_str);
                    } else {
                        // A non-200 status loads the bundled video list instead.
                        getHomeDataFromAsset();
                    }
                    httpURLConnection.disconnect();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                    getHomeDataFromAsset();
                }
            } else {
                getHomeDataFromAsset();
            }
            return response_str;
        }

        private void getHomeDataFromAsset(){
            // Loads the bundled copy of the video search reply from the app assets and parses it
            // into slist. The task result is then set to "false", so onPostExecute takes its else
            // branch.
            response_str = utils.loadJSONFromAsset(mContext,"1. Mehndi Design Video.json");
            ParseResponse(response_str);
            response_str = "false";
        }

        /**
         * Same parsing rules and status values as the carousel parser, but it appends to slist and
         * reads the default thumbnail, not the medium one.
         */
        private String ParseResponse(String response_str){
            String status = null;
            Log.i("response", String.valueOf(response_str));

            if (!response_str.equals("null")) {
                try {
                    bitem = new ArrayList<>();
                    JSONObject jObjData = new JSONObject(response_str);
                    if (jObjData.has("nextPageToken")) {
                        token = jObjData.getString("nextPageToken");
                    }else {
                        token = "null";
                    }

                    JSONArray pdata = jObjData.getJSONArray("items");
                    if (pdata.length() > 0) {
                        len = pdata.length();

                        List<Integer> integerList = null;
                        status = "true";

                        for (int i = 0; i < pdata.length(); i++) {
                            integerList = new ArrayList<Integer>();
                            JSONObject jsonObject = pdata.getJSONObject(i);
                            // Each item starts with no ids, so a playlist keeps no earlier videoId.
                            String videoId = "", playlistId = "";

                            String channelId="", channelTitle="",description="",title="",thumbnails_url="",publishedAt="";
                            JSONObject jsonObjectid = jsonObject.getJSONObject("id");
                            JSONObject jsonObjectsnippet = jsonObject.getJSONObject("snippet");
                            JSONObject jsonObjectthumbnails = jsonObjectsnippet.getJSONObject("thumbnails");
                            // The list rows use the default thumbnail. If it is missing, a
                            // JSONException ends the parse at this item.
                            JSONObject jsonObjectdefault = jsonObjectthumbnails.getJSONObject("default");

                            if (jsonObjectid.has("videoId")) {
                                videoId = jsonObjectid.getString("videoId");
                            }else {
                                if (jsonObjectid.has("playlistId")){
                                    playlistId = jsonObjectid.getString("playlistId");

                                }
                            }

                            channelId = jsonObjectsnippet.getString("channelId");
                            channelTitle = jsonObjectsnippet.getString("channelTitle");
                            description = jsonObjectsnippet.getString("description");
                            title = jsonObjectsnippet.getString("title");
                            publishedAt = jsonObjectsnippet.getString("publishedAt");

                            thumbnails_url = jsonObjectdefault.getString("url");

                            String id = String.valueOf(i + 1);
                            ListItem listItem = new ListItem(id,channelId,videoId,playlistId,channelTitle,cat,description,title,thumbnails_url,thumbnails_url,"",publishedAt);
                            integerList.add(i+1);

                            // Items are only ever appended. A second successful load in the same
                            // view would add them after the existing entries.
                            slist.add(listItem);

                        }
                        obj = Collections.min(integerList);
                        status = "true";

                    } else {
                        status = "false";
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return status;
        }
    }

}
