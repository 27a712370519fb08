/*
 * Drives SplashActivity against the API server. The reply's details are saved, then after a delay
 * the app routes to login, to login marked for the game, to the game, or to MainActivity,
 * depending on the active status and the session. A failed or missing reply routes nowhere.
 */
package com.norvivel.winfast.Activity;

import static com.norvivel.winfast.Activity.AppTestSupport.await;
import static com.norvivel.winfast.Activity.AppTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.norvivel.winfast.Utils.Constantdatas;
import com.norvivel.winfast.Utils.Prefdatas;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import apistub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
    }

    /** Starts the splash and lets its 3 s pass, so that the server's reply routes at once. */
    private static SplashActivity start() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return splash;
    }

    @Test
    public void loggedOutStartStoresAppDetailsAndOpensLogin() {
        // A fresh run has no session, so the active status "1" leads to a plain login with no "to"
        // extra.
        Intent next = nextStarted(start());

        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.hasExtra("to"));
        Prefdatas prefs = new Prefdatas(RuntimeEnvironment.getApplication());
        assertEquals("1", prefs.getStringData(Constantdatas.is_active));
        assertEquals("http://localhost:8765/privacy", prefs.getStringData(Constantdatas.privacy));
        assertEquals("http://localhost:8765/terms", prefs.getStringData(Constantdatas.terms_condition));
        assertEquals("winfast@upi", prefs.getStringData(Constantdatas.upi));
        assertEquals("50", prefs.getStringData(Constantdatas.min_add));
    }

    @Test
    public void earlyReplyRoutesOnceWithoutBlocking() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs only the looper's due tasks, without moving its clock, until the reply changes
        // available from "-1"; this takes at most about 10 s.
        for (int i = 0; i < 1000 && splash.available.equals("-1"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // available is package-visible, so the test can see the reply was handled before any
        // routing.
        assertEquals("1", splash.available);
        // the reply is handled at once; routing waits 2 s on the looper, then happens only once
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void routesOnStatusAndLogin() {
        try {
            // Status "2" with no session sends the user to login with "to" set to "tictactoe".
            ApiServer.settings.setProperty("is_active", "2");
            Intent next = nextStarted(start());
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("tictactoe", next.getStringExtra("to"));

            // With a session, the same status skips login and opens the game.
            new Prefdatas(RuntimeEnvironment.getApplication()).createLoginSession("a@b.c", "50", "0", "1");
            assertEquals(GameActivity.class.getName(), nextStarted(start()).getComponent().getClassName());

            ApiServer.settings.setProperty("is_active", "1");
            // Status "1" together with the session opens MainActivity.
            SplashActivity loggedIn = start();
            assertEquals(MainActivity.class.getName(), nextStarted(loggedIn).getComponent().getClassName());

            // a reply that is not a success keeps the splash open
            ApiServer.settings.remove("upi");
            SplashActivity splash = start();
            // A reply without upi leaves available at "3"; the routing delay then passes with
            // nothing started.
            await(() -> splash.available.equals("3"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertNull(shadowOf(splash).getNextStartedActivity());
            assertFalse(splash.isFinishing());

            // no reply at all (server unreachable) keeps it open too
            splash.callback(null, "4");
            assertFalse(splash.isFinishing());
        } finally {
            // Restores the server's shared settings even when an assertion fails, so later tests
            // see the defaults.
            ApiServer.settings.setProperty("is_active", "1");
            ApiServer.settings.setProperty("upi", "winfast@upi");
        }
    }
}
