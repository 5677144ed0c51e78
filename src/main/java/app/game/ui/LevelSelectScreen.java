/*
 * Builds a level list of 96 badges, 24 to a page in 4 columns by 6 rows, spread over four
 * screen-wide pages inside a horizontal scroll view. When the finger lifts, snapToPage picks the
 * nearest or neighbouring page, and goToPage clamps it, moves the indicator and animates the
 * scroll. currentPage changes only when the animation ends. A badge's unlocked flag comes from
 * whether the level before it is completed. Tapping a highlighted badge shows an interstitial and
 * then opens that level's play screen.
 */
package app.game.ui;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldenia.guesstheword.R;
import com.eldenia.guesstheword.activity.MainActivity;
import com.eldenia.guesstheword.model.LevelData;

import java.util.concurrent.atomic.AtomicBoolean;

import app.levels.LevelWordLimit;
import app.levels2.AdHelper;
import app.levels2.ButtonAnimator;
import app.levels2.CounterPrefs;
import app.levels2.GameResources;
import app.view.ActionCallback;
import app.view.ClickListener;
import app.view.LevelBadge;
import app.view.PageSelectListener;
import app.view.PagingIndicator;

public class LevelSelectScreen extends BaseScreen implements View.OnTouchListener {

    /**
     * The page the pager rests on; it changes only when a page animation finishes.
     */
    private int currentPage = 0;
    /**
     * The page of the latest goToPage call, clamped to 0..3.
     */
    private int targetPage;
    private int horizontalMargin;
    private int verticalMargin;
    private PagingIndicator pagingIndicator;
    private RelativeLayout levelGrid;
    private ImageView backgroundImage;
    private TextView scoreText;
    private HorizontalScrollView pager;

    public LevelSelectScreen(MainActivity activity, int pageNumber) {
        super(activity);
        this.horizontalMargin = MainActivity.screenWidth / 20;
        this.verticalMargin = MainActivity.screenHeight / 8;
        this.targetPage = 0;
        this.currentPage = pageNumber;

        RelativeLayout root = (RelativeLayout) ((LayoutInflater)activity.getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.activity_quest_list, null);

        backgroundImage = root.findViewById(R.id.imageViewBackground);
        levelGrid = root.findViewById(R.id.relativeLayoutQuestList);
        scoreText = root.findViewById(R.id.textViewScore_22);
        pager = root.findViewById(R.id.horizontalScrollViewQuestList);

        // The scroll is posted so it runs after layout, when the pager has content to scroll; the
        // pager is made visible once it is on the requested page.
        if (pageNumber > 0) {
            pager.post(new Runnable() {
                @Override
                public void run() {
                    pager.scrollTo(currentPage * MainActivity.screenWidth, 0);
                    pager.setVisibility(View.VISIBLE);
                }
            });
        } else {
            pager.setVisibility(View.VISIBLE);
        }

        // If the gaps between four level icons across the screen would be under half the margin,
        // the margin is halved; this must happen before buildHeader lays out the badges.
        int spacing = (MainActivity.screenWidth - GameResources.openedLevel.getWidth() * 4) / 3;
        if (spacing < horizontalMargin / 2) {
            horizontalMargin = horizontalMargin / 2;
        }

        pager.setOnTouchListener(this);
        buildHeader(root);
        activity.setContentView(root);
    }

    private void buildHeader(RelativeLayout root) {
        backgroundImage.setImageBitmap(GameResources.backgroundImage);
        GameLevelScreen.setupScoreLabel(scoreText, getActivity());
        scoreText.setText(String.valueOf(CounterPrefs.getCounter(getActivity())));

        // Tapping a page on the indicator moves there through goToPage.
        pagingIndicator = new PagingIndicator(getActivity(), 4, currentPage, new PageSelectListener() {
            @Override
            public void onPageSelected(int page) {
                goToPage(page);
            }
        });
        root.addView(pagingIndicator);

        // Centered horizontally at 92% of the screen height.
        ButtonAnimator.placeView(pagingIndicator,
                pagingIndicator.getPagingWidth(), pagingIndicator.getPagingHeight(),
                (MainActivity.screenWidth - pagingIndicator.getPagingWidth()) / 2,
                (int) (MainActivity.screenHeight * 0.92));

        buildLevelItems();
    }

