/*
 * Shows a vertical list of videos that a background task loads from a YouTube Data API search, or
 * from a bundled JSON asset when there is no network, the server does not answer 200, or reading
 * fails with an I/O error. onCreateView builds the list, starts that task, and requests a native
 * ad that is rendered into its container once it has loaded. The task parses each search item into
 * a ListItem and appends it to the shared slist. onPostExecute then hands that list to a new
 * VideoAdapter on the main thread. The task's result string decides which adapter arguments are
 * used.
 */
package com.norvovio.mehndidesignartvideo.fragments;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.norvovio.mehndidesignartvideo.Model.Item;
import com.norvovio.mehndidesignartvideo.Model.ListItem;
import com.norvovio.mehndidesignartvideo.Model.utils;
import com.norvovio.mehndidesignartvideo.R;
import com.norvovio.mehndidesignartvideo.adapters.SliderAdapter;
import com.norvovio.mehndidesignartvideo.adapters.VideoAdapter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class latestFragment extends Fragment {
    RecyclerView.Adapter mAdapter;
    RecyclerView.LayoutManager layoutManager;
    RecyclerView recyclerView;
    VideoAdapter videoAdapter;
    List<ListItem> bitem,bitem1;

    String cat;
    ArrayList<String> category=new ArrayList<>();
    /**
     * Holds the task's outcome and is returned as its result: "true", "false" or null. It is
     * written on the background thread by doInBackground and getLatestDataFromAsset.
     */
    String response_str = null;
    ProgressBar progressBar;
    /**
     * position and count are passed to VideoAdapter in the non-"true" branch. total is the bound
     * that current is checked against to set hasMore.
     */
    private int position=0, total=0 ,count;
    Object obj;
    /**
     * The nextPageToken of the last parsed page, or the text "null" when the response has none.
     */
    String token;
    private boolean hasMore;
    /**
     * Starts at 1 and rises by one for each result other than "true".
     */
    private int current = 1 ;
    private ArrayList<Item> sliderlist;
    private ArrayList<Item> slist;
    SliderAdapter sliderAdapter;
    ArrayList<ListItem> mSliderList;
    ViewPager mViewPager;
    CircleIndicator circleIndicator;
    String query;
    private Context mContext ;
    /**
     * The item count of the last parsed page that had at least one item.
     */
    int len;
    private NativeAd nativeAd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The false argument leaves attaching the view to the fragment manager.
        View view=inflater.inflate(R.layout.fragment_mix, container, false);
        // The load reads assets and the network state through this, even after a detach.
        mContext = requireContext().getApplicationContext();
        recyclerView = view.findViewById(R.id.category_recyclerview);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        // Tells the RecyclerView that adapter changes do not alter its own size, so it can skip
        // re-measuring.
        recyclerView.setHasFixedSize(true);
        progressBar=view.findViewById(R.id.popularProgressBar);
        // slist must exist before the task starts, since ParseResponse appends to it from the
        // background thread.
        slist=new ArrayList<>();
        sliderlist=new ArrayList<>();
        mSliderList=new ArrayList<>();
        cat="Praise and Worship";
        // Asks for up to 50 snippet results whose q is "latest " followed by cat. cat is also
        // stored on every parsed item.
        String u = "https://www.googleapis.com/youtube/v3/search?part=snippet&maxResults=50&q=latest " + cat + "&key=0";
        new DemoAsynk().execute(u);

//        ad code
        final RelativeLayout relativeLayout=view.findViewById(R.id.relative_native);
        final NativeAdLayout nativeAdLayout = view.findViewById(R.id.native_ad_container);
        // The ad object lives in a field so onDestroyView can release it.
        nativeAd = new NativeAd(getActivity(), "YOUR_PLACEMENT_ID");


        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

                Log.e("s2_Spalsh_Ads_Activity", "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {

                Log.e("s2_Spalsh_Ads_Activity", "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // This callback can arrive after the fragment has left its activity. Returning
                // here keeps render and getResources from running with no activity.
                if (getActivity() == null) {
                    return;
                }
                // The ad containers are revealed only on a successful load. onError leaves them as
                // the layout set them.
                relativeLayout.setVisibility(View.VISIBLE);
                nativeAdLayout.setVisibility(View.VISIBLE);

                // Native ad is loaded and ready to be displayed
                Log.d("s2_Spalsh_Ads_Activity", "Native ad is loaded and ready to be displayed!");

                View adView = NativeAdView.render(getActivity(), nativeAd);

                // The ad is 250 dp tall, converted to pixels for the current screen. At a density
                // of 2.0 that is 500 px.
                nativeAdLayout.addView(adView, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250, getActivity().getResources().getDisplayMetrics())));


            }

            @Override
            public void onAdClicked(Ad ad) {

                Log.d("s2_Spalsh_Ads_Activity", "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {

                Log.d("s2_Spalsh_Ads_Activity", "Native ad impression logged!");
            }

        };
        // The listener is attached through the load config, and its callbacks arrive after
        // onCreateView has returned.
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
        return view;
    }

    public latestFragment() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The next view loads its own ad.
        nativeAd.destroy();
    }

    /**
     * True only when an active network exists and is connected or connecting. With no active
     * network, getActiveNetworkInfo gives null and this returns false.
     */
    private boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * Takes the URL as its single argument and returns the outcome string. No progress values are
     * published.
     */
    private class DemoAsynk extends AsyncTask<String,ListItem,String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the main thread before doInBackground, so the spinner shows for
            // the whole fetch.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressBar.setVisibility(View.GONE);
            // Only a parsed network response with at least one item gives "true". The asset
            // fallback gives "false", and a page that does not parse gives null; both of these take
            // the paging branch below.
            if ("true".equals(result)) {
                videoAdapter = new VideoAdapter(getActivity(),slist,1,1);
                recyclerView.setAdapter(videoAdapter);
            } else {
                // For example, with total at 0, current goes from 1 to 2 and hasMore becomes
                // false.
                current = current + 1;
                videoAdapter = new VideoAdapter(getActivity(),slist,position,count);
                recyclerView.setAdapter(videoAdapter);
                if (current <= total) {
                    hasMore = true;
                } else {
                    hasMore = false;
                }
            }
            // scheduleLayoutAnimation replays the RecyclerView's layout animation on the next
            // layout pass.
            videoAdapter.notifyDataSetChanged();
            recyclerView.scheduleLayoutAnimation();
        }

        @Override
        protected String doInBackground(String... strings) {

            if (isOnline()) {
                try {
                    URL url = new URL(strings[0]);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    // getResponseCode sends the request. Any code other than 200 falls back to the
                    // asset file.
                    int responseCode = connection.getResponseCode();
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                        StringBuilder response = new StringBuilder();
                        String responseLine = null;
                        // readLine strips line breaks, so the lines are joined with no separator,
                        // which JSON parsing tolerates.
                        while ((responseLine = br.readLine()) != null) {
                            response.append(responseLine);
                        }
                        br.close();
                        String returnstring = String.valueOf(response);
                        // The parse status becomes the result: "true" for at least one item,
                        // "false" for an empty items array, or null when the JSON fails to parse.
                        response_str = ParseResponse(returnstring);

                    } else{
                        getLatestDataFromAsset();
                    }
                    connection.disconnect();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                    getLatestDataFromAsset();
                }
            }else {
                getLatestDataFromAsset();
            }
            return response_str;
        }

        private void getLatestDataFromAsset() {
            // The asset items are appended to slist exactly as network items are.
            response_str =utils.loadJSONFromAsset(mContext, "2. Popular Mehndi Design Video.json");
            ParseResponse(response_str);
            // Overwritten with "false" whatever the parse returned, so the asset path always takes
            // the non-"true" branch in onPostExecute.
            response_str="false";
        }



        private String ParseResponse(String report) {

            String status = null;
            Log.i("response",report);
            // When the text is literally "null", parsing is skipped and status stays null.
            if (!report.equals("null")) {
                try {
                    bitem = new ArrayList<>();
                    JSONObject jsonObject  = new JSONObject(report);

                    if (jsonObject.has("nextPageToken")) {
                        token = jsonObject.getString("nextPageToken");
                    } else {
                        token = "null";
                    }
                    JSONArray jsonArray = jsonObject.getJSONArray("items");
                    // An empty items array gives "false" and adds nothing to slist.
                    if (jsonArray.length() > 0) {
                        len = jsonArray.length();
                        List<Integer> markers = null;
                        status = "true";
                        for (int i = 0; i < jsonArray.length(); i++) {
                            markers = new ArrayList<>();
                            // Each item starts with no ids, so a playlist keeps no earlier videoId.
                            String videoId="";
                            String playlistId="";
                            JSONObject object = jsonArray.getJSONObject(i);
                            JSONObject idObject = object.getJSONObject("id");
                            JSONObject snippetObject = object.getJSONObject("snippet");
                            JSONObject thumbnailsObject = snippetObject.getJSONObject("thumbnails");
                            JSONObject defaultObject = thumbnailsObject.getJSONObject("default");
                            // A videoId is taken first. A playlist result fills only playlistId,
                            // and a result with neither leaves both empty.
                            if (idObject.has("videoId")) {
                                videoId = idObject.getString("videoId");
                            }else if (idObject.has("playlistId")){
                                playlistId = idObject.getString("playlistId");
                            }
                            // The item gets its 1-based position as the first argument, so the
                            // third result gets "3". The default thumbnail URL is passed twice.
                            ListItem detail = new ListItem(String.valueOf(i+1), snippetObject.getString("channelId"), videoId,playlistId, snippetObject.getString("channelTitle"),cat, snippetObject.getString("description"), snippetObject.getString("title"),defaultObject.getString("url"), defaultObject.getString("url"), "",snippetObject.getString("publishedAt"));

                            markers.add(i+1);
                            // slist is never cleared, so a second parse adds its items after the
                            // existing ones.
                            slist.add(detail);
                        }
                        // markers is rebuilt on each pass of the loop, so it ends up holding only
                        // the last index. obj therefore becomes that number, for example 50 for a
                        // full page.
                        obj=Collections.min(markers);
                        status = "true";
                    }else {
                        status="false";
                    }

                } catch (JSONException e) {
                    // status keeps whatever was set before the throw. A failure before the items
                    // loop leaves null. A failure partway through leaves "true", with the earlier
                    // items already in slist.
                    e.printStackTrace();
                }
            }
            return status;
        }


    }

    @Override
    public void onDestroy() {
        // Only calls through to the superclass. The ad is released in onDestroyView.
        super.onDestroy();
    }
}
