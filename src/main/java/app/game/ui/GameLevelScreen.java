/*
 * Builds and runs the play screen for one level. The level's main word becomes a bottom row of
 * letter tiles that spell into an input field, and the level's words become a grid of word views.
 * Check, clear, next-level and tips buttons sit in the icon row above the tiles. The constructor
 * has to call buildLetterTiles, then buildWordRows, then setupListeners, because each step reads
 * fields the one before it sets. A counted word goes through recordWordFound, which updates the
 * level, score, streak and tips in shared preferences. Rewards from the share and rate flows
 * arrive through onActivityResult.
 */
package app.game.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eldenia.guesstheword.R;
import com.eldenia.guesstheword.activity.MainActivity;
import com.eldenia.guesstheword.model.LevelData;
import com.eldenia.guesstheword.model.WordsOpenedLetters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.levels.LevelWordLimit;
import app.levels2.AdHelper;
import app.levels2.ButtonAnimator;
import app.levels2.CounterPrefs;
import app.levels2.DpConverter;
import app.levels2.GameResources;
import app.levels2.LetterLogic;
import app.levels2.LevelCatalog;
import app.levels2.LifeCounter;
import app.levels2.ListChunker;
import app.levels2.LongestFirstComparator;
import app.levels2.ShareHelper;
import app.prefs.PreferencesProvider;
import app.screen.ResultPanel;
import app.screen.WordBoard;
import app.view.ActionCallback;
import app.view.ClickListener;
import app.view.CounterView;
import app.view.TipsCounterView;
import app.view.ToggleImageButton;
import app.view.WordView;

public class GameLevelScreen extends BaseScreen {

    /**
     * Top offset kept free for the score label, 1.3 times its font size; buildLetterTiles sets it
     * and buildWordRows reads it.
     */
    private int headerHeight;
    /**
     * Y of the icon row, which is the lower limit of the word grid; buildLetterTiles sets it
     * before buildWordRows reads it.
     */
    private int gridHeight;
    /**
     * A thirtieth of the screen width, used as the word grid's side inset and as the starting tile
     * padding.
     */
    private int margin;
    private ImageView backgroundImage;
    /**
     * One tile per character of the main word, in word order; clearInput re-enables all of them.
     */
    private List<ToggleImageButton> letterTiles;
    private ImageView checkButton;
    private ImageView clearButton;
    private ResultPanel rewardPanel;
    private TextView scoreText;
    private TextView inputText;
    private RelativeLayout inputContainer;
    /**
     * Shows how many words are still needed to reach the level's limit; it is decremented once per
     * recorded word, and at zero a tap advances to the next level.
     */
    private CounterView counterButton;
    private TipsCounterView tipsButton;
    private LevelData level;
    /**
     * Each inner list is one column of up to 12 word views stacked vertically.
     */
    private List<List<WordView>> wordRows;
    private WordBoard guessView;
    private List<WordsOpenedLetters> openedLetters;

    public GameLevelScreen(MainActivity activity, LevelData level) {
        super(activity);
        this.margin = MainActivity.screenWidth / 30;
        this.level = level;

        RelativeLayout root = (RelativeLayout) ((LayoutInflater)activity.getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.activity_play, null);

        // These views are looked up first because buildLetterTiles sizes and positions them.
        checkButton = root.findViewById(R.id.buttonCheck);
        clearButton = root.findViewById(R.id.buttonClean);
        scoreText = root.findViewById(R.id.textViewScore);
        inputText = root.findViewById(R.id.textViewHints_YOU_IN);
        inputContainer = root.findViewById(R.id.relativeLayoutInputText);
        backgroundImage = root.findViewById(R.id.imageViewBackground);

        // Must run before buildWordRows and setupListeners: it sets gridHeight and headerHeight
        // and creates counterButton and tipsButton.
        buildLetterTiles(root, level.getMainWord());
        wordRows = buildWordRows(root);

        // Added after the word views, so it is drawn over them.
        guessView = new WordBoard(activity);
        root.addView(guessView);

        setupBackground();
        setupListeners();
        activity.setContentView(root);
        // Added last, so the reward panel lies above every other child.
        rewardPanel = new ResultPanel(activity);
        root.addView(rewardPanel);
    }

