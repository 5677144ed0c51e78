/*
 * A popup that shows one word as a row of letter tiles and lets the player spend a tip to reveal a
 * tapped letter. showWord rebuilds the row from the saved opened-letter list, gives unopened tiles
 * a null letter, attaches a reveal listener to each tile, and shows the popup. A successful reveal
 * updates the tile and the board's WordView. When the current game state is a GameLevelScreen, it
 * also updates the tip count and, if the word is now complete, opens it fully and records it as
 * found. The popup hides itself when tips reach zero, when the word completes, or when the close
 * button is pressed.
 */
package app.screen;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eldenia.guesstheword.R;
import com.eldenia.guesstheword.activity.MainActivity;
import com.eldenia.guesstheword.model.WordsOpenedLetters;

import java.util.List;

import app.game.ui.BaseScreen;
import app.game.ui.GameLevelScreen;

import app.view.ClickListener;
import app.view.LetterView;
import app.view.WordView;

import app.levels2.ButtonAnimator;
import app.levels2.GameResources;
import app.levels2.LetterLogic;
import app.levels2.LifeCounter;

import app.prefs.PreferencesProvider;

public class WordBoard extends RelativeLayout {
    private Bitmap panelBitmap = GameResources.openLetterDialogBackground;
    private Bitmap closeBitmap = GameResources.clearIcon;

    /**
     * Space for the close button to overhang the panel; a 110 px close bitmap gives 50 px.
     */
    private int closeOffset = (int) (closeBitmap.getHeight() / 2.2);

    private ImageView backgroundView;
    private ImageView closeButton;

    private TextView titleText;
    private TextView statusLabel;

    private RelativeLayout letterRow;

    private List<WordsOpenedLetters> openedLetters;

    public WordBoard(Context context) {
        super(context);

        // Hidden until showWord fills in a word.
        setVisibility(View.INVISIBLE);

        View popup =
                ((LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.word_board_layout, null);
        addView(popup);

        backgroundView = popup.findViewById(R.id.word_board_background);
        closeButton = popup.findViewById(R.id.panel_close_button);
        titleText = popup.findViewById(R.id.word_board_title);
        statusLabel = popup.findViewById(R.id.word_board_status_label);
        letterRow = popup.findViewById(R.id.word_board_row);

        layoutViews();

        // Centered the same way as the background: half the free space, raised by closeOffset to
        // offset the background's drop inside the popup.
        ButtonAnimator.placeView(
                popup,
                MainActivity.screenWidth,
                MainActivity.screenHeight,
                (MainActivity.screenWidth - panelBitmap.getWidth()) / 2,
                (MainActivity.screenHeight - panelBitmap.getHeight()) / 2 - closeOffset);

        setUpListeners();
    }

    private void setUpListeners() {
        ButtonAnimator.setPressClickListener(getActivity(), closeButton, 1.07f, new ClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(View.INVISIBLE);
            }
        });

