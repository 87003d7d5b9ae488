/*
 * Robolectric tests that play MainGameActivity through GameRobot. Each test builds a fresh game
 * screen, taps cocos2d menu items or the open screen, and advances the main looper's clock so
 * frames and actions run. It then inspects scene nodes by image or class name, the intents
 * started, and log lines counted per tag. Together the tests cover the main menu, a round from
 * first tap to game over, scoring, hits, pausing, leaving and returning, the game-over buttons,
 * best-score bookkeeping and the effects toggle. Several tests rely on an untapped bat reaching
 * the footer within 3000 ms.
 */
package com.velreza.selfiegame;

import static com.velreza.selfiegame.GameRobot.count;
import static com.velreza.selfiegame.GameRobot.find;
import static com.velreza.selfiegame.GameRobot.node;
import static com.velreza.selfiegame.GameRobot.run;
import static com.velreza.selfiegame.GameRobot.scene;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.valrevan.common.GameContext;
import com.valrevan.common.GamePreferences;
import com.valrevan.game.layer.GameFailedLayer;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainGameActivityTest {

    @Test
    public void menuShowsWithMusicEffectsAndPlayHaven() {
        GameRobot game = new GameRobot();
        assertNotNull(node("MainMenuLayer"));
        // The counts of 1 rely on the log holding only this test's lines.
        assertEquals(1, count("SoundEngine", "playSound flappy_bat"));
        assertEquals(5, count("SoundEngine", "preloadEffect"));
        assertEquals(1, count("PlayHaven", "configured"));
        assertEquals(1, count("Placement", "preload more_games"));

        CCNode title = node("images/flappy_name.png");
        CCNode footer = node("background/footer.png");
        // top records the highest title position seen, to prove the bob really moves the title up.
        float titleY = title.getPosition().y, footerX = footer.getPosition().x, top = titleY;
        // 100 steps of 20 ms play two seconds of the menu animation.
        for (int i = 0; i < 100; i++) {
            run(20);
            top = Math.max(top, title.getPosition().y);
            // The band runs from just under the start to 25 above it. It allows an upward bob but
            // fails a title that sinks or drifts away.
            assertTrue("the title bobs without drifting", title.getPosition().y > titleY - 0.5f && title.getPosition().y < titleY + 25);
        }
        assertTrue(top > titleY + 15);
        // A smaller footer x than at the start shows the footer scrolls left.
        assertTrue(footer.getPosition().x < footerX);
    }

    @Test
    public void menuButtons() {
        GameRobot game = new GameRobot();
        game.tap("button/btn_rate_nml.png");
        // The rate button opens the Play Store page for this package.
        assertEquals("market://details?id=com.velreza.selfiegame",
                shadowOf(game.activity).getNextStartedActivity().getDataString());

        game.tap("button/btn_312_nml.png");
        assertEquals(187, shadowOf(game.activity).getNextStartedActivityForResult().requestCode);

        game.tap("button/more_games_nml.png");
        assertEquals("more_games", shadowOf(game.activity).getNextStartedActivity().getStringExtra("placement"));

        // The music-on button pauses the music and turns into the off button. Tapping off resumes
        // the music and brings back a single on button.
        game.tap("button/btn_musicon.png");
        assertEquals(1, count("SoundEngine", "pauseSound"));
        game.tap("button/btn_musicoff.png");
        assertEquals(1, count("SoundEngine", "resumeSound"));
        assertEquals(1, find(scene(), "button/btn_musicon.png").size());

        game.tap("button/btn_take_photo_normal.png");
        assertEquals(SelectPic.class.getName(), shadowOf(game.activity).getNextStartedActivity().getComponent().getClassName());
        // Taking a photo starts SelectPic and finishes the game screen.
        assertTrue(game.activity.isFinishing());

        game.tap("button/btn_play_nml.png");
        // Play puts a child with tag 100 on the running scene.
        assertNotNull(scene().getChildByTag(100));
    }

    @Test
    public void roundStartsOnFirstTapAndEndsAtTheFooter() {
        GameRobot game = new GameRobot();
        game.tap("button/btn_play_nml.png");
        CCNode bat = node("Bat");
        float y = bat.getPosition().y;
        run(1000);
        // Within 25 points over one second, the bat only bobs in place until the first tap.
        assertEquals("the bat only bobs before the first tap", y, bat.getPosition().y, 25);

        // The first tap hides the get-ready image and flaps once, playing the wing sound.
        game.tapScreen();
        assertFalse(node("images/get_ready.png").getVisible());
        assertEquals(1, count("SoundEngine", "playEffect sfx_wing"));
        // Left alone, the bat falls to the footer within three seconds. That ends the round with
        // the die sound, a score submission of 0, ads switched on, and a death count of 1.
        run(3000);
        assertNotNull(node("GameFailedLayer"));
        assertEquals(1, count("SoundEngine", "playEffect sfx_die"));
        assertEquals(1, count("Games.Leaderboards", "submitScore local-player/YOUR_LEADERBOARD_ID 0"));
        assertTrue(game.activity.isShowAds);
        assertEquals(1, ((GameContext) game.activity.getApplication()).getDeathCount());
    }

    @Test
    public void scoreCountsEachPairPassedOnce() {
        GameRobot game = new GameRobot();
        game.tap("button/btn_play_nml.png");
        game.tapScreen();
        List<CCNode> bats = find(scene(), "Bat");
        List<CCNode> uppers = new java.util.ArrayList<>();
        // Obstacle images come in levels 0 to 2, so the upper obstacles of every level are
        // collected.
        for (int level = 0; level < 3; level++) {
            uppers.addAll(find(scene(), "images/obstacle_up" + level + ".png"));
        }
        int passed = 0;
        // Runs 600 frames of 16 ms, or 20 ms on tap frames, which is roughly ten seconds of play.
        for (int frame = 0; frame < 600; frame++) {
            // steer through the gap of the pair nearest ahead: the upper obstacle's bottom is 80 above its centre
            CCNode next = null;
            // Picks the upper obstacle with the smallest x whose right edge, scaled, still lies
            // right of a point 30 left of the bat.
            for (CCNode upper : uppers) {
                if (upper.getPosition().x + upper.getContentSize().width * upper.getScaleX() > bats.get(0).getPosition().x - 30
                        && (next == null || upper.getPosition().x < next.getPosition().x)) {
                    next = upper;
                }
            }
            // The 80 is scaled by screen height over 512, so on a 1024 px tall screen the gap sits
            // 160 below the upper obstacle's centre.
            float gapY = next.getPosition().y - 80 * game.activity.getResources().getDisplayMetrics().heightPixels / 512f;
            for (CCNode bat : bats) {
                // Every Bat node found is moved into the gap, not only the first.
                bat.setPosition(bat.getPosition().x, gapY);
            }
            float[] before = new float[uppers.size()];
            for (int i = 0; i < before.length; i++) {
                before[i] = uppers.get(i).getPosition().x;
            }
            // A tap on every 15th frame keeps the round going. The other frames only advance the
            // clock.
            if (frame % 15 == 0) {
                game.tapScreen();
            } else {
                run(16);
            }
            for (int i = 0; i < before.length; i++) {
                float x = bats.get(0).getPosition().x;
                // A pair counts once, in the frame where its upper obstacle crosses the bat's x,
                // moving from at or right of it to left of it.
                if (before[i] >= x && uppers.get(i).getPosition().x < x) {
                    passed++;
                }
            }
        }
        assertNull("no hit while steering", node("GameFailedLayer"));
        assertTrue(passed >= 3);
        // The score label must equal the test's own count, so each passed pair adds one point.
        assertEquals(String.valueOf(passed), node("CCLabel").toString());
    }

    @Test
    public void hitStopsScrollingAndTheRoundEndsOnlyAtTheFooter() {
        GameRobot game = new GameRobot();
        game.tap("button/btn_play_nml.png");
        game.tapScreen();
        CCNode upper = null;
        for (int level = 0; level < 3 && upper == null; level++) {
            List<CCNode> found = find(scene(), "images/obstacle_up" + level + ".png");
            upper = found.isEmpty() ? null : found.get(0);
        }
        CCNode bat = node("Bat");
        // Placing an obstacle 10 left of and 10 below the bat forces a collision without waiting
        // for one.
        upper.setPosition(bat.getPosition().x - 10, bat.getPosition().y - 10);
        run(100);
        assertEquals(1, count("SoundEngine", "playEffect sfx_hit"));
        float x = upper.getPosition().x;
        run(100);
        // A position unchanged within 0.01 over 100 ms shows that scrolling stopped at the hit.
        assertEquals("scrolling stops on a hit", x, upper.getPosition().x, 0.01f);
        assertNull(node("GameFailedLayer"));
        run(3000);
        assertNotNull(node("GameFailedLayer"));
    }

    @Test
    public void pauseResumeAndBackToTheMenu() {
        GameRobot game = new GameRobot();
        game.tap("button/btn_play_nml.png");
        game.tap("button/btn_pause_nml.png");
        // Pausing and resuming before the first tap still leaves the round waiting for that tap.
        game.tap("button/btn_resume_nml.png");
        run(3000);
        assertNull("before the first tap, resume waits for it", node("GameFailedLayer"));

        game.tapScreen();
        game.tap("button/btn_pause_nml.png");
        assertNotNull(node("GamePauseLayer"));
        assertEquals(2, count("Games.Leaderboards", "submitScore"));
        CCNode bat = node("Bat");
        float y = bat.getPosition().y;
        run(500);
        // While paused the bat does not move.
        assertEquals(y, bat.getPosition().y, 0.01f);

        game.tap("button/btn_resume_nml.png");
        assertNull(node("GamePauseLayer"));
        run(500);
        // After resuming, the bat moves again.
        assertNotEquals(y, bat.getPosition().y, 0.01f);

        game.tap("button/btn_pause_nml.png");
        game.tap("button/btn_menu_nml.png");
        assertNotNull(node("MainMenuLayer"));
    }

    /**
     * Plays a round with a single tap and waits for the game-over layer. Each game-over button
     * check starts from a fresh game made this way.
     */
    private GameRobot gameOver() {
        GameRobot game = new GameRobot();
        game.tap("button/btn_play_nml.png");
        game.tapScreen();
        run(3000);
        assertNotNull(node("GameFailedLayer"));
        return game;
    }

    @Test
    public void gameOverButtons() {
        GameRobot game = gameOver();
        game.tap("button/btn_ok_nml.png");
        assertNotNull(node("MainMenuLayer"));

        game = gameOver();
        game.tap("button/btn_winPrizes_normal.png");
        Intent prizes = shadowOf(game.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, prizes.getAction());
        // Besides opening a view intent, the prizes button also returns to the menu.
        assertNotNull(node("MainMenuLayer"));

        game = gameOver();
        game.tap("button/btn_share_nml.png");
        // 100 ms lets the feed post finish and its toast appear. Sharing also returns to the menu.
        run(100);
        assertEquals(1, count("Request", "POST me/feed"));
        assertEquals("Successfully posted.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertNotNull(node("MainMenuLayer"));
    }

    /** The labels (score, best) and images of a game-over layer after a round that scored score. */
    private static String gameOver(GameRobot game, int score) {
        ((GameContext) game.activity.getApplication()).setScore(score);
        StringBuilder shown = new StringBuilder();
        for (CCNode child : GameFailedLayer.getLayerInstance(game.activity).getChildren()) {
            // Keeps labels and images whose names start with images/m or images/n, which covers
            // the medal and new-record images, in child order. That gives score, best, then the
            // images.
            if (child instanceof CCLabel || child.toString().startsWith("images/m") || child.toString().startsWith("images/n")) {
                shown.append(child).append(' ');
            }
        }
        return shown.toString().trim();
    }

    @Test
    public void gameOverStoresTheBestOnlyWhenHigherAndPicksMedalAndRecord() {
        GameRobot game = new GameRobot();
        GamePreferences prefs = GamePreferences.getPreferences(game.activity);
        // The order matters, because each call updates the stored best before the next. 10 sets it
        // to 10, 11 raises it, and 5 leaves it at 11.
        assertEquals("10 10 images/newrecord.png", gameOver(game, 10));
        assertEquals("11 11 images/medal_4.png images/newrecord.png", gameOver(game, 11));
        assertEquals("5 11", gameOver(game, 5));
        assertEquals("a tie is a new record", "11 11 images/medal_4.png images/newrecord.png", gameOver(game, 11));
        assertEquals("35 35 images/medal_3.png images/newrecord.png", gameOver(game, 35));
        // setMaxScore only raises the best. 20 is below the stored 35, so it is ignored.
        prefs.setMaxScore(20);
        assertEquals(35, prefs.getMaxScore());
        prefs.setMaxScore(50);
        // The medal tier follows the best, not the score. In these cases a best of 11 gives medal
        // 4, 35 gives medal 3, 50 gives medal 2 and 100 gives medal 1.
        assertEquals("the tier follows the best", "12 50 images/medal_2.png", gameOver(game, 12));
        prefs.setMaxScore(100);
        assertEquals("12 100 images/medal_1.png", gameOver(game, 12));
    }

    @Test
    public void leavingAndComingBackKeepsTheRound() {
        GameRobot game = new GameRobot();
        game.tap("button/btn_play_nml.png");
        game.tapScreen();
        CCNode round = scene();
        // Pausing the activity pauses the music and freezes the round.
        game.controller.pause();
        assertEquals(1, count("SoundEngine", "pauseSound"));
        CCNode bat = node("Bat");
        float y = bat.getPosition().y;
        run(500);
        assertEquals(y, bat.getPosition().y, 0.01f);

        game.controller.resume();
        assertEquals(1, count("SoundEngine", "resumeSound"));
        // The very same scene object after resume shows the round was kept, not rebuilt.
        assertEquals(round, scene());
        run(500);
        assertNotEquals(y, bat.getPosition().y, 0.01f);
    }

    @Test
    public void effectsToggle() {
        GameRobot game = new GameRobot();
        game.tap("button/btn_play_nml.png");
        // Each handleSoundEffect call flips the effects setting. The first turns effects off so
        // the tap stays silent, and the second turns them back on.
        game.activity.handleSoundEffect();
        game.tapScreen();
        assertEquals(0, count("SoundEngine", "playEffect"));
        game.activity.handleSoundEffect();
        game.tapScreen();
        assertEquals(1, count("SoundEngine", "playEffect sfx_wing"));
        assertTrue(((GameContext) game.activity.getApplication()).isEffectSound());
    }
}
