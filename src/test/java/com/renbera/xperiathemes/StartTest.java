/*
 * Checks that the launcher opens SplashScreen showing the my_template view, and that it starts
 * new_design and finishes itself once between 8 and 9 seconds of main-looper time have passed.
 */
package com.renbera.xperiathemes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherShowsSplashThenOpensHomeAfterNineSeconds() {
        Activity splash = Launch.splash();
        assertTrue(splash instanceof SplashScreen);
        assertTrue(splash.findViewById(R.id.my_template) != null);

        // Eight simulated seconds are not yet enough: no activity may have been started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertNull(shadowOf(splash).getNextStartedActivity());

        // One more second, nine in all, must start new_design.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(new_design.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