        // swallow touches so they do not reach the views below the panel
        backgroundView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                return true;
            }
        });
    }

    private void layoutViews() {
        closeButton.setImageBitmap(closeBitmap);
        ButtonAnimator.placeView(closeButton,
                closeBitmap.getWidth(),
                closeBitmap.getHeight(),
                (int) (panelBitmap.getWidth() - closeBitmap.getWidth() / 1.5),
                (int) (closeBitmap.getHeight() * 0.07f));

        backgroundView.setImageBitmap(panelBitmap);
        ButtonAnimator.placeView(backgroundView,
                panelBitmap.getWidth(),
                panelBitmap.getHeight(),
                0, closeOffset);

        // The title size is a fifth of the panel height, so a 400 px panel gives 80 px text.
        int textSize = panelBitmap.getHeight() / 5;

        titleText.setTypeface(GameResources.font);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        // measure(0, 0) gives the natural width of the current title, and the left padding centers
        // it.
        titleText.measure(0, 0);
        titleText.setPadding((panelBitmap.getWidth() - titleText.getMeasuredWidth()) / 2,
                panelBitmap.getHeight() / 10 + closeOffset,
                0,
                0);

        statusLabel.setVisibility(View.INVISIBLE);
    }

    public void showWord(final String mainWord,
                         final WordView wordView,
                         final String word,
                         List<WordsOpenedLetters> openedLetters) {
        // Stored in a field because the tile listeners read it through WordBoard.this at tap time,
        // so a later showWord call replaces what they see.
        this.openedLetters = openedLetters;

        final List<Integer> openedIndices = LetterLogic.findOpenedIndices(word, openedLetters);

        // Clears the tiles of any previously shown word before building the new row.
        letterRow.removeAllViews();

        // Tiles are w wide with a w/4 gap. For a 5-letter word with w = 100 on a 900 px panel: row
        // width 500 + 4 * 25 = 600, startX 150, step 125. The tiles start at 150, 275, 400, 525
        // and 650, so the last one ends at 750 and the row is centered.
        int boardWidth = word.length() * GameResources.dialogLetterBackground.getWidth();
        int margin = GameResources.dialogLetterBackground.getWidth() / 4;
        int lettersOffset = boardWidth + (word.length() - 1) * margin;

        int startX = (panelBitmap.getWidth() - lettersOffset) / 2;
        int offsetX = GameResources.dialogLetterBackground.getWidth() + margin;

        // Tiles sit at 45% of the panel height, plus closeOffset like the background.
        int y = (int) (panelBitmap.getHeight() * 0.45);

        for (int i = 0; i < word.length(); i++) {
            String letter = null;
            if (openedIndices.contains(i)) {
                letter = String.valueOf(word.charAt(i));
            }

            LetterView letterView = new LetterView(getContext(),
                    letter,
                    i);
            letterRow.addView(letterView);

            // spends a tip to reveal the tapped letter
            ButtonAnimator.setPressClickListener(getActivity(), letterView, 1.07f, new ClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferences preferences = PreferencesProvider.getPreferences(getContext());
                    // Key "s10" defaults to 5 tips; a tap with zero or fewer tips does nothing.
                    int tips = preferences.getInt("s10", 5);

                    if (tips > 0) {
                        LetterView clickedLetter = (LetterView) v;

                        int letterIndex = clickedLetter.getLetterNumber();

                        boolean success = LetterLogic.openLetter(getActivity(), mainWord, word, letterIndex, new Gson());
                        // If openLetter reports failure, no tile, count or screen state changes.
                        if (success) {
                            // Completion is checked before the tile is updated, passing the index
                            // that was just opened.
                            boolean allOpen = LetterLogic.isWordComplete(WordBoard.this.openedLetters, word, letterIndex);

                            clickedLetter.setLetter(String.valueOf(word.charAt(letterIndex)));

                            LifeCounter.useLife(getActivity());

                            // This local decrement is the count the popup and the level screen use
                            // from here on.
                            tips--;

                            wordView.openLetter(letterIndex);

                            BaseScreen base = getActivity().getGameState();

                            // The popup hides when the last tip is spent, even if the word is
                            // still incomplete.
                            if (tips == 0) {
                                WordBoard.this.setVisibility(View.INVISIBLE);
                            }

                            // The tip count and word completion are handled only when the current
                            // state is a GameLevelScreen; otherwise just the single letter is
                            // revealed.
                            if (base instanceof GameLevelScreen) {
                                GameLevelScreen levelScreen = (GameLevelScreen) base;
                                levelScreen.updateTipsCount(tips);

                                if (allOpen) {
                                    wordView.openAll();
                                    levelScreen.recordWordFound(wordView.getWord());

                                    WordBoard.this.setVisibility(View.INVISIBLE);
                                }
                            }
                        }
                    }
                }
            });

            ButtonAnimator.placeView(letterView,
                    letterView.getLetterWidth(),
                    letterView.getLetterHeight(),
                    startX,
                    y + closeOffset);

            // Moves on by one tile width plus one gap.
            startX += offsetX;
        }

        setVisibility(View.VISIBLE);
    }

    /**
     * The cast requires the board to be built with the MainActivity itself.
     */
    public MainActivity getActivity() {
        return (MainActivity) getContext();
    }
}