    private void buildLevelItems() {
        int cols = 4;
        int spacerX = 0;
        int spacerY = 0;
        // True for the first badge; afterwards it holds whether the previous level is completed
        // under its word limit.
        boolean firstUnlocked = true;

        for (int page = 0; page < cols; page++) {
            // Each page is shifted by a full screen width inside the scroll content.
            int pageLeft = horizontalMargin + MainActivity.screenWidth * page;
            int col = 0;
            int posX = pageLeft - spacerX;
            int posY = verticalMargin;
            // Indexes run from 24 * page to 24 * page + 23, covering 0..95 over the four pages.
            int startIdx = page * 24;
            int endIdx = (page + 1) * 24;
            boolean midWrap = true;

            for (int levelIdx = startIdx; levelIdx < endIdx; levelIdx++) {
                LevelData level = GameResources.levels.get(levelIdx);
                LevelBadge badge = new LevelBadge(getActivity(),
                        level.getNumber(), firstUnlocked, level.getStars());
                levelGrid.addView(badge);

                // Spacing comes once from the first badge: its width plus a third of the leftover
                // width. With width 1080, margin 54 and badge 200: 972 - 800 = 172, a step of 257,
                // and columns at 54, 311, 568 and 825. The extra subtraction corrects posX, which
                // was set while spacerX was still 0.
                if (spacerX == 0) {
                    int gridW = MainActivity.screenWidth - horizontalMargin * 2;
                    int availWidth = gridW - badge.getLevelItemWidth() * cols;
                    spacerX = badge.getLevelItemWidth() + availWidth / 3;
                    posX -= spacerX;
                }
                // Six rows share the height between the vertical margins, and the leftover height
                // is split into 5 gaps.
                if (spacerY == 0) {
                    int gridH = MainActivity.screenHeight - verticalMargin * 2;
                    int items = 6;
                    int availH = gridH - badge.getLevelItemHeight() * items;
                    spacerY = badge.getLevelItemHeight() + availH / 5;
                }

                // At the fifth item of a row, col is 4, so the badge wraps to the page's left edge
                // one row lower; otherwise it steps right.
                if (col == cols) {
                    posX = pageLeft;
                    posY += spacerY;
                    col = 0;
                } else {
                    posX += spacerX;
                }

                ButtonAnimator.placeView(badge, badge.getLevelItemWidth(), badge.getLevelItemHeight(), posX, posY);

                // Empty view once to the right of the fourth column on the last page.
                if (page == 3 && col == 3 && midWrap) {
                    // The spacer extends the scrollable content one margin past the last column.
                    View spacer = new View(getActivity());
                    int spacerW = horizontalMargin;
                    int spacerH = MainActivity.screenHeight / 2;
                    ButtonAnimator.placeView(spacer, spacerW, spacerH,
                            posX + badge.getLevelItemWidth(), posY);
                    levelGrid.addView(spacer);
                    midWrap = false;
                }

                ButtonAnimator.setPressClickListener(getActivity(), badge, 1.07F, new ClickListener() {
                    @Override
                    public void onClick(View v) {
                        LevelBadge b = (LevelBadge) v;
                        // Only highlighted badges respond; the guarded callback opens the level
                        // once, using its number minus one as the 0-based index.
                        if (b.isHighlighted()) {
                            int levelNumber = b.getLevel();
                            AdHelper.showInterstitial(getActivity(), new ActionCallback() {
                                private AtomicBoolean pending = new AtomicBoolean(true);
                                @Override
                                public void onAction() {
                                    if (pending.getAndSet(false)) {
                                        MainActivity a = getActivity();
                                        a.setGameState(new GameLevelScreen(a,
                                                GameResources.levels.get(levelNumber - 1)));
                                    }
                                }
                            });
                        }
                    }
                });

                col++;
                // Computed after the badge is built, so it applies to the next level's badge.
                firstUnlocked = level.isLevelCompleted(
                        LevelWordLimit.wordLimitFor(level.getNumber()));
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only lifting the finger triggers snapping; returning false lets the scroll view handle
        // the touch as well.
        if (MotionEvent.ACTION_UP == event.getAction()) {
            snapToPage();
        }
        return false;
    }

    private void snapToPage() {
        int target = pager.getScrollX();
        int pageWidth = MainActivity.screenWidth;
        int currentOffset = currentPage * pageWidth;
        double threshold = pageWidth * 0.2;

        // Moving more than a fifth of a page goes to the neighbour. With width 1080 on page 1,
        // scrollX 1350 is 270 past 1080, which exceeds 216, so page 2 follows; scrollX 1200 stays
        // on page 1.
        if (Math.abs(currentOffset - Math.abs(target)) > threshold) {
            if (target > currentOffset) {
                goToPage(currentPage + 1);
            } else if (target < currentOffset) {
                goToPage(currentPage - 1);
            }
        } else {
            goToPage(currentPage);
        }
    }

    private void goToPage(int page) {
        int target = page;
        if (target < 0) {
            target = 0;
        } else if (target >= 4) {
            target = 3;
        }
        // Pages outside 0..3 are clamped before the indicator and scroll are updated.
        targetPage = target;
        pagingIndicator.setActivePage(targetPage);
        // The scroll animates from where it is now to the page's offset over 200 ms.
        ValueAnimator anim = ValueAnimator.ofInt(pager.getScrollX(), targetPage * MainActivity.screenWidth);
        anim.setDuration(200L);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                pager.scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animator) { }
            @Override
            public void onAnimationStart(Animator animator) { }
            @Override
            public void onAnimationEnd(Animator animator) {
                // A snap that starts during the animation still measures from the old page.
                currentPage = targetPage;
            }
            @Override
            public void onAnimationRepeat(Animator animator) { }
        });
        anim.start();
    }
}
