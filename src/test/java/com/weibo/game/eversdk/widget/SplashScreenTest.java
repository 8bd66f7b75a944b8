/*
 * Checks SplashScreen timing by stepping Robolectric's main looper. The view shows at once, stays
 * visible until delayMillis has passed, then fades over durationMillis and is removed from its
 * parent. The waits are read from the splash's own fields, so the test follows their values.
 */
package com.weibo.game.eversdk.widget;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.sinagame.overseassdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    /** C4: shown at once, still shown until its delay ends, then faded out and removed. */
    @Test
    public void showOneTimeShowsThenFadesAndRemoves() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SplashScreen splash = new SplashScreen(activity, R.drawable.sina_game_loading);
        splash.showOneTime();
        assertTrue(splash.isShown());

        // Advancing to 1 ms before the delay ends must leave the splash shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(splash.delayMillis - 1));
        assertTrue(splash.isShown());
        // Adding 1 ms reaches the delay, and durationMillis more covers the fade, after which the
        // view is GONE and detached.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1 + splash.durationMillis));
        assertEquals(View.GONE, splash.getVisibility());
        assertNull(splash.getParent());
    }
}
