/*
 * Test helpers that start the API server and drive Robolectric's paused main looper until
 * asynchronous replies arrive.
 */
package com.norvivel.winfast.Activity;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.io.IOException;
import java.time.Duration;
import java.util.function.Supplier;

import apistub.ApiServer;

/**
 * The API stand-in server for the tests, and waits on the main looper for its replies.
 */
public final class AppTestSupport {

    public static void startServer() throws IOException {
        ApiServer.start("stubs/server/settings.properties");
    }

    /** Runs the main looper, the clock moving on, until the value is there (10 s at most). */
    public static <T> T await(Supplier<T> value) {
        // Each round moves the looper clock 10 ms, which runs any posted tasks that are due, then
        // sleeps 10 ms so network threads can deliver. A result counts once it is non-null and not
        // Boolean.FALSE, so both object suppliers and boolean suppliers work.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            T got = value.get();
            if (got != null && !Boolean.FALSE.equals(got)) {
                return got;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
        // Never reached, because fail throws; the return only satisfies the compiler.
        return null;
    }

    public static Intent nextStarted(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so a later call sees only newer
        // starts.
        return await(shadowOf(activity)::getNextStartedActivity);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
