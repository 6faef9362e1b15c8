/*
 * Shows a scrolling list of videos for one category. On start and on each connectivity change, a
 * background task fetches search results from a web endpoint; when offline or when the fetch fails
 * it reads a bundled JSON file for the category instead, and VideoAdapter shows the result.
 * Scrolling to the bottom appends the next page using the page token from the last parse, with a
 * Footer row marking a load in progress. The fields token, slist, nextPage and hasMore tie the
 * parse methods, both tasks and the scroll listener together. The connectivity listener is
 * registered in onResume and cleared in onPause; the banner ad is built in onCreate and destroyed
 * in onDestroy.
 */
package com.norvovio.mehndidesignartvideo.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.material.snackbar.Snackbar;
import com.norvovio.mehndidesignartvideo.Model.AssetsHelper;
import com.norvovio.mehndidesignartvideo.Model.ConnectivityReceiver;
import com.norvovio.mehndidesignartvideo.Model.Footer;
import com.norvovio.mehndidesignartvideo.Model.Item;
import com.norvovio.mehndidesignartvideo.Model.ListItem;
import com.norvovio.mehndidesignartvideo.Model.MyApplication;
import com.norvovio.mehndidesignartvideo.Model.utils;
import com.norvovio.mehndidesignartvideo.R;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the connectivity listener so that MyApplication can call onNetworkConnectionChanged
 * while this screen is registered between onResume and onPause.
 */
