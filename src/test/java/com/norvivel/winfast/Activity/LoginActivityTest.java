/*
 * Drives LoginActivity against the API server. A fresh account logs in, opens MainActivity and
 * stores its session. A refused, empty or offline attempt stays on the screen. A start marked for
 * the game opens GameActivity without a session, and a cancelled sign-in result shows a failure
 * toast.
 */
package com.norvivel.winfast.Activity;

import static com.norvivel.winfast.Activity.AppTestSupport.await;
import static com.norvivel.winfast.Activity.AppTestSupport.click;
import static com.norvivel.winfast.Activity.AppTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;

import com.norvivel.winfast.R;
import com.norvivel.winfast.Utils.Constantdatas;
import com.norvivel.winfast.Utils.Prefdatas;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import apistub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * JUnit makes a new instance for each test, so each test uses an address the server's users
     * map has not seen.
     */
    private final String email = "user" + System.nanoTime() + "@mail.test";
    private Prefdatas prefs;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        prefs = new Prefdatas(RuntimeEnvironment.getApplication());
        // Saves the active status "1" as the splash would, which is the state in which a login
        // leads to MainActivity.
        prefs.setkey(Constantdatas.is_active, "1");
    }

    private static LoginActivity login(Intent intent, String email, String number) {
        // setup runs create, start and resume; a null intent means a plain launch.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.email)).setText(email);
        ((EditText) login.findViewById(R.id.number)).setText(number);
        // The click only sends the request; callers wait for the reply themselves.
        click(login, R.id.login);
        return login;
    }

    @Test
    public void loginStartsSessionAndOpensMain() {
        LoginActivity login = login(null, email, "9876543210");
        Intent next = nextStarted(login);

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // nextStarted already removed the first intent, so this proves the login started only one
        // screen.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(prefs.isLoggedIn());
        assertEquals(email, prefs.getuserdetails().get("EMAIL"));
        // The login stores more than createLoginSession does: winning and the Spin_Count key both
        // start at "0".
        assertEquals("0", prefs.getStringData("WINNING"));
        assertEquals("0", prefs.getStringData("Spin_Count"));
        assertEquals("9876543210", ApiServer.users.get(email));
    }

    @Test
    public void refusedEmptyAndOfflineLoginsStay() {
        // Registering the email with a different number makes the server refuse this login.
        ApiServer.users.put(email, "1111111111");
        LoginActivity refused = login(null, email, "9876543210");
        await(() -> "Something went wrong try again...".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, refused.findViewById(R.id.login).getVisibility());
        assertFalse(prefs.isLoggedIn());

        LoginActivity empty = login(null, "", "9876543210");
        assertEquals(View.VISIBLE, empty.findViewById(R.id.login).getVisibility());

        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the offline toast appears and, as the last assertion checks, no
        // request reaches the server.
        shadowOf(manager).setActiveNetworkInfo(null);
        login(null, "new" + email, "9876543210");
        assertEquals("Please Check Your Internet Connection", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(empty).getNextStartedActivity());
        assertFalse(ApiServer.users.containsKey("new" + email));
    }

    @Test
    public void loginFromGameStartOpensGame() {
        // The "to" extra with the value "tictactoe" sends a successful login to the game.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("to", "tictactoe");

        assertEquals(GameActivity.class.getName(), nextStarted(login(start, email, "9876543210")).getComponent().getClassName());
        assertFalse(prefs.isLoggedIn());
    }

    @Test
    public void cancelledGoogleSignInShowsFailure() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.sing_in_button);
        ShadowActivity.IntentForResult picker = shadowOf(login).getNextStartedActivityForResult();
        // The sign-in button starts its picker for a result under request code 1.
        assertEquals(1, picker.requestCode);

        shadowOf(login).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        assertEquals("Google sign in failed", ShadowToast.getTextOfLatestToast());
    }
}
