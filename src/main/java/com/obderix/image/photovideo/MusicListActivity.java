/*
 * Shows a two-tab music picker with a banner ad and a full-screen ad. onCreate sets up the
 * toolbar, loads the banner, creates a fresh MediaPlayer in the static field, fills a ViewPager
 * with a local-audio page and a storage-audio page, links the tab strip to it and then starts
 * loading the interstitial. The pager listener stops and resets that shared player on any scroll,
 * page selection or scroll-state change, and onDestroy releases it. The interstitial is shown as
 * soon as its load callback arrives.
 */
package com.obderix.image.photovideo;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.obderix.image.photovideo.fragments.LocalAudioFragment;
import com.obderix.image.photovideo.fragments.StorageAudioFragment;

import java.util.ArrayList;
import java.util.List;

public class MusicListActivity extends AppCompatActivity implements InterstitialAdListener {

    private Toolbar toolbar;
    private ViewPager viewPager;
    private TabLayout tabLayout;

    /**
     * Static, so it is reachable without the activity. Each onCreate replaces it with a new
     * player, and onDestroy releases it.
     */
    public static MediaPlayer mediaPlayer;
    private InterstitialAd interstitialAd;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.music_list_activity);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar has run, so these
        // calls must stay below it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setTitle(getResources().getString(R.string.music));

        LinearLayout adLinear = (LinearLayout) findViewById(R.id.adLinear);

        // The banner takes its placement id from the bannerId string resource and is added to the
        // layout before loadAd is called.
        adView = new AdView(this, getString(R.string.bannerId), AdSize.BANNER_HEIGHT_50);
        adLinear.addView(adView);

        adView.loadAd();

        // Created before the pager listener is attached, because every callback of that listener
        // dereferences this field.
        mediaPlayer = new MediaPlayer();

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // The adapter is set here, before setupWithViewPager, so the tab strip is built from the
        // adapter's two page titles.
        setupViewPager(viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);


        // Any page movement stops the song being previewed.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // Only a playing preview is stopped and reset; a paused or idle player is left as
                // it is.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                }

            }

            @Override
            public void onPageSelected(int position) {
                Log.d("MusicListActivity", "on page selected  pos = " + position);
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.d("MusicListActivity", "onpage scroll state change state =  " + state);
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                }
            }
        });

        loadInterstitialAd();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After release the static field still points at the released player until the next
        // onCreate assigns a new one.
        mediaPlayer.release();
    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        LocalAudioFragment localAudioFragment = new LocalAudioFragment();
        StorageAudioFragment storageAudioFragment = new StorageAudioFragment();
        // Pages take positions in insertion order, Local at 0 and Storage at 1, and their titles
        // are stored in the same order.
        adapter.addFragment(localAudioFragment, "Local", this);
        adapter.addFragment(storageAudioFragment, "Storage", this);
        viewPager.setAdapter(adapter);
    }

    public class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * Fragments and titles are parallel lists kept in step by addFragment, so index i in one
         * belongs with index i in the other.
         */
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // The position must be below getCount(), or get throws IndexOutOfBoundsException.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        public void addFragment(Fragment fragment, String title, Activity activity) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Reads the parallel titles list, so like getItem it needs a position below
            // getCount().
            return titles.get(position);
        }
    }

    /**
     * The listener is registered before loadAd() so no callback for this request is missed.
     */
    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this, getString(R.string.interstitialId));
        interstitialAd.setAdListener(this);

        interstitialAd.loadAd();
    }

    /**
     * Calls show() on the interstitial from this callback.
     */
    @Override
    public void onAdLoaded(Ad ad) {
        interstitialAd.show();
    }

    /**
     * Load failures are ignored, so no interstitial appears and no new load is started.
     */
    @Override
    public void onError(Ad ad, AdError error) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }
}
