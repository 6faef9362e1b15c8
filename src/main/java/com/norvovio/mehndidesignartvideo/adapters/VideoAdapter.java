/*
 * Feeds a RecyclerView with a mixed list. ListItem entries become video rows, Footer entries
 * become a progress row, and any other Item type makes getItemViewType throw. A video row shows an
 * HTML-parsed title, the channel title, publish date, view count and a Glide thumbnail. A tap
 * builds a PlayerActivity intent that carries the adapter's pos value. The shared count field
 * makes taps alternate between opening the player directly and calling showFacebookInterstitial,
 * which tries a Facebook interstitial, falls back to an AdMob interstitial on error, and starts
 * the player from the callback that ends the ad. The Activity passed to the first constructor is
 * the context for Glide, both ad SDKs and startActivity.
 */
package com.norvovio.mehndidesignartvideo.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.norvovio.mehndidesignartvideo.Model.Footer;
import com.norvovio.mehndidesignartvideo.Model.Item;
import com.norvovio.mehndidesignartvideo.Model.ListItem;
import com.norvovio.mehndidesignartvideo.R;
import com.norvovio.mehndidesignartvideo.RecyclerViewOnItemClickListener;
import com.norvovio.mehndidesignartvideo.activities.PlayerActivity;

import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType. TYPE_VIDEO is the video card.
     */
    private static final int TYPE_VIDEO = 0;
    private static final int TYPE_FOOTER = 1;
    /**
     * Holds both ListItem and Footer entries; their order in this list is the row order, including
     * where the footer appears.
     */
    private List<Item> data;
    /**
     * Set only by the second constructor and handed to every video holder; the first constructor
     * leaves it null.
     */
    private RecyclerViewOnItemClickListener recyclerViewOnItemClickListener;
    private InterstitialAd interstitialAd;
    /**
     * Toggles between 0 and 2. Any nonzero value sends the next tap through the ad branch, which
     * sets it back to 0.
     */
    int count = 0;
    /**
     * Sent as the position extra for every row, whichever row was tapped; it comes from the first
     * constructor's position argument.
     */
    int pos = 0;
    /**
     * Read only in the Facebook onAdLoaded callback; false makes a loaded ad be destroyed and the
     * player start without showing it.
     */
    public boolean canLoadInterstitial = true;
    private boolean isDataChanged = false;
    private int lastPosition = -1;
    Activity mContext;
    /**
     * Holds the AdMob fallback ad once it loads, and is set back to null when loading fails.
     */
    private com.google.android.gms.ads.interstitial.InterstitialAd mInterstitialAd;

    /**
     * The form to use where rows are bound and tapped, since it supplies the Activity stored in
     * mContext.
     */
    public VideoAdapter(Activity mContext, List<Item> items, int position, int count) {

        this.mContext = mContext;
        data = items;
        pos = position;
    }


    /**
     * mContext stays null here, while onBindViewHolder passes mContext to Glide and the tap
     * handlers start activities through it.
     */
    public VideoAdapter(List<Item> data, RecyclerViewOnItemClickListener recyclerViewOnItemClickListener) {

        this.data = data;
        this.recyclerViewOnItemClickListener = recyclerViewOnItemClickListener;

    }

    @Override
    public int getItemViewType(int position) {
        // Example: three ListItems followed by one Footer give types 0, 0, 0 and 1; any other Item
        // subclass throws.
        if (data.get(position) instanceof ListItem)
            return TYPE_VIDEO;
        else if (data.get(position) instanceof Footer)
            return TYPE_FOOTER;
        else
            throw new RuntimeException("ItemViewType unknown");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every type other than TYPE_VIDEO gets the footer layout.
        if (viewType == TYPE_VIDEO) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_videolist, parent, false);
            return new LeaderboardViewHolder(view, recyclerViewOnItemClickListener);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_layout, parent, false);
            return new FooterViewHolder(view);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only video holders are bound; the footer row's progress bar needs no data and keeps its
        // inflated state.
        if (holder instanceof LeaderboardViewHolder) {
            final ListItem model = (ListItem) data.get(position);
            LeaderboardViewHolder leaderboardHolder = (LeaderboardViewHolder) holder;

            String image = model.getImage();

            // The title is parsed as HTML, so entities and markup in it are rendered rather than
            // shown as raw text.
            leaderboardHolder.name.setText(Html.fromHtml(model.getTitle()));
            leaderboardHolder.album.setText(model.getChanneltitle());
            leaderboardHolder.date.setText(model.getPublishdate());
            leaderboardHolder.views.setText(model.getViews());

            Glide.with(mContext).load(image).into(leaderboardHolder.img);

            // A new listener is set on each bind and replaces the one left from the holder's
            // previous row.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // alternate taps: open directly, then through an interstitial
                    if (count == 0) {
                        // Set before starting, so the next tap from any row takes the ad branch.
                        count = 2;
                        Intent intent = new Intent(mContext, PlayerActivity.class);
                        intent.putExtra("channelId", model.getChannelid());
                        intent.putExtra("VideoId",model.getVideoid());
                        intent.putExtra("URL", model.getUrl());
                        intent.putExtra("category",model.getCategory());
                        intent.putExtra("description",model.getDescription());
                        intent.putExtra("channelTitle",model.getChanneltitle());
                        intent.putExtra("name",model.getTitle());
                        intent.putExtra("position", String.valueOf(pos));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);

                    } else {
                        // Reset before the ad request, so the following tap opens the player
                        // directly even while this ad is still loading.
                        count = 0;
                        Intent intent = new Intent(mContext, PlayerActivity.class);
                        intent.putExtra("channelId", model.getChannelid());
                        intent.putExtra("VideoId",model.getVideoid());
                        intent.putExtra("URL", model.getUrl());
                        intent.putExtra("category",model.getCategory());
                        intent.putExtra("description",model.getDescription());
                        intent.putExtra("channelTitle",model.getChanneltitle());
                        intent.putExtra("name",model.getTitle());
                        intent.putExtra("position", String.valueOf(pos));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        showFacebookInterstitial(intent);

                    }

                }
            });

        }
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Static, so it cannot reach adapter fields; the click listener arrives through the
     * constructor.
     */
    public static class LeaderboardViewHolder extends RecyclerView.ViewHolder {

        ImageView img;
        TextView name, duration, album, views, date;
        private Context context;
        private RecyclerViewOnItemClickListener recyclerViewOnItemClickListener;

        public LeaderboardViewHolder(View itemView, RecyclerViewOnItemClickListener recyclerViewOnItemClickListener) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            name = itemView.findViewById(R.id.name);
            album = itemView.findViewById(R.id.album);
            views = itemView.findViewById(R.id.views);
            date = itemView.findViewById(R.id.date);

            this.recyclerViewOnItemClickListener = recyclerViewOnItemClickListener;

        }
    }


    /**
     * Holds the progress-layout row and exposes the bar found under R.id.footer through
     * getProgressBar.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;

        public ProgressBar getProgressBar() {
            return progressBar;
        }

        public FooterViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.footer);
        }


    }

    /**
     * When the placement id is "NA" or setup throws, the player starts at once. Otherwise the
     * Facebook load either shows the ad and starts the player on dismissal, skips an ad it cannot
     * show and starts the player directly, or errors and hands over to an AdMob load.
     */
    public void showFacebookInterstitial(final Intent intent) {

        try {
            {
                InterstitialAd interstitialAd = new InterstitialAd(mContext, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");
                final InterstitialAd finalInterstitialAd = interstitialAd;
                InterstitialAd.InterstitialLoadAdConfig loadAdConfig = interstitialAd.buildLoadAdConfig()
                        .withAdListener(new InterstitialAdListener() {
                            @Override
                            public void onInterstitialDisplayed(Ad ad) {

                                // Interstitial displayed callback

                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                // Interstitial dismissed callback
                                finalInterstitialAd.destroy();
                                intentAfterInterstitial(intent);
                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {
                                // Facebook ad failed: fall back to an AdMob interstitial
                                finalInterstitialAd.destroy();
                                // The AdMob request is built only inside this error callback, so
                                // AdMob is asked only after the Facebook ad has failed.
                                AdRequest adRequest = new AdRequest.Builder().build();

                                com.google.android.gms.ads.interstitial.InterstitialAd.load(mContext,"YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID", adRequest,
                                        new InterstitialAdLoadCallback() {
                                            @Override
                                            public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                                                // Kept in the field, so the null check and the
                                                // callback set below refer to the same AdMob
                                                // instance.
                                                mInterstitialAd = interstitialAd;
                                                if (mInterstitialAd != null) {
                                                    mInterstitialAd.show(mContext);
                                                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                                        @Override
                                                        public void onAdClicked() {
                                                            // Called when a click is recorded for an ad.
                                                            super.onAdClicked();
                                                        }

                                                        @Override
                                                        public void onAdDismissedFullScreenContent() {
                                                            // Called when ad is dismissed.
                                                            super.onAdDismissedFullScreenContent();
                                                            // On the AdMob path, this dismissal handler is where
                                                            // the player starts.
                                                            intentAfterInterstitial(intent);
                                                        }

                                                        @Override
                                                        public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                                                            // Called when ad fails to show.
                                                            super.onAdFailedToShowFullScreenContent(adError);
                                                        }

                                                        @Override
                                                        public void onAdImpression() {
                                                            // Called when an impression is recorded for an ad.
                                                            super.onAdImpression();
                                                        }

                                                        @Override
                                                        public void onAdShowedFullScreenContent() {
                                                            // Called when ad is shown.
                                                            super.onAdShowedFullScreenContent();
                                                        }
                                                    });
                                                } else {
                                                    Log.d("TAG", "The interstitial ad wasn't ready yet.");
                                                }
                                                Log.i(TAG, "onAdLoaded");
                                            }

                                            @Override
                                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                                // Handle the error
                                                Log.i(TAG, loadAdError.getMessage());
                                                // Cleared so no stale ad is kept, and the user still
                                                // reaches the player after the failed load.
                                                mInterstitialAd = null;
                                                intentAfterInterstitial(intent);
                                            }
                                        });
                            }


                            @Override
                            public void onAdLoaded(Ad ad) {
                                // Interstitial ad is loaded and ready to be displayed

                                if (finalInterstitialAd.isAdLoaded() && canLoadInterstitial) {
                                    finalInterstitialAd.show();

                                } else {

                                    finalInterstitialAd.destroy();
                                    intentAfterInterstitial(intent);
                                }
                            }

                            @Override
                            public void onAdClicked(Ad ad) {
                                // Ad clicked callback
                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {
                                // Ad impression logged callback
                            }
                        }).build();
                // "NA" switches ads off entirely: no ad is requested from either network.
                if (!interstitialAd.getPlacementId().equals("NA")) {
                    interstitialAd.loadAd(loadAdConfig);

                } else {
                    intentAfterInterstitial(intent);
                }
            }
        } catch (Exception e) {
            // Setup failures still open the player; the stack trace is only logged.
            intentAfterInterstitial(intent);
            e.printStackTrace();
        }
    }

    /**
     * Log tag for the AdMob callbacks above; it is a static field, so declaring it after them is
     * fine.
     */
    public static final String TAG = "Ads";


    /**
     * Common end of every ad path; it starts the intent through mContext, the Activity given to
     * the first constructor.
     */
    public void intentAfterInterstitial(Intent intent) {

        mContext.startActivity(intent);
    }

}
