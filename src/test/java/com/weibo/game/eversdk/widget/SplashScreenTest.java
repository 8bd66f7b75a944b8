package com.weibo.game.eversdk.widget;

import android.app.Activity;
import android.os.Looper;
import android.view.animation.AlphaAnimation;

import com.sinagame.overseassdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    /** C4: shown at once, fades out after its delay, then removed. */
    @Test
    public void showOneTimeShowsThenFadesAndRemoves() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SplashScreen splash = new SplashScreen(activity, R.drawable.sina_game_loading);
        splash.showOneTime();
        assertTrue(splash.isShown());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(splash.delayMillis));
        System.out.println("DBG " + splash.getAnimation() + " " + splash.getParent() + " " + splash.getVisibility());
        assertTrue(splash.getAnimation() instanceof AlphaAnimation);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(splash.durationMillis + 100));
        assertNull(splash.getParent());
    }
}
