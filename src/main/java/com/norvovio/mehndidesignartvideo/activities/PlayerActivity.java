/*
 * Plays one YouTube video chosen by the launching intent and shows a favorite button, a list of
 * search results for the video's category, and a native banner ad. onCreate reads the extras,
 * fills the heart if the video is already saved, then checks connectivity. When connected,
 * DemoAsynk queries the YouTube search API; on a non-200 reply it reads a bundled JSON page for
 * the category instead. Its rows reach slist and a new VideoAdapter on the main thread. The
 * connectivity listener is set in onResume and cleared in onPause.
 */
package com.norvovio.mehndidesignartvideo.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.norvovio.mehndidesignartvideo.Model.AssetsHelper;
import com.norvovio.mehndidesignartvideo.Model.ConnectivityReceiver;
import com.norvovio.mehndidesignartvideo.Model.DBManager;
import com.norvovio.mehndidesignartvideo.Model.DatabaseHelper;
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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayerActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener, ConnectivityReceiver.ConnectivityReceiverListener {
    /**
     * Request code for the player's recovery dialog; onActivityResult matches it to retry
     * initialization.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    String name, position;
    private YouTubePlayerView youTubeView;
    private NativeBannerAd nativeBannerAd;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout adView;
    private boolean userScrolled = true;
    private List<ListItem> songidList = new ArrayList<>();
    ImageView backarrow;
    ImageButton fav;
    /**
     * current is the 1-based number of the next bundled JSON page to read, and total is the count
     * AssetsHelper.listSize gives for the category's asset folder; DemoAsynk advances current and
     * sets hasMore from the two.
     */
    private int current = 1;
    private int total = 0;
    private AsyncTask asyncTaskspot;
    private RelativeLayout bottomLayout;
    ProgressDialog progressDialog;

    private LinearLayoutManager mLayoutManager;
    RecyclerView recyclerView;
    VideoAdapter videoAdapter;
    String token;
    private ArrayList<Item> slist;
    String cat, query;
    DatabaseHelper db;
    RecyclerView.Adapter mAdapter;
    List<ListItem> bitem;
    RecyclerView.LayoutManager layoutManager;
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    String channelid, vid;
    String channelTitle;
    String url;
    int len;
    Intent i;
    String cdescription;
    TextView title;
    private int count;
    private ArrayList<Item> nextPage;
    private boolean hasMore;
    private DBManager dbManager;
    public Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playe);

        dbManager = new DBManager(PlayerActivity.this);

        db = new DatabaseHelper(this);
        i = getIntent();
        cat = i.getStringExtra("category");
        channelid = i.getStringExtra("channelId");
        cdescription = i.getStringExtra("description");
        channelTitle = i.getStringExtra("channelTitle");
        url = i.getStringExtra("URL");
        vid = i.getStringExtra("VideoId");
        name = i.getStringExtra("name");
        position = i.getStringExtra("position");
        // position names the asset folder; for example, position "3" gives the folder name
        // category_3.
        total = AssetsHelper.listSize(PlayerActivity.this,"category_"+position);
        title = findViewById(R.id.title);
        backarrow = findViewById(R.id.backarrow);
        fav = findViewById(R.id.fav);
        title.setText(name);
        backarrow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PlayerActivity.this.onBackPressed();

            }
        });

        // cat must be present in the intent, because replaceAll is called on it; for example, a
        // category "Arabic Design" becomes the query "ArabicDesign".
        query = cat.replaceAll(" ", "");


        slist = new ArrayList<>();
        // The search starts before recyclerView is assigned below. This works because
        // onPostExecute is delivered on the main thread, which cannot run it until onCreate has
        // returned.
        checkConnection();

        dbManager.open();
        songidList.addAll(db.getAllSongsId());
        dbManager.close();
        for (int l = 0; l < songidList.size(); l++) {
            // contains is a substring test, so the heart is filled when any saved id contains vid.
            // The tag is set along with the image because the click handler decides by the tag.
            if (songidList.get(l).getVideoid().contains(vid)) {
                fav.setImageResource(R.drawable.outline_favorite_white_18dp);
                fav.setTag("res/drawable/outline_favorite_white_18dp.png");
            }
        }


        fav.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The tag records which icon is showing, since the drawable itself cannot be
                // compared. Each branch sets the image and the tag together so they stay in step;
                // a tag that matches neither pair of strings makes the click do nothing.
                String drawableid = String.valueOf(fav.getTag());
                Log.i("Drawable", String.valueOf(drawableid));
                if (drawableid.equals("res/drawable/outline_favorite_border_white_18dp.png")
                        || drawableid.equals("res/drawable-v24/outline_favorite_border_white_18dp.png")) {
                    dbManager.open();
                    Log.i("true", "true");
                    // Saves the video, with the intent extras, as a favorite row.
                    dbManager.insert(vid, channelid, cat, name, channelTitle, url, position);
                    fav.setImageResource(R.drawable.outline_favorite_white_18dp);
                    fav.setTag("res/drawable/outline_favorite_white_18dp.png");
                    dbManager.close();
                } else if (drawableid.equals("res/drawable/outline_favorite_white_18dp.png")
                        || drawableid.equals("res/drawable-v24/outline_favorite_white_18dp.png")) {
                    dbManager.open();
                    // Removes the favorite row by video id.
                    dbManager.deletebyId(vid);
                    Log.i("deleted", "deleted");
                    fav.setImageResource(R.drawable.outline_favorite_border_white_18dp);
                    fav.setTag("res/drawable/outline_favorite_border_white_18dp.png");
                    dbManager.close();


                }

            }
        });


        recyclerView = findViewById(R.id.video_recyclerview);
        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        bottomLayout = findViewById(R.id.loadItemsLayout_recyclerView);


        recyclerView = findViewById(R.id.video_recyclerview);
        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        // A fixed size lets the RecyclerView skip measuring itself again when the adapter's
        // contents change.
        recyclerView.setHasFixedSize(true);

        youTubeView = findViewById(R.id.youtube_view);
        // Initializing video player with developer key
        youTubeView.initialize("0", this);
        // Assumes more pages until a DemoAsynk result moves current past total.
        hasMore = true;
        //  ---------------------Native Ad---------------------
        nativeBannerAd = new NativeBannerAd(this, "YOUR_FB_NATIVE_BANNER_PLACEMENT_ID");

        nativeAdLayout = findViewById(R.id.native_ad_layout);

        // Set a listener to get notified on changes or when the user interact with the ad.
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            // A failed load is ignored, so nativeAdLayout is left without an ad view.
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Only show the ad this activity requested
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
        // The load is asynchronous; the ad view is built only when onAdLoaded reports this same
        // ad.
        nativeBannerAd.loadAd(
                nativeBannerAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());

        // ---------------------Native Ad---------------------

    }

    private boolean hasFooter() {
        // slist must not be empty; on an empty list the index -1 throws IndexOutOfBoundsException.
        return slist.get(slist.size() - 1) instanceof Footer;
    }

    /**
     * Unregisters any earlier binding, inflates the layout without attaching it, adds it to
     * nativeAdLayout and fills in the text. It then registers the icon view and the clickable
     * title and call-to-action button with the SDK.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {

        // Unregister last ad
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        adView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);

        // With attachToRoot false, inflate returns the LinearLayout itself, which is added to the
        // container here.
        nativeAdLayout.addView(adView);
        // Add the AdChoices icon
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout);
        // The container is emptied first so that exactly one AdChoices icon sits at index 0.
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
        // INVISIBLE, unlike GONE, keeps the button's space, so the row does not shift when there
        // is no call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // adView is the container the SDK binds to, and nativeAdIconView receives the icon image.
        nativeBannerAd.registerViewForInteraction(
                adView,
                nativeAdIconView,
                clickableViews);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();


    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        // A recoverable error shows a dialog whose result comes back through onActivityResult with
        // RECOVERY_DIALOG_REQUEST; any other error is only reported in a long toast.
        if (youTubeInitializationResult.isUserRecoverableError()) {
            youTubeInitializationResult.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        } else {
            Toast.makeText(this, String.format("Error: %s", youTubeInitializationResult.toString()), Toast.LENGTH_LONG)
                    .show();
        }
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        // When the player has restored its own state, loading again would restart the video, so
        // vid is loaded only on a fresh start.
        if (!wasRestored) {
            youTubePlayer.loadVideo(vid);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Retries for any result code, since only the request code is checked.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retry initialization if user performed a recovery action
            getYouTubePlayerProvider().initialize("0", this);
        }
    }

    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        // YouTubePlayerView is itself a YouTubePlayer.Provider, so the cast hands back the same
        // view for reinitializing.
        return (YouTubePlayerView) findViewById(R.id.youtube_view);
    }

    /**
     * Runs on the first check and on every connectivity change. Each connected call starts a new
     * search whose items replace slist, or, from the bundled pages, are appended to it. When
     * offline, an indefinite snackbar is shown and the activity finishes after 3000 ms.
     */
    private void showSnack(boolean isConnected) {
        if (isConnected) {
            DemoAsynk task = new DemoAsynk();
            // query is the category without spaces. maxResults=50 is the largest page the
            // YouTube search API returns.
            task.execute("https://www.googleapis.com/youtube/v3/search?part=snippet&maxResults=50&q=" + query + "&key=0");

        } else {
            Snackbar snackbar = Snackbar
                    .make(findViewById(R.id.fab), "Sorry! Not connected to internet", Snackbar.LENGTH_INDEFINITE);

            TextView textView = (snackbar.getView()).findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.RED);
            snackbar.show();
            // new Handler() binds to this UI thread's looper, so finish runs on the main thread
            // after the delay.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 3000);  //the time is in miliseconds


        }
    }

    // Method to manually check connection status
    private void checkConnection() {
        // Reads the state once; later changes arrive through onNetworkConnectionChanged.
        boolean isConnected = ConnectivityReceiver.isConnected();
        showSnack(isConnected);
    }

    @Override
    protected void onResume() {
        // Because the listener is set here and cleared in onPause, connectivity callbacks reach
        // only the activity while it is in the foreground.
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


    // Callback will be called when there is change
    // in network connectivity
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        showSnack(isConnected);
    }

    /* ************************************************************************************

------------------------------Asynk Task---------------------------------------------------
*
*************************************************************************************/

    private class DemoAsynk extends AsyncTask<String, ListItem, String> {
        // This search's rows, filled in the background and put into slist once it ends.
        private final ArrayList<Item> items = new ArrayList<>();

        /**
         * Runs on the main thread. A "true" result, from a successful search with items, replaces
         * slist with this search's rows. Any other result (asset JSON, empty list, null or
         * failure) appends the rows, moves to the next asset page and sets hasMore. For example,
         * with total 3, reading pages 1, 2 and 3 leaves current at 2, 3 and 4, and hasMore turns
         * false after the third.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if ("true".equals(result)) {
                slist = items;
                // position must parse as an int, or parseInt throws NumberFormatException.
                videoAdapter = new VideoAdapter(PlayerActivity.this, slist, Integer.parseInt(position), count);
                recyclerView.setAdapter(videoAdapter);
            }else{
                slist.addAll(items);
                current = current + 1;
                videoAdapter = new VideoAdapter(PlayerActivity.this, slist, Integer.parseInt(position), count);
                recyclerView.setAdapter(videoAdapter);
                if (current <= total) {
                    hasMore = true;
                } else {
                    hasMore = false;
                }
            }


        }

        /**
         * Runs off the main thread. On HTTP 200 the whole body is read, with line breaks dropped,
         * and the result is ParseResponse's "true", "false" or null. On any other status it reads
         * page current of the category's bundled JSON, parses it into items, and returns that JSON
         * text. A bad URL or IOException is only logged and leaves response as already set, which
         * is null if nothing was assigned.
         */
        @Override
        protected String doInBackground(String... params) {

            String response = null;

            try {
                URL url = new URL(params[0]);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                int statusCode = conn.getResponseCode();
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    StringBuilder sb = new StringBuilder();
                    String line = "";

                    while ((line = in.readLine()) != null) {
                        sb.append(line);
                    }
                    in.close();
                    response = ParseResponse(sb.toString());
                } else {
                    response = "false";
                    String filename = "";
                    // An empty position falls back to folder category_1; for example, position "2"
                    // with current 1 gives category_2/1.json.
                    if (position.equals(null) || position.equals("") || position.isEmpty()) {
                        filename = "category_1" + "/" + current + ".json";
                    } else {
                        filename = "category_" + position + "/" + current + ".json";
                    }

                    Log.i("filename" , filename);
                    response = utils.loadJSONFromAsset(PlayerActivity.this, filename);
                    // The raw asset JSON is returned so the next asset page gets selected
                    ParseResponse(response);

                    }
                conn.disconnect();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }


            return response;
        }

        /**
         * Appends one ListItem per element of items to this search's rows. It returns "true" when
         * items is non-empty, "false" when it is empty, and null when the response is the text
         * "null". On a JSONException partway through, the items already appended stay and "true"
         * is still returned.
         */
        private String ParseResponse(String response) {
            Log.i("response",response);
            String result = null;
            if (!response.equals("null")) {
                try {

                    bitem = new ArrayList<ListItem>();

                    JSONObject jo = new JSONObject(response);


                    // token holds the next page token, or the text "null" when this is the last
                    // page.
                    if (jo.has("nextPageToken")) {
                        token = jo.getString("nextPageToken");
                    } else {
                        token = "null";
                    }
                    JSONArray jsonArray = jo.getJSONArray("items");

                    // An empty items array gives "false", which onPostExecute handles like the
                    // asset path, appending nothing.
                    if (jsonArray.length() > 0) {

                        // len records this page's item count.
                        len = jsonArray.length();
                        result = "true";
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each item starts with no ids, so a playlist keeps no earlier videoId.
                            String vid = "";
                            String pid = "";
                            ArrayList<Integer> nums = new ArrayList<Integer>();
                            JSONObject object = jsonArray.getJSONObject(i);
                            // getJSONObject throws JSONException when id, snippet, thumbnails or
                            // default is missing, which ends the loop at that item.
                            JSONObject idobj = object.getJSONObject("id");
                            JSONObject snippetob = object.getJSONObject("snippet");
                            JSONObject thumbobj = snippetob.getJSONObject("thumbnails");
                            JSONObject defobj = thumbobj.getJSONObject("default");

                            // A search result carries either a videoId or a playlistId; an entry
                            // with neither keeps both ids empty.
                            if (idobj.has("videoId")) {
                                vid = idobj.getString("videoId");
                            } else if (idobj.has("playlistId")) {
                                pid = idobj.getString("playlistId");
                            }


                            // The first argument is the 1-based place within this page, so
                            // numbering restarts at "1" on every page; the default thumbnail URL
                            // fills two of the arguments.
                            ListItem sc = new ListItem(String.valueOf(i + 1), snippetob.getString("channelId"), vid, pid, snippetob.getString("channelTitle"),
                                    cat,
                                    snippetob.getString("description"),
                                    snippetob.getString("title"),

                                    defobj.getString("url"),
                                    defobj.getString("url"),
                                    "",
                                    snippetob.getString("publishedAt"));
                            nums.add(i + 1);
                            // Rows go to the task's items list, not to bitem; onPostExecute moves
                            // them into slist.
                            items.add(sc);
                        }
                        result = "true";
                    } else {
                        result = "false";
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return result;
        }
    }


}
