/*
 * Shows ads from AdMob, Flurry, Chartboost and RevMob inside a game screen, tied to the activity
 * lifecycle. onCreate builds the AdMob banner. onStart attaches and loads that banner, opens a
 * Flurry session, initialises RevMob and Chartboost, pre-caches Chartboost content and fetches a
 * Flurry banner. onStop ends the Flurry session and detaches its listener. Because cb and revMob
 * are assigned only in onStart, onBackPressed, onDestroy, onMoreButtonClick and showAds must run
 * after onStart. Subclasses call showAds(Type) to choose a network, and isShowAds gates whether
 * Flurry's full-screen space may display.
 */
package com.valrevan.game;

import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.velreza.selfiegame.R;
import com.flurry.android.FlurryAdListener;
import com.flurry.android.FlurryAdSize;
import com.flurry.android.FlurryAdType;
import com.flurry.android.FlurryAds;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.revmob.RevMob;
import com.revmob.RevMobAdsListener;

/**
 * Declared abstract and registered as its own Flurry listener, so every Flurry callback for both
 * ad spaces arrives in the methods below.
 */
public abstract class AdsAndFB extends FaceBookShare implements FlurryAdListener {

    /**
     * Used by onStart's Chartboost onCreate call; setCredentials can replace these before that
     * runs.
     */
    protected String ChartBoost_appId = "YOUR_CHARTBOOST_APP_ID";
    protected String ChartBoost_appSignature = "YOUR_CHARTBOOST_APP_SIGNATURE";
    protected String FlurryID = "YOUR_FLURRY_API_KEY";

    private Chartboost cb;

    private RevMob revMob;

    public enum Type {
        REVMOB,
        CHARTBOOST,
        FLURRY_BANNER,
        FLURRY
    }
    
	private static final String AD_UNIT_ID = "YOUR_ADMOB_AD_UNIT_ID";
    private AdView adView;

    private RelativeLayout adLayout;
    /**
     * Both space names act as keys: shouldDisplayAd and spaceDidReceiveAd compare incoming space
     * strings against them to decide gating and target layout.
     */
    private String fullScreenAdSpace = "Flappy U Full Screen";
    private String bannerAdSpace = "Flappy U Banner";

    /**
     * Read only in shouldDisplayAd, so it controls the full-screen Flurry space and leaves the
     * banner unaffected.
     */
    public boolean isShowAds = false;

    @Override
    public void onBackPressed() {
        // The activity's default back handling runs only when Chartboost's onBackPressed returns
        // true.
        if (cb.onBackPressed())
            super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }

        // The banner is paused before the superclass pause runs, the reverse of onResume's order.
        super.onPause();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    
        super.onCreate(savedInstanceState);
        String android_id = Settings.Secure.getString(getBaseContext().getContentResolver(),
        Settings.Secure.ANDROID_ID); 
        // Logged at error level so the ID shows up in an unfiltered logcat.
        Log.e("DeviceId", android_id);
     // Create an ad.
        adView = new AdView(this);
        // Size and unit ID are set once here; onStart only attaches and loads the same AdView.
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(AD_UNIT_ID);
        
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        // Call the Chartboost onDestroy
        cb.onDestroy(this);