public class VideoListActivity extends AppCompatActivity implements ConnectivityReceiver.ConnectivityReceiverListener {
    private ArrayList<Item> nextPage;
    private Context mContext;
    Toolbar toolbar;
    RecyclerView recyclerView;
    /**
     * token holds the page token from the last parse, or the text "null" when that response had
     * none. query is the category name with its spaces removed and goes into each search request.
     */
    String token , query , cat;
    /**
     * Shared by every DemoAsynk run and returned from its doInBackground: "true", "false" or null.
     */
    String response_str = null;
    Intent i;
    VideoAdapter videoAdapter;
    List<ListItem> bitem , bitem1;
    AdsManager adsManager;
    Object obj;
    private AsyncTask asyncTaskspot;
    int len , count ;
    private LinearLayoutManager mLayoutManager;
    private RelativeLayout bottomLayout;
    /**
     * Gates scroll loading together with token; set from current and total when a first load ends
     * without network items.
     */
    private boolean hasMore;
    /**
     * The list the adapter shows; a trailing Footer element means a follow-up page is loading.
     */
    private ArrayList<Item> slist;
    private int position = 0;
    private int total = 0;
    /**
     * Page number of the asset file read on the fallback path; starts at 1.
     */
    private int current = 1;
    private AdView adView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        mContext = this;
        i = getIntent();
        cat = i.getStringExtra("category");
        // position picks the asset folder "category_<position>" and is also passed to the adapter.
        position = getIntent().getIntExtra("position", 0);
        total = AssetsHelper.listSize(mContext, "category_" + position);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(cat);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The intent must carry a "category" extra, because replaceAll is called on it; for
        // example "Bridal Mehndi" becomes "BridalMehndi".
        query = cat.replaceAll(" " , "");
        Log.i("category" , query);
        slist = new ArrayList<>();
        // Runs before recyclerView is looked up. This is safe for the first load because
        // DemoAsynk.onPostExecute runs on the main thread, after onCreate has returned.
        checkConnection();
        adsManager = new AdsManager(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        bottomLayout = findViewById(R.id.loadItemsLayout_recyclerView);
        recyclerView = findViewById(R.id.video_recyclerview);
        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        hasMore = true;
        // At the end of the list, load the next page when there is one and none is loading.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) is false only at the bottom. The emptiness check comes
                // before hasFooter, which reads the last element, and the footer check stops a
                // second load from starting while one is pending.
                if (!recyclerView.canScrollVertically(1) && hasMore && token != null && !token.equals("null")
                        && !slist.isEmpty() && !hasFooter()) {
                    asyncTaskspot = new BackgroundSpotTask().execute();
                }
            }
        });

        // Instantiate an AdView view
        adView = new AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();
    }

    /**
     * Caller must ensure slist is not empty, since get(size - 1) on an empty list throws.
     */
    private boolean hasFooter() {
        return slist.get(slist.size() - 1) instanceof Footer;
    }

    /**
     * This runs from onCreate and on every connectivity change. Each call while connected starts
     * another fetch whose items replace slist. While disconnected, the screen closes after
     * 3000 ms.
     */
    private void showSnack(boolean isConnected) {
        if (isConnected) {
            DemoAsynk task = new DemoAsynk();
            // The first page asks for 25 results; follow-up pages in BackgroundSpotTask ask for
            // 50.
            task.execute("https://www.googleapis.com/youtube/v3/search?part=snippet&maxResults=25&q="+query+"&key=0");
        } else {
            Snackbar snackbar = Snackbar
                    .make(findViewById(R.id.fab), "Sorry! Not connected to internet", Snackbar.LENGTH_LONG);

            TextView sbView = snackbar.getView().findViewById(R.id.snackbar_text);
            sbView.setTextColor(Color.RED);
            snackbar.show();
            // Close the screen after a short delay
            Handler handler = new Handler();
            // The Handler is created on the main thread here, so finish runs there once the delay
            // passes.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 3000);

        }

    }

    // Method to manually check connection status
    private void checkConnection() {
        // Reads the current state once, so the first load or the disconnect message happens
        // without waiting for a change event.
        boolean isConnected = ConnectivityReceiver.isConnected();
        showSnack(isConnected);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // register connection status listener
        MyApplication.getInstance().setConnectivityListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onResume registers it again
        MyApplication.getInstance().setConnectivityListener(null);
    }

    /**
     * Callback will be triggered when there is change in
     * network connection
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        showSnack(isConnected);
    }

    /**
     * Loads the first page. Runs started by separate connectivity events each fill their own items
     * list, and whichever finishes last sets slist. Only response_str is shared between them.
     */
    private class DemoAsynk extends AsyncTask<String, ListItem, String> {
        // This fetch's rows, filled in the background and shown in place of slist once it ends.
        private final ArrayList<Item> items = new ArrayList<>();

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // slist is replaced even when items is empty, and a new adapter is set, so pages
            // appended earlier by scrolling are dropped.
            slist = items;

            // "true" means network items were parsed. "false" comes from the asset path, and null
            // from a page that does not parse. Only the non-"true" branch updates hasMore.
            if("true".equals(result)) {
                videoAdapter = new VideoAdapter(VideoListActivity.this, slist, position, count);
                recyclerView.setAdapter(videoAdapter);

            }
            else {
                videoAdapter = new VideoAdapter(VideoListActivity.this, slist, position, count);
                recyclerView.setAdapter(videoAdapter);
                // With current at 1, a total of 3 gives hasMore true and a total of 0 gives false.
                if (current <= total) hasMore = true;
                else hasMore = false;

            }

        }

        @Override
        protected String doInBackground(String... params) {

            // Offline, a non-200 status or an IOException falls back to assets.
            if (isOnline()) {
                try {

                    URL url = new URL(params[0]);
                    Log.i("url" , params[0]);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();

                    // getResponseCode sends the request; a failure here raises IOException and
                    // leads to the asset fallback.
                    int statuscode = connection.getResponseCode();

                    if (statuscode == HttpURLConnection.HTTP_OK) {

                        BufferedReader bufferedReader= new BufferedReader(new InputStreamReader(connection.getInputStream()));
                        StringBuilder response = new StringBuilder();

                        String line;

                        while ((line = bufferedReader.readLine()) != null) {
                            response.append(line);
                        }
                        bufferedReader.close();
                        //parse json data
                        String result = String.valueOf(response);
                        // ParseResponse adds the rows to items and returns "true", "false" or
                        // null.
                        response_str = ParseResponse(result);
                    }
                    else getCategoryDataFromAsset();
                    connection.disconnect();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                    getCategoryDataFromAsset();
                }
            }
            else {
                getCategoryDataFromAsset();
            }
            return response_str;
        }
        private void getCategoryDataFromAsset() {
            // For position 2 and current 1 this reads "category_2/1.json".
            String category = "category_"+position + "/"+ current +".json";
            response_str = utils.loadJSONFromAsset(mContext, category);
            ParseResponse(response_str);
            // Always "false", whatever the parse returned, so onPostExecute takes the branch that
            // sets hasMore.
            response_str = "false";
        }

        private String ParseResponse(String result) {
            String status = null;
            Log.i("response" , result);
            // Parsing is skipped only for the literal text "null". In that case status stays null.
            if(!result.equals("null")) {
                try {
                    bitem = new ArrayList<>();
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.has("nextPageToken")) {
                        token = jsonObject.getString("nextPageToken");
                    }
                    else {token = "null"; }
                    JSONArray jsonArray = jsonObject.getJSONArray("items");
                    if (jsonArray.length() > 0) {
                        len = jsonArray.length();
                        List<Integer> listInt = null;
                        int s = 0;
                        // Set before the loop, so a JSONException partway through still returns
                        // "true", and the rows added before it stay in items.
                        status = "true";
                        while (s < jsonArray.length()) {
                            listInt = new ArrayList<>();
                            // Each item starts with no ids, so a playlist keeps no earlier videoId.
                            String videoId = "" , playId = "";
                            JSONObject itemobj = jsonArray.getJSONObject(s);
                            JSONObject id_obj = itemobj.getJSONObject("id");
                            JSONObject snippet_obj = itemobj.getJSONObject("snippet");
                            JSONObject thumbnailObject = snippet_obj.getJSONObject("thumbnails");
                            JSONObject defaultObject = thumbnailObject.getJSONObject("default");
                            if(id_obj.has("videoId")) {
                                videoId = id_obj.getString("videoId");
                            }
                            else if (id_obj.has("playlistId")) {
                                playId = id_obj.getString("playlistId");
                            }
                            // s is incremented inside the argument, so the rows are numbered from
                            // 1. An item with neither videoId nor playlistId keeps both ids empty,
                            // and the default thumbnail URL fills both image fields.
                            ListItem item = new ListItem(String.valueOf(s = s + 1), snippet_obj.getString("channelId"), videoId, playId, snippet_obj.getString("channelTitle"), cat, snippet_obj.getString("description"), snippet_obj.getString("title"), defaultObject.getString("url"), defaultObject.getString("url"), "", snippet_obj.getString("publishedAt"));
                            listInt.add(s);
                            items.add(item);
                        }
                        obj = Collections.min(listInt);
                        status = "true";
                    } else {
                        // An empty items array gives "false", but the token is still updated.
                        status = "false";
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return status;
        }
    }

    /**
     * Parses a follow-up page into nextPage, replacing the previous page. If nextPageToken is
     * absent, token becomes "null": there is no further page.
     */
    private void ParseResultspot(final String result) {
        try {
            bitem = new ArrayList<>();
            nextPage = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.has("nextPageToken")) {
                token = jsonObject.getString("nextPageToken");
            }
            else {token = "null"; }
            JSONArray jsonArray = jsonObject.getJSONArray("items");
            if (jsonArray.length() > 0) {
                len = jsonArray.length();
                int m = 0;
                while (m < jsonArray.length()) {
                    String videoId = "" , playId = "";
                    JSONObject itemobj = jsonArray.getJSONObject(m);
                    JSONObject id_obj = itemobj.getJSONObject("id");
                    JSONObject snippet_obj = itemobj.getJSONObject("snippet");
                    JSONObject thumbnailObject = snippet_obj.getJSONObject("thumbnails");
                    JSONObject defaultObject = thumbnailObject.getJSONObject("default");
                    if(id_obj.has("videoId")) {
                        videoId = id_obj.getString("videoId");
                    }
                    else if (id_obj.has("playlistId")) {
                        playId = id_obj.getString("playlistId");
                    }
                    // Numbering restarts at 1 on every page, because m starts at 0 for each call.
                    ListItem item = new ListItem(String.valueOf(m = m + 1), snippet_obj.getString("channelId"), videoId, playId, snippet_obj.getString("channelTitle"), cat, snippet_obj.getString("description"), snippet_obj.getString("title"), defaultObject.getString("url"), defaultObject.getString("url"), "", snippet_obj.getString("publishedAt"));
                    nextPage.add(item);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads one follow-up page. Adding the footer first blocks the scroll listener until
     * onPostExecute removes it.
     */
    private class BackgroundSpotTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {

                // onPreExecute runs on the main thread, so the footer is in slist before the
                // listener can fire again.
                slist.add(new Footer());
                recyclerView.getAdapter().notifyItemInserted(slist.size() - 1);
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Reset here so that a failed fetch leaves an empty page, and onPostExecute then only
            // removes the footer.
            nextPage = new ArrayList<>();
            try {
                // Keeps the footer visible for at least 3000 ms before the request.
                Thread.sleep(3000);
                String response = null;
                Log.i("Token" , token);
                // Uses the token from the last parse, which the scroll listener has checked to be
                // neither null nor "null".
                URL url = new URL("https://www.googleapis.com/youtube/v3/search?part=snippet&maxResults=50&q="+query+"&key=0&pageToken="+token);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                int statuscode = connection.getResponseCode();
                Log.i("statuscode", statuscode + "");

                // A status other than 200 is only logged; nextPage stays empty and the token is
                // unchanged.
                if (statuscode == HttpURLConnection.HTTP_OK) {

                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    StringBuilder stringBuilder = new StringBuilder();
                    String line;
                    while ((line = bufferedReader.readLine()) != null) {
                        stringBuilder.append(line);
                    }
                    bufferedReader.close();
                    response = String.valueOf(stringBuilder);
                    ParseResultspot(response);

                }
                else  Log.i("error" , "error");
                connection.disconnect();
            }
            catch (InterruptedException e) {
                Log.e(getClass().toString(), e.getMessage());
            }
            catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void hosts) {
            // Example: 25 rows plus the footer give 26. The footer at index 25 is removed, and 50
            // new rows fill indexes 25 to 74. The adapter is told of one removal at 25 and a
            // 50-row insert from 25.
            int scrollPosition = slist.size();
            // Drop the footer and append the newly loaded page
            slist.remove(scrollPosition - 1);
            // On failure this is empty, so only the footer goes.
            slist.addAll(nextPage);
            recyclerView.getAdapter().notifyItemRemoved(scrollPosition - 1);
            recyclerView.getAdapter().notifyItemRangeInserted(scrollPosition - 1, nextPage.size());
        }
    }
    /**
     * Counts a network as online while it is still connecting; no network gives false.
     */
    private boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // Releases the banner before the activity is torn down; adView is null only if onCreate
        // did not get that far.
        if (adView != null) {
            adView.destroy();
        }

        super.onDestroy();
    }

}
