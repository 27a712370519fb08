/*
 * Covers the smaller screens. Refer and earn shares, copies and returns to MainActivity, and the
 * terms and privacy pages load the stored links. The information page mentions the game, and
 * tic-tac-toe handles a win, a taken square, play after the end and a draw.
 */
package com.norvivel.winfast.Activity;

import static com.norvivel.winfast.Activity.AppTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridLayout;
import android.widget.TextView;

import com.norvivel.winfast.R;
import com.norvivel.winfast.Utils.Constantdatas;
import com.norvivel.winfast.Utils.Prefdatas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void referSharesCopiesAndGoesBack() {
        ReferAndEarnActivity refer = Robolectric.buildActivity(ReferAndEarnActivity.class).setup().get();

        click(refer, R.id.referNow);
        // Sharing goes through a chooser that wraps the ACTION_SEND intent carrying the code text.
        Intent chooser = shadowOf(refer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("My referral code is : "));

        click(refer, R.id.copyCode);
        ClipboardManager clipboard = (ClipboardManager) refer.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Referral code", clipboard.getPrimaryClip().getDescription().getLabel());
        assertEquals("Code coppied", ShadowToast.getTextOfLatestToast());

        click(refer, R.id.back_button);
        // Back starts MainActivity rather than only finishing this screen.
        assertEquals(MainActivity.class.getName(), shadowOf(refer).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void termsAndPrivacyLoadTheirLinks() {
        Prefdatas prefs = new Prefdatas(RuntimeEnvironment.getApplication());
        // The pages read their links from the preferences the splash would have filled.
        prefs.setkey(Constantdatas.terms_condition, "http://localhost:8765/terms");
        prefs.setkey(Constantdatas.privacy, "http://localhost:8765/privacy");
        // Each case holds the type extra, the expected title and the expected loaded URL.
        String[][] cases = {{"tc", "Terms & conditions", "http://localhost:8765/terms"}, {"privacy", "Privacy & Policy", "http://localhost:8765/privacy"}};
        for (String[] c : cases) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivacyPolicyActivity.class).putExtra("type", c[0]);
            PrivacyPolicyActivity page = Robolectric.buildActivity(PrivacyPolicyActivity.class, intent).setup().get();
            assertEquals(c[1], ((TextView) page.findViewById(R.id.title)).getText().toString());
            assertEquals(c[2], shadowOf((WebView) page.findViewById(R.id.mWebViewId)).getLastLoadedUrl());
            click(page, R.id.back_button);
            // Unlike the refer screen's back button, this one finishes the page.
            assertTrue(page.isFinishing());
        }
    }

    @Test
    public void informationPageShows() {
        InformativeActivity info = Robolectric.buildActivity(InformativeActivity.class).setup().get();
        ViewGroup content = info.findViewById(android.R.id.content);
        // Reaches the text as the second child of the layout root, so reordering the layout breaks
        // this lookup.
        TextView text = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(1);
        assertTrue(text.getText().toString().contains("tic-tac-toe"));
    }

    /**
     * Clicks the board's children by index and returns the status text; with no squares given, it
     * only reads the status.
     */
    private static String play(GameActivity game, int... squares) {
        GridLayout board = game.findViewById(R.id.board);
        for (int square : squares) {
            board.getChildAt(square).performClick();
        }
        return ((TextView) game.findViewById(R.id.status)).getText().toString();
    }

    @Test
    public void ticTacToeWinDrawAndTakenSquare() {
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();

        // X 0, O 3, X 1, O 4, then the taken 0 is ignored and X stays to play 2: a row for X
        assertEquals("Player O's turn", play(game, 0));
        assertEquals("Player X's turn", play(game, 3, 1, 4, 0));
        assertEquals("X wins!", play(game, 2));
        // The game is over, so square 8 is ignored and the result stays.
        assertEquals("X wins!", play(game, 8));

        click(game, R.id.new_game);
        // A new game clears the board and gives X the first move.
        assertEquals("Player X's turn", play(game));
        // The moves X 0, O 1, X 2, O 4, X 3, O 5, X 7, O 6, X 8 leave the board as X O X / X O O /
        // O X X: no complete line after nine moves, so the game is a draw.
        assertEquals("Draw!", play(game, 0, 1, 2, 4, 3, 5, 7, 6, 8));
    }
}
