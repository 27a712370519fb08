/*
 * Follows the app from its splash screen one started activity at a time, pumping the main looper
 * in 100 ms steps and printing each new screen and each changed toast. Only the current screen's
 * starts are watched; each new screen replaces the one before it.
 */
package com.norvivel.winfast;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.norvivel.winfast.Activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.BindException;
import java.time.Duration;

import apistub.ApiServer;

/**
 * Starts the app under Robolectric, its host here: the launcher's SplashActivity, then each screen
 * it opens, printing them and the toasts, for 10 s of the app's clock. Not a test: the README's
 * start command runs it (mvn test -Dtest=StartApp), with the API stand-in server of stubs/.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void run() throws Exception {
        try {
            ApiServer.start("stubs/server/settings.properties");
            System.out.println("API stand-in server started on port " + ApiServer.settings.getProperty("port"));
        } catch (BindException e) {
            System.out.println("API stand-in server already running");
        }
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("screen: SplashActivity");
        String toast = null;
        // 100 steps of 100 ms of the looper's clock make the 10 s. The 20 ms real sleep gives work
        // on other threads, such as server calls, time to post back.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            // A toast is printed only when its text differs from the last one printed. A toast
            // still latest over many steps shows once, and so does the same text shown twice in a
            // row.
            if (ShadowToast.getTextOfLatestToast() != null && !ShadowToast.getTextOfLatestToast().equals(toast)) {
                toast = ShadowToast.getTextOfLatestToast();
                System.out.println("toast: " + toast);
            }
            Intent next = shadowOf(screen).getNextStartedActivity();
            // Intents without a component, which are implicit, are skipped. An explicit one builds
            // the new screen from its own Intent, so its extras carry over.
            if (next != null && next.getComponent() != null) {
                // asSubclass throws ClassCastException if the named class is not an Activity.
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                System.out.println("screen: " + next.getComponent().getShortClassName() + (next.getExtras() == null ? "" : " " + next.getExtras()));
            }
        }
    }
}