    private void setupListeners() {
        View.OnClickListener wordTapHandler = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WordView tapped = (WordView) v;
                // Taps on fully revealed words are ignored; otherwise the word is shown in
                // guessView only while the tips count under "s10" (default 5) is above zero.
                if (!tapped.isAllOpen()) {
                    int tips = PreferencesProvider.getPreferences(getActivity()).getInt("s10", 5);
                    if (tips > 0) {
                        guessView.showWord(level.getMainWord(), tapped, tapped.getWord(), openedLetters);
                    }
                }
            }
        };

        for (List<WordView> row : wordRows) {
            for (WordView wv : row) {
                wv.setOnClickListener(wordTapHandler);
            }
        }

        ButtonAnimator.setPressClickListener(getActivity(), counterButton, 1.07F, new ClickListener() {
            @Override
            public void onClick(View view) {
                // Advancing works only once the counter reaches zero, that is, after every
                // required word is found; above level 96 the tap does nothing.
                if (((CounterView) view).getCounter() == 0) {
                    final int nextLevelNum = level.getNumber() + 1;
                    if (nextLevelNum > 96) {
                        return;
                    }
                    AdHelper.showInterstitial(getActivity(), new ActionCallback() {
                        // The flag lets the callback switch screens at most once, even if it is
                        // invoked more than once.
                        private AtomicBoolean pending = new AtomicBoolean(true);
                        @Override
                        public void onAction() {
                            if (pending.getAndSet(false)) {
                                LevelData next = GameResources.getLevel(nextLevelNum);
                                getActivity().setGameState(new GameLevelScreen(getActivity(), next));
                            }
                        }
                    });
                }
            }
        });

        ButtonAnimator.setPressClickListener(getActivity(), checkButton, 1.07F, new ClickListener() {
            @Override
            public void onClick(View view) {
                // The assembled letters are lowercased before the lookups, so the word lists are
                // matched in lowercase.
                String input = String.valueOf(inputText.getText()).toLowerCase();
                if (input.isEmpty()) return;

                boolean boardMatch = level.getWords().contains(input);
                boolean bonusMatch = level.getBonusWords().contains(input);

                if (!boardMatch && !bonusMatch) {
                    getActivity().showToast("Слово не засчитано!", 901, (byte) 2);
                } else {
                    if (level.getOpenedWords().contains(input)) {
                        getActivity().showToast("Слово уже угадано.", 901, (byte) 3);
                    } else {
                        int limit = LevelWordLimit.wordLimitFor(level.getNumber());
                        // Opened count equal to limit - 1 means this word is the last one needed:
                        // level 3 needs 11, so with 10 already opened this word completes it.
                        if (limit - 1 == level.getOpenedWords().size()) {
                            getActivity().showToast("Уровень пройден!", 901, (byte) 1);
                        } else {
                            getActivity().showToast("Слово засчитано!", 901, (byte) 1);
                        }
                        // A bonus word match is only recorded; a board word match also reveals the
                        // matching entries on the board. A word in both lists takes this branch.
                        if (bonusMatch) {
                            recordWordFound(input);
                        } else {
                            for (List<WordView> row : wordRows) {
                                for (WordView wv : row) {
                                    // Every board view whose word matches, ignoring case, is
                                    // opened and recorded under its own spelling.
                                    if (input.equalsIgnoreCase(wv.getWord())) {
                                        wv.openAll();
                                        recordWordFound(wv.getWord());
                                    }
                                }
                            }
                        }
                    }
                }
                // Runs on every path except empty input and re-enables all tiles.
                clearInput();
            }
        });

        ButtonAnimator.setPressClickListener(getActivity(), clearButton, 1.07F, new ClickListener() {
            @Override
            public void onClick(View view) {
                clearInput();
            }
        });

        ButtonAnimator.setPressClickListener(getActivity(), tipsButton, 1.07F, new ClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences prefs = PreferencesProvider.getPreferences(getActivity());
                // The reward panel opens only when no tips are left. Rating needs network and
                // "s12" unset; sharing needs network, a share target and a due reminder; the ad
                // option follows ad readiness.
                if (prefs.getInt("s10", 5) == 0) {
                    boolean online = DpConverter.hasNetwork(getActivity());
                    boolean rateEnabled = online && !prefs.getBoolean("s12", false);
                    boolean adReady = AdHelper.isAdReady();
                    boolean shareEnabled = online
                            && ShareHelper.hasShareTargets(getActivity())
                            && ShareHelper.isReminderDue(prefs);
                    rewardPanel.applyOptions(View.VISIBLE, rateEnabled, adReady, shareEnabled);
                }
            }
        });
    }

    private void buildLetterTiles(RelativeLayout root, String word) {
        int sidePadding = margin;
        int len = word.length();
        // If the gap between tiles would be under half the padding, the padding is halved to leave
        // the tiles more room.
        int trackW = MainActivity.screenWidth - GameResources.letterBorderBlue.getWidth() * len - sidePadding * 2;
        int stride = trackW / (len - 1);
        if (stride < sidePadding / 2) {
            sidePadding = sidePadding / 2;
        }

        // Rows are 1.4 letter-border heights tall: the tiles fill the bottom row and the icon
        // buttons the row above it.
        int iconH = (int) (GameResources.letterBorder.getHeight() * 1.4);
        int tileY = MainActivity.screenHeight - iconH;
        int iconY = MainActivity.screenHeight - iconH * 2;
        gridHeight = iconY;

        int gridWidth = MainActivity.screenWidth - sidePadding * 2;

        letterTiles = new ArrayList<>(len);

        int tileX = sidePadding;
        // The step spreads the leftover width over len - 1 gaps, so len icon widths plus the gaps
        // span gridWidth. With width 1080, padding 36, icon 120 and seven letters: 1008 - 840 =
        // 168, 168 / 6 = 28, a step of 148, and tiles at x 36 up to 924.
        int btnSpacing = (GameResources.okIcon.getWidth() + (gridWidth - GameResources.okIcon.getWidth() * len) / (len - 1));

        for (int i = 0; i < len; i++) {
            String ch = String.valueOf(word.charAt(i)).toUpperCase();
            ToggleImageButton tile = new ToggleImageButton(getActivity(),
                    GameResources.letterBorderBlue, GameResources.letterBorder, ch);
            letterTiles.add(tile);
            root.addView(tile);
            ButtonAnimator.placeBitmap(tile, GameResources.letterBorderBlue, tileX, tileY);
            tileX += btnSpacing;

            ButtonAnimator.setPressClickListener(getActivity(), tile, 1.07F, new ClickListener() {
                @Override
                public void onClick(View btn) {
                    ToggleImageButton tb = (ToggleImageButton) btn;
                    // A tile adds its letter only while enabled and is then disabled, so each
                    // letter is used at most once until clearInput.
                    if (tb.isEnabledState()) {
                        tb.setEnabledState(false);
                        inputText.setText(inputText.getText() + tb.getText());
                    }
                }
            });
        }

        checkButton.setImageBitmap(GameResources.okIcon);
        clearButton.setImageBitmap(GameResources.clearIcon);

        // Starts at the word limit minus the words already opened, e.g. 12 - 4 = 8 for level 10
        // with four words found.
        counterButton = new CounterView(getActivity(),
                LevelWordLimit.wordLimitFor(level.getNumber()) - level.getOpenedWords().size());
        tipsButton = new TipsCounterView(getActivity(), 0);
        // Passing null makes it read the stored tips count.
        updateTipsCount(null);
        root.addView(counterButton);
        root.addView(tipsButton);

        // The buttons reuse the tile step: next-level and tips sit in columns 0 and 1, check and
        // clear in columns 5 and 6.
        ButtonAnimator.placeBitmap(counterButton, GameResources.nextLevelIcon, sidePadding, iconY);
        ButtonAnimator.placeBitmap(tipsButton, GameResources.noIdeasIcon, sidePadding + btnSpacing, iconY);
        ButtonAnimator.placeBitmap(checkButton, GameResources.okIcon, sidePadding + btnSpacing * 5, iconY);
        ButtonAnimator.placeBitmap(clearButton, GameResources.clearIcon, sidePadding + btnSpacing * 6, iconY);

        int labelH = setupScoreLabel(scoreText, getActivity());
        // The returned font size serves as the label height, and the header is made 30% taller
        // than that.
        headerHeight = (int) (labelH * 1.3);

        int inW = GameResources.okIcon.getWidth();
        int inH = inW / 2;
        inputText.setTypeface(GameResources.font);
        inputText.setTextSize(TypedValue.COMPLEX_UNIT_PX, inH);
        inputText.setTextColor(Color.WHITE);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The input field starts just inside the icon row, inH / 2.7 below its top.
        lp.setMargins(0, (int) (iconY + inH / 2.7), 0, 0);
        inputContainer.setLayoutParams(lp);
    }

    private void setupBackground() {
        backgroundImage.setImageBitmap(GameResources.backgroundImage);
    }

    private List<List<WordView>> buildWordRows(RelativeLayout root) {
        // Letters revealed earlier are loaded for this main word and decide which letters each
        // view starts with.
        openedLetters = LetterLogic.loadWordsOpenedLetters(getActivity(),
                level.getMainWord(), new Gson()).getMainWordToWordsOpenedLetters();

        List<String> words = level.getWords();
        Collections.sort(words, new LongestFirstComparator());
        // The sorted words are cut into chunks of 12, and each chunk becomes one column.
        List<List<String>> rows = ListChunker.chunk(words, 12);

        List<List<WordView>> rowViews = new ArrayList<>();
        int totalWordWidth = 0;

        for (List<String> row : rows) {
            List<WordView> rowView = new ArrayList<>();
            for (int i = 0; i < row.size(); i++) {
                String w = row.get(i);
                List<Integer> openedIndices = LetterLogic.findOpenedIndices(w, openedLetters);
                // A word starts fully open if it was already guessed or if hints have revealed all
                // of its letters.
                boolean fullyOpen = level.getOpenedWords().contains(w) || openedIndices.size() == w.length();
                WordView wv = new WordView(getActivity(), w, fullyOpen, openedIndices);
                root.addView(wv);
                rowView.add(wv);
            }
            // A column's width is taken from its first word; the same width advances x below.
            totalWordWidth += rowView.get(0).getWordWidth();
            rowViews.add(rowView);
        }

        int gridW = MainActivity.screenWidth - this.margin * 2;
        int x = this.margin;
        // The leftover width is shared by the gaps between columns.
        int spacing = (gridW - totalWordWidth) / Math.max(1, rowViews.size() - 1);
        int maxH = WordView.getMaxWordHeight();
        // Twelve word heights fill the space between header and icon row, and the rest is cut into
        // 15 gaps. With gridHeight 1500, header 100 and height 80: (1500 - 100 - 960) / 15 = 29,
        // so words start at 158 and step by 109.
        int gap = (this.gridHeight - this.headerHeight - maxH * 12) / 15;
        int stride = maxH + gap;
        int startY = this.headerHeight + gap * 2;

        for (List<WordView> group : rowViews) {
            int posY = startY;
            for (WordView wv : group) {
                ButtonAnimator.placeView(wv, wv.getWordWidth(), wv.getWordHeight(), x, posY);
                posY += stride;
            }
            x += group.get(0).getWordWidth() + spacing;
        }

        return rowViews;
    }

    private void clearInput() {
        inputText.setText("");
        for (ToggleImageButton tb : letterTiles) {
            if (!tb.isEnabledState()) {
                tb.setEnabledState(true);
            }
        }
    }

    /**
     * Shared with the level list screen. It styles the label with a font 0.6 times the check icon
     * width, shows the stored counter and returns that font size in pixels.
     */
    public static int setupScoreLabel(TextView tv, Context ctx) {
        int fontSize = (int) (GameResources.okIcon.getWidth() * 0.6);
        tv.setTypeface(GameResources.font);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        tv.setTextColor(GameResources.secondaryColor);
        tv.setText(String.valueOf(CounterPrefs.getCounter(ctx)));
        return fontSize;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 325 is treated as the share flow and 326 as the rate flow. Each one disables its
        // panel option at once, then pays its reward after five seconds, only if its condition
        // still holds.
        if (requestCode == 325) {
            rewardPanel.disableShareOption();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    SharedPreferences prefs = PreferencesProvider.getPreferences(getActivity());
                    if (ShareHelper.isReminderDue(prefs)) {
                        SharedPreferences.Editor ed = prefs.edit();
                        // The current time is stored under "s13", and then 2 lives are granted.
                        ed.putLong("s13", new Date().getTime());
                        ed.commit();
                        LifeCounter.addLives(getActivity(), 2, true);
                        updateTipsCount(null);
                    }
                }
            }, 5000L);
        } else if (requestCode == 326) {
            rewardPanel.disableRateOption();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    SharedPreferences prefs = PreferencesProvider.getPreferences(getActivity());
                    // Setting "s12" also removes the rate option from later panels, since
                    // setupListeners enables it only while "s12" is false.
                    if (!prefs.getBoolean("s12", false)) {
                        SharedPreferences.Editor ed = prefs.edit();
                        ed.putBoolean("s12", true);
                        ed.commit();
                        LifeCounter.addLives(getActivity(), 5, true);
                        updateTipsCount(null);
                    }
                }
            }, 5000L);
        }
    }

    /**
     * Called once per counted word. All preference changes go through one editor, then the counter
     * and star rating are updated.
     */
    public void recordWordFound(String word) {
        SharedPreferences prefs = PreferencesProvider.getPreferences(getActivity());
        SharedPreferences.Editor ed = prefs.edit();

        level.getOpenedWords().add(word);
        LevelCatalog.saveOpenedWords(ed, level.getNumber(), level.getOpenedWords());
        // Counts each recorded word under "s8".
        ed.putInt("s8", prefs.getInt("s8", 0) + 1);

        // Points equal the word length, doubled for bonus words, e.g. 5 or 10 for a five-letter
        // word.
        int pts = word.length();
        if (level.getBonusWords().contains(word)) {
            pts += pts;
        }
        // addToCounter gives back the value shown as the score.
        pts = CounterPrefs.addToCounter(prefs, ed, pts);
        scoreText.setText(String.valueOf(pts));

        // Once three words have been counted, the next one grants a tip (up to 9).
        int streak = prefs.getInt("s11", 0);
        // At 9 tips the streak is not reset, so each later word also takes this branch;
        // submitScore runs whenever the streak has reached 3.
        if (streak >= 3) {
            int tips = prefs.getInt("s10", 5);
            if (tips < 9) {
                tips += 1;
                ed.putInt("s10", tips);
                ed.putInt("s11", 0);
                updateTipsCount(tips);
            }
            getActivity().submitScore();
        } else {
            streak += 1;
            ed.putInt("s11", streak);
        }

        // One commit writes the opened words, counters, tips and streak together.
        ed.commit();
        counterButton.decrement();
        level.recalculateStars();
    }

    /**
     * A null value means read the stored tips count, default 5.
     */
    public void updateTipsCount(Integer value) {
        Integer effective = value;
        if (effective == null) {
            SharedPreferences prefs = PreferencesProvider.getPreferences(getActivity());
            effective = prefs.getInt("s10", 5);
        }
        tipsButton.setTipsCount(effective);
    }
}
