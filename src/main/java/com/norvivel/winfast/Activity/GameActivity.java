/*
 * Runs two-player tic-tac-toe. onCreate builds nine square buttons, and each one calls play with
 * its own index. newGame resets the shared state: the mover, the move count and the finished flag.
 * play writes the mark, checks all lines for a win, then checks for a full board, and only then
 * passes the turn.
 */
package com.norvivel.winfast.Activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.norvivel.winfast.R;

/**
 * Tic-tac-toe for two players on one device: X and O take turns; a taken square, or any square
 * after the game ended, is ignored.
 */
public class GameActivity extends AppCompatActivity {
    /**
     * The eight winning triples of square indices: three rows, three columns and two diagonals,
     * with squares 0–8 read row by row.
     */
    private static final int[][] LINES = {{0, 1, 2}, {3, 4, 5}, {6, 7, 8}, {0, 3, 6}, {1, 4, 7}, {2, 5, 8}, {0, 4, 8}, {2, 4, 6}};
    private final Button[] squares = new Button[9];
    private TextView status;
    private String player;
    private int moves;
    private boolean over;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        status = findViewById(R.id.status);
        GridLayout board = findViewById(R.id.board);
        // 80 dp converted to pixels, for example 160 px at density 2.0, so the squares keep their
        // size across screens.
        int size = (int) (80 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < 9; i++) {
            Button square = new Button(this);
            square.setTextSize(32);
            // A copy made for each pass of the loop, because the lambda needs an effectively final
            // index.
            int index = i;
            square.setOnClickListener(v -> play(index));
            board.addView(square, size, size);
            squares[i] = square;
        }
        findViewById(R.id.new_game).setOnClickListener(v -> newGame());
        newGame();
    }

    private void newGame() {
        for (Button square : squares) {
            square.setText("");
        }
        player = "X";
        moves = 0;
        over = false;
        status.setText("Player X's turn");
    }

    private void play(int index) {
        if (over || squares[index].getText().length() > 0) {
            return;
        }
        squares[index].setText(player);
        moves++;
        for (int[] line : LINES) {
            if (player.contentEquals(squares[line[0]].getText()) && player.contentEquals(squares[line[1]].getText())
                    && player.contentEquals(squares[line[2]].getText())) {
                over = true;
                status.setText(player + " wins!");
                return;
            }
        }
        // This check comes after the win loop, so a ninth move that completes a line counts as a
        // win. moves reaches 9 only on a full board, because a taken square returns early.
        if (moves == 9) {
            over = true;
            status.setText("Draw!");
            return;
        }
        player = player.equals("X") ? "O" : "X";
        status.setText("Player " + player + "'s turn");
    }
}
