/*
 * Supplies ViewPager pages from a list of Item objects, each cast to ListItem. Every page is an
 * inflated cover whose image Glide loads. Tapping a page builds a PlayerActivity intent carrying
 * the item's channel, video, URL, category, description and title. Taps alternate between starting
 * that intent at once and passing it to showFacebookInterstitial, which starts it from whichever
 * ad callback ends the ad. The tap counter and the canLoadInterstitial flag belong to the adapter,
 * not to a page, so the alternation runs across all pages.
 */
package com.norvovio.mehndidesignartvideo.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.norvovio.mehndidesignartvideo.Model.Item;
import com.norvovio.mehndidesignartvideo.Model.ListItem;
import com.norvovio.mehndidesignartvideo.R;
import com.norvovio.mehndidesignartvideo.activities.PlayerActivity;

import java.util.ArrayList;

public class CarouselAdapter extends PagerAdapter {


    /**
     * Used to inflate pages, to load images with Glide and to start PlayerActivity; the intents
     * set FLAG_ACTIVITY_NEW_TASK, so a non-Activity context can start them.
     */
    Context context;
    private ArrayList<Item> mList;
    /**
     * Counts taps across all pages. Even values open the player directly and odd values take the
     * ad path. Example: taps one, two and three see count 0, 1 and 2, so only the second tap shows
     * an ad.
     */
    int count = 0;

    /**
     * Read only when a Facebook ad finishes loading; false makes the loaded ad be destroyed
     * unshown while the player still starts.
     */
    public boolean canLoadInterstitial = true;

    public CarouselAdapter(Context context, ArrayList<Item> itemChannels) {

        this.context = context;
        mList = itemChannels;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {


        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the page is attached to the pager only by the addView call
        // further down.
        View layout = inflater.inflate(R.layout.item_cover, null);
        try {

            // The cast expects every entry to be a ListItem; any other Item throws, the catch logs
            // it, and the page view is returned without having been added to the container.
            ListItem itemChannel = (ListItem) mList.get(position);

            LinearLayout linMain = layout.findViewById(R.id.linMain);
            ImageView imageCover = layout.findViewById(R.id.imageCover);




            linMain.setTag(position);
            linMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // every second tap goes through an interstitial first
                    if (count % 2 == 0) {
                        // Advanced before starting, so the next tap from any page takes the ad
                        // branch.
                        count = count +1;
                        Intent intent = new Intent(context, PlayerActivity.class);
                        intent.putExtra("channelId", itemChannel.getChannelid());
                        intent.putExtra("VideoId", itemChannel.getVideoid());
                        intent.putExtra("URL", itemChannel.getUrl());
                        intent.putExtra("category", itemChannel.getCategory());
                        intent.putExtra("description", itemChannel.getDescription());
                        intent.putExtra("channelTitle", itemChannel.getChanneltitle());
                        intent.putExtra("name", itemChannel.getTitle());
                        // The position extra is always "1" here, whatever the page index.
                        intent.putExtra("position", String.valueOf(1));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);


                    } else {
                        Intent intent = new Intent(context, PlayerActivity.class);
                        intent.putExtra("channelId", itemChannel.getChannelid());
                        intent.putExtra("VideoId", itemChannel.getVideoid());
                        intent.putExtra("URL", itemChannel.getUrl());
                        intent.putExtra("category", itemChannel.getCategory());
                        intent.putExtra("description", itemChannel.getDescription());
                        intent.putExtra("channelTitle", itemChannel.getChanneltitle());
                        intent.putExtra("name", itemChannel.getTitle());
                        intent.putExtra("position", String.valueOf(1));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        showFacebookInterstitial(intent);
                        // Advanced as soon as the ad request is made, not when the ad closes, so
                        // another tap while the ad is loading already takes the direct branch.
                        count = count + 1;
                    }
                }
            });


            Glide.with(context).load(itemChannel.getImage()).into(imageCover);
            container.addView(layout);
        } catch (Exception e) {
            e.printStackTrace();
        }


        return layout;
    }


    /**
     * Builds a new Facebook interstitial on each call. The player starts when the ad is dismissed,
     * when it errors, when it loads but is not shown, when the placement id is "NA", or when setup
     * throws.
     */
    public void showFacebookInterstitial(final Intent intent) {
        InterstitialAd interstitialAd=null;

        try {
            interstitialAd = new InterstitialAd(context, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");

            // A final copy lets the anonymous listener destroy this same ad instance.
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
                            // Starting only after dismissal means the ad is on screen before the
                            // player opens.
                            intentAfterInterstitial(intent);
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // Ad error callback
                            finalInterstitialAd.destroy();
                            intentAfterInterstitial(intent);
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
            // A placement id of "NA" turns the ad off: nothing is loaded and the player starts at
            // once.
            if (!interstitialAd.getPlacementId().equals("NA"))
                interstitialAd.loadAd(loadAdConfig);
            else
                intentAfterInterstitial(intent);

        } catch (Exception e) {
            // Any exception while building or loading the ad still opens the player, so the tap is
            // not lost.
            intentAfterInterstitial(intent);
            e.printStackTrace();
        }
    }

    /**
     * Shared exit of every ad path; it starts the intent with the flags already set on it.
     */
    public void intentAfterInterstitial(Intent intent)
    {
        context.startActivity(intent);
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view object that instantiateItem returned, which is also the key that
        // isViewFromObject compares.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // The list is the caller's instance, not a copy, so the page count follows any change made
        // to it.
        return mList.size();
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
