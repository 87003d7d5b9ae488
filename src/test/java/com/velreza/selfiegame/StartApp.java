/*
 * Launches whichever activity the manifest names as launcher, through the package manager's launch
 * intent as the platform would, then prints a text picture of the screen. The printout lists the
 * activity's class, the text of each Button found by a depth-first walk of the view tree, the last
 * SoundEngine log message and the Play Games player id.
 */
package com.velreza.selfiegame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.robolectric.RuntimeEnvironment;

import com.valrevan.common.GameContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/**
 * The README's start command (mvn test -Dtest=StartApp): launches the launcher activity that the
 * manifest names, as Android does, and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage gives null when no launcher activity is declared, and the next
        // line would then fail on getComponent.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

        StringBuilder screen = new StringBuilder("Screen: " + activity.getClass().getName() + "\n");
        buttons(activity.getWindow().getDecorView(), screen);
        List<ShadowLog.LogItem> sound = ShadowLog.getLogsForTag("SoundEngine");
        // The last SoundEngine log entry is taken as the current music; get throws if start-up
        // logged nothing under that tag.
        screen.append("Music: ").append(sound.get(sound.size() - 1).msg).append('\n');
        screen.append("Play Games client: ").append(((GameContext) activity.getApplication()).getGoogleClient().getPlayerId());
        System.out.println(screen);
    }

    /**
     * The walk checks Button before ViewGroup and visits children in index order, so buttons print
     * in layout order.
     */
    private static void buttons(View view, StringBuilder screen) {
        if (view instanceof Button) {
            screen.append("Button: ").append(((Button) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                buttons(((ViewGroup) view).getChildAt(i), screen);
            }
        }
    }
}
