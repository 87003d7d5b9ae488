/*
 * Robolectric tests for the game screen's ads and leaderboard, driven through GameRobot. Results
 * are checked through views tagged with their ad space name, log lines counted per tag, and the
 * intents the activity starts. Each test gets a fresh MainGameActivity from the field initializer.
 * The round test builds its own game screen from the intent that ZoomInZoomOut's Next button
 * starts. Each ad request is followed by run, which advances the main looper, so the fetched view
 * has time to arrive before it is looked up.
 */
package com.velreza.selfiegame;

import static com.velreza.selfiegame.GameRobot.count;
import static com.velreza.selfiegame.GameRobot.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.ViewGroup;

import com.flurry.android.FlurryAdSize;
import com.flurry.android.FlurryAdType;
import com.flurry.android.FlurryAds;
import com.valrevan.common.GameContext;
import com.valrevan.game.AdsAndFB;
import com.valrevan.game.layer.MainMenuLayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * These are the ad space names. A received ad's view carries its space name as its tag, which
     * is what the assertions look up.
     */
    private static final String FULL = "Flappy U Full Screen";
    private static final String BANNER = "Flappy U Banner";

    /**
     * JUnit creates one instance per test method, so every test starts with its own game screen.
     */
    private final GameRobot game = new GameRobot();
    private final MainGameActivity activity = game.activity;

    private ViewGroup group(int id) {
        return (ViewGroup) activity.findViewById(id);
    }

    @Test
    public void showAdsOfEachType() {
        activity.isShowAds = true;
        activity.showAds(AdsAndFB.Type.FLURRY);
        run(20);
        assertNotNull(group(R.id.full_lyt).findViewWithTag(FULL));

        // Clearing ad_space stops the banner check below from passing on a view left over from an
        // earlier fetch.
        group(R.id.ad_space).removeAllViews();
        activity.showAds(AdsAndFB.Type.FLURRY_BANNER);
        run(20);
        assertNotNull("a fetched banner is routed to ad_space", group(R.id.ad_space).findViewWithTag(BANNER));

        activity.showAds(AdsAndFB.Type.CHARTBOOST);
        assertEquals(1, count("Chartboost", "INTERSTITIAL 'Default' SHOWN"));
        // Showing the ad used up the cached interstitial. A second CACHED log line shows that
        // another one was requested afterwards.
        assertEquals("the empty cache is filled again", 2, count("Chartboost", "INTERSTITIAL 'Default' CACHED"));

        activity.showAds(AdsAndFB.Type.REVMOB);
        run(20);
        assertEquals("RevMob ad received.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, count("RevMob", "showFullscreen"));

        activity.onMoreButtonClick();
        assertEquals(1, count("Chartboost", "MORE APPS SHOWED"));

        // A single onCreate line carrying these exact ids shows that setCredentials passes them
        // through unchanged.
        activity.setCredentials("app", "sign", "flurry");
        assertEquals(1, count("Chartboost", "onCreate appId=app signature=sign"));
    }

    @Test
    public void fullScreenFlurryIsHeldBackDuringARoundAndShownOnEveryThirdMenuAfterIt() {
        // reached as the app does: ZoomInZoomOut's Next on a picture that covers the mask, and ZoomInZoomOut stopped only
        // after the game screen has started
        Bitmap picture = Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        ((GameContext) RuntimeEnvironment.getApplication()).setBat(picture);
        // setup() runs create, start and resume, so the layout and the Next click listener exist
        // before the click.
        ActivityController<ZoomInZoomOut> zoom = Robolectric.buildActivity(ZoomInZoomOut.class).setup();
        zoom.get().findViewById(R.id.imageView6).performClick();
        zoom.pause();
        // The game is built from the intent that Next started, with the cropped bat already stored
        // in GameContext.
        GameRobot game = new GameRobot(shadowOf(zoom.get()).getNextStartedActivity());
        zoom.stop().destroy();
        MainGameActivity activity = game.activity;
        ViewGroup full = (ViewGroup) activity.findViewById(R.id.full_lyt);

        // Before any round, only the full-screen space is refused. The banner and any other space
        // name are allowed.
        assertFalse(activity.shouldDisplayAd(FULL, FlurryAdType.WEB_TAKEOVER));
        assertTrue(activity.shouldDisplayAd(BANNER, FlurryAdType.WEB_BANNER));
        assertTrue(activity.shouldDisplayAd("other", FlurryAdType.WEB_TAKEOVER));

        game.tap("button/btn_play_nml.png");
        game.tapScreen();
        // Three seconds without further taps lets the bat fall and end the round, after which the
        // full-screen space is allowed.
        run(3000);
        assertTrue(activity.shouldDisplayAd(FULL, FlurryAdType.WEB_TAKEOVER));

        // the first menu was the first build; the game over's OK makes the second, and the fourth fetches the ad
        game.tap("button/btn_ok_nml.png");
        for (int build = 3; build <= 6; build++) {
            MainMenuLayer.getLayerScene(activity);
            run(20);
        }
        // After the sixth build, full_lyt still holds no full-screen ad.
        assertNull(full.findViewWithTag(FULL));
        MainMenuLayer.getLayerScene(activity);
        assertNotNull("the seventh build shows the fetched ad", full.findViewWithTag(FULL));
    }

    @Test
    public void receivedAdsAreRoutedBySpaceNameIgnoringCase() {
        // Space names are compared without regard to case. The upper-cased banner name lands in
        // ad_space, and any other name lands in full_lyt.
        FlurryAds.fetchAd(activity, "FLAPPY U BANNER", null, FlurryAdSize.BANNER_BOTTOM);
        FlurryAds.fetchAd(activity, "Other Space", null, FlurryAdSize.BANNER_BOTTOM);
        run(20);
        assertNotNull(group(R.id.ad_space).findViewWithTag("FLAPPY U BANNER"));
        assertNotNull(group(R.id.full_lyt).findViewWithTag("Other Space"));
        assertNull(group(R.id.full_lyt).findViewWithTag("FLAPPY U BANNER"));
    }

    @Test
    public void leaderboardUsesTheApplicationsClientWhenThisScreenIsNotSignedIn() {
        game.tap("button/btn_312_nml.png");
        assertEquals("YOUR_LEADERBOARD_ID", shadowOf(activity).getNextStartedActivityForResult().intent.getStringExtra("leaderboard_id"));

        // Only create() runs, so the game helper has not signed in on this screen.
        MainGameActivity notStarted = Robolectric.buildActivity(MainGameActivity.class).create().get();
        assertFalse(notStarted.getGameHelper().isSignedIn());
        ((GameContext) notStarted.getApplication()).setGoogleClient(activity.getApiClient());
        ((MainMenuLayer) MainMenuLayer.getLayerScene(notStarted).getChildren().get(0)).positionButtonHandler(null);
        // 187 is the same request code the leaderboard button gives in menuButtons, so the
        // application's client was used here.
        assertEquals(187, shadowOf(notStarted).getNextStartedActivityForResult().requestCode);
    }
}