        super.onDestroy();
    }

    // ========================================================================
    // Chartboost button and event handlers.
    // ========================================================================

    /**
     * Shows the Chartboost "more apps" page.
     */
    public void onMoreButtonClick() {
        cb.showMoreApps();
        Log.i("Chartboost", "showMoreApps");
        cb.hasCachedMoreApps();
    }

    @Override
    public void onRenderFailed(String s) {


    }

    @Override
    public void onRendered(String s) {

    }

    @Override
    protected void onStart() {
        super.onStart();

        try {
            // If the layout has no ad_space view, the banner goes into a detached RelativeLayout,
            // so it loads but is never on screen.
            RelativeLayout adlay = (RelativeLayout) findViewById(R.id.ad_space);
            if (adlay == null)
                adlay = new RelativeLayout(this);

            // onStart runs on every return to the foreground; without this check a second addView
            // would throw because the view already has a parent.
            if (adView.getParent() == null)
                adlay.addView(adView);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The emulator and the listed device receive test ads instead of live ones.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                  .addTestDevice("YOUR_TEST_DEVICE_ID") //enter your deviceId as printed on logcat
                  .build();
        adView.loadAd(adRequest);
        FlurryAgent.onStartSession(this, FlurryID);

        // The listener is set before any Flurry fetch so that spaceDidReceiveAd and
        // shouldDisplayAd receive callbacks; onStop clears it again.
        FlurryAds.setAdListener(this);
        adLayout = (RelativeLayout) findViewById(R.id.full_lyt);

        FlurryAgent.setLogEnabled(true);
        FlurryAgent.setLogLevel(Log.VERBOSE);
        // Test ads are disabled, so Flurry serves live inventory.
        FlurryAds.enableTestAds(false);
        revMob = RevMob.start(this);
        // Create the Chartboost interface.
        cb = Chartboost.sharedChartboost();
        cb.onCreate(this, ChartBoost_appId, ChartBoost_appSignature, chartBoostDelegate);
        cb.startSession();
        cb.onStart(this);
        // Caching here lets a later showInterstitial or showMoreApps display without waiting for a
        // download.
        preloadChartBoostAds();
        preloadChartBoostMoreApps();
        String android_id = Settings.Secure.getString(getBaseContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);  
        Log.e("Chartboost", android_id);
        RelativeLayout adLyt = (RelativeLayout) findViewById(R.id.ad_space);
        // This banner is placed through spaceDidReceiveAd once it arrives, not directly here.
        FlurryAds.fetchAd(this, bannerAdSpace, adLyt, FlurryAdSize.BANNER_BOTTOM);

    }

    @Override
    protected void onStop() {
        super.onStop();

        cb.onStop(this);
        // Only the full-screen space is removed here; the banner space is left attached.
        FlurryAds.removeAd(this, fullScreenAdSpace, adLayout);
        FlurryAds.setAdListener(null);
        FlurryAgent.onEndSession(this);

    }

    @Override
    public void onVideoCompleted(String arg0) {


    }

    // ========================================================================
    // Chartboost Delegate interaction.
    // ========================================================================

    private ChartboostDelegate chartBoostDelegate = new ChartboostDelegate() {

        @Override
        public boolean shouldDisplayInterstitial(String location) {
            Log.i("Chartboost", "SHOULD DISPLAY INTERSTITIAL '" + location + "'?");
            return true;
        }

        @Override
        public boolean shouldRequestInterstitial(String location) {
            Log.i("Chartboost", "SHOULD REQUEST INSTERSTITIAL '" + location + "'?");
            return true;
        }

        @Override
        public boolean shouldRequestInterstitialsInFirstSession() {
            return true;
        }

        @Override
        public void didCacheInterstitial(String location) {
            Log.i("Chartboost", "INTERSTITIAL '" + location + "' CACHED");
        }

        @Override
        public void didFailToLoadInterstitial(String location) {
            Log.i("Chartboost", "INTERSTITIAL '" + location + "' REQUEST FAILED");
        }

        @Override
        public void didDismissInterstitial(String location) {
            // Immediately re-caches an interstitial
            cb.cacheInterstitial(location);
            Log.i("Chartboost", "INTERSTITIAL '" + location + "' DISMISSED");
        }

        @Override
        public void didCloseInterstitial(String location) {
            Log.i("Chartboost", "INSTERSTITIAL '" + location + "' CLOSED");
        }

        @Override
        public void didClickInterstitial(String location) {
            Log.i("Chartboost", "DID CLICK INTERSTITIAL '" + location + "'");
        }

        @Override
        public void didShowInterstitial(String location) {
            Log.i("Chartboost", "INTERSTITIAL '" + location + "' SHOWN");
        }

        @Override
        public boolean shouldRequestMoreApps() {
            return true;
        }

        @Override
        public boolean shouldDisplayMoreApps() {
            Log.i("Chartboost", "SHOULD DISPLAY MORE APPS?");
            return true;
        }

        @Override
        public void didFailToLoadMoreApps() {
            Log.i("Chartboost", "MORE APPS REQUEST FAILED");
        }

        @Override
        public void didCacheMoreApps() {
            Log.i("Chartboost", "MORE APPS CACHED");
        }

        @Override
        public void didDismissMoreApps() {
            Log.i("Chartboost", "MORE APPS DISMISSED");
        }

        @Override
        public void didCloseMoreApps() {
            Log.i("Chartboost", "MORE APPS CLOSED");
        }

        @Override
        public void didClickMoreApps() {
            Log.i("Chartboost", "MORE APPS CLICKED");
        }

        @Override
        public void didShowMoreApps() {
            Log.i("Chartboost", "MORE APPS SHOWED");

        }

        @Override
        public boolean shouldDisplayLoadingViewForMoreApps() {
            return true;
        }

        @Override
        public void didFailToLoadUrl(String s) {
            Log.i("Chartboost", "URL '" + s + "' REQUEST FAILED");

        }
    };

    @Override
    public void onApplicationExit(String arg0) {


    }

    @Override
    public void onAdOpened(String s) {

    }

    @Override
    public void onAdClosed(String s) {

    }

    @Override
    public void onAdClicked(String s) {

    }

    /**
     * Shows whatever interstitial is cached, then caches a new one only if the cache is empty
     * after the show, so the next call has content.
     */
    public void loadChartBoostAds() {
        cb.showInterstitial();
        Log.i("Chartboost", "showInterstitial");
        if (!cb.hasCachedInterstitial()) {
            cb.cacheInterstitial();
        }
    }

    public void preloadChartBoostAds() {
        cb.cacheInterstitial();
        Log.i("Chartboost", "cacheInterstitial");
    }

    public void preloadChartBoostMoreApps() {
        cb.cacheMoreApps();
        Log.i("Chartboost", "cacheMoreApps");
    }

    /**
     * Empties Chartboost's cache; a later show needs a new cacheInterstitial or cacheMoreApps call
     * first.
     */
    public void preloadChartBoostClear() {
        cb.clearCache();
        Log.i("Chartboost", "clearCache");
    }

    // setter for credentials; re-initialises Chartboost if it already exists
    public void setCredentials(String CBAppId, String CbAppSign, String FlurryID) {

        ChartBoost_appId = CBAppId;
        ChartBoost_appSignature = CbAppSign;
        this.FlurryID = FlurryID;
        // If Chartboost already exists it is re-initialised immediately; otherwise the stored
        // fields take effect at the next onStart. The new Flurry ID is used only when onStart
        // opens the next session.
        if (cb != null)
            cb.onCreate(this, CBAppId, CbAppSign, chartBoostDelegate);

    }

    @Override
    public boolean shouldDisplayAd(String str, FlurryAdType type) {
        Log.v("isshow", "str" + str + "type" + type.toString());
        // Only the full-screen space is gated. For example, with isShowAds false, the full-screen
        // space returns false while the banner space and any other space return true.
        if (str.equals(fullScreenAdSpace)) {

            if (isShowAds) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public void spaceDidFailToReceiveAd(String space) {
        Log.v("Add Failed", "AD:" + space);

    }

    @Override
    public void spaceDidReceiveAd(String space) {
        Log.v("Add Received", "AD:" + space);

        RelativeLayout adlay = (RelativeLayout) findViewById(R.id.ad_space);
        // Banner ads go into ad_space and every other space into full_lyt; equalsIgnoreCase means
        // a space name differing only in case still counts as the banner.
        if (space.equalsIgnoreCase(bannerAdSpace)) {

            FlurryAds.displayAd(this, space, adlay);
        } else {
            FlurryAds.displayAd(this, space, adLayout);
        }

        // Raises the banner container above sibling views so a newly shown ad is not hidden.
        findViewById(R.id.ad_space).bringToFront();
    }

    public void showAds(Type type) {

        switch (type) {

            case FLURRY_BANNER:
                // Displays immediately if Flurry already holds a ready ad, otherwise starts a
                // fetch; the fetched ad is shown later through spaceDidReceiveAd, which routes the
                // banner space to ad_space.
                if (FlurryAds.isAdReady(bannerAdSpace)) {

                    FlurryAds.displayAd(this, bannerAdSpace, adLayout);

                } else {

                    FlurryAds.fetchAd(this, bannerAdSpace, adLayout, FlurryAdSize.BANNER_BOTTOM);
                }

                break;
            case CHARTBOOST:

                // Chartboost has no ready check here; loadChartBoostAds shows and then re-caches.
                loadChartBoostAds();
                break;
            case FLURRY:
                // A fetched full-screen ad still passes through shouldDisplayAd, so it appears
                // only while isShowAds is true.
                if (FlurryAds.isAdReady(fullScreenAdSpace)) {

                    FlurryAds.displayAd(this, fullScreenAdSpace, adLayout);

                } else {

                    FlurryAds.fetchAd(this, fullScreenAdSpace, adLayout, FlurryAdSize.FULLSCREEN);

                }
                Log.v("Flry", "flry");
                break;
            case REVMOB:
                // The ad link carries revmobListener for its toasts; showFullscreen is then called
                // on the same RevMob instance.
                revMob.createAdLink(this, revmobListener);
                revMob.showFullscreen(this);

                break;


        }


    }

    /**
     * Each callback shows a short toast through toastOnUiThread, so it works whatever thread
     * RevMob calls it on.
     */
    RevMobAdsListener revmobListener = new RevMobAdsListener() {

        @Override
        public void onRevMobAdReceived() {

            toastOnUiThread("RevMob ad received.");
        }

        @Override
        public void onRevMobAdNotReceived(String arg0) {

            toastOnUiThread("RevMob ad not received.");
        }

        @Override
        public void onRevMobAdDismiss() {

            toastOnUiThread("Ad dismissed.");

        }

        @Override
        public void onRevMobAdDisplayed() {

            toastOnUiThread("Ad displayed.");
        }

        @Override
        public void onRevMobAdClicked() {

            toastOnUiThread("Ad clicked.");
        }

    };

    void toastOnUiThread(final String text) {
        // runOnUiThread runs the toast at once when called on the UI thread and otherwise posts it
        // to that thread's queue.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AdsAndFB.this, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
