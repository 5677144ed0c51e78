/*
 * Builds the loading screen on the activity: it swaps in the loading layout, adds a ProgressBar
 * made from the shared progress images, and positions the title, bar and message from bitmap sizes
 * and the screen width. advanceProgress and setMessage post their view changes to the UI thread,
 * so a background loader can call them while the screen is shown.
 */
package app.game.ui;

import android.graphics.Bitmap;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldenia.guesstheword.R;
import com.eldenia.guesstheword.activity.MainActivity;

import app.levels2.ButtonAnimator;
import app.levels2.GameResources;
import app.view.ProgressBar;

public class LoadingScreen extends BaseScreen {

    private ImageView backgroundImage;
    private ImageView titleImage;
    private TextView messageText;
    private ProgressBar progressBar;

    public LoadingScreen(MainActivity activity) {
        super(activity);

        // Must run before the findViewById calls, because they look up views of this layout.
        activity.setContentView(R.layout.loading_screen);

        backgroundImage = activity.findViewById(R.id.image_view_background);
        titleImage = activity.findViewById(R.id.image_view_title);
        messageText = activity.findViewById(R.id.load_message_text);
        RelativeLayout progressBarLayout = activity.findViewById(R.id.progress_bar);

        progressBar = new ProgressBar(getActivity(), GameResources.progressBarImage, GameResources.progressFrames);
        progressBarLayout.addView(progressBar);

        layoutContent();
        onReady();
    }

    private void onReady() {

    }

    private void layoutContent() {
        backgroundImage.setImageBitmap(GameResources.backgroundImage);

        Bitmap titleBitmap = GameResources.gameTitle;
        // The title sits a fifth of its own height below the top, so a 200 px tall title is placed
        // at 40.
        int titleTop = titleBitmap.getHeight() / 5;
        titleImage.setImageBitmap(titleBitmap);
        ButtonAnimator.placeBitmap(titleImage, titleBitmap, (MainActivity.screenWidth - titleBitmap.getWidth()) / 2, titleTop);

        Bitmap progressBackgroundBitmap = GameResources.progressBarImage;

        // Leaves a gap one bar-height tall under the title: a title 200 px tall at 40 with a 50 px
        // bar gives 40 + 200 + 50 = 290.
        int progressTop = titleTop + titleBitmap.getHeight() + progressBackgroundBitmap.getHeight();
        ButtonAnimator.placeBitmap(progressBar, progressBackgroundBitmap, (MainActivity.screenWidth - progressBar.getProgressBarWidth()) / 2, progressTop);
        int textSize = MainActivity.screenWidth / 15;
        messageText.setTypeface(GameResources.font);
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // The message is placed by top padding just below the bar (290 + 50 = 340 in that example)
        // and is sized at one fifteenth of the screen width.
        messageText.setPadding(0, progressTop + progressBar.getProgressBarHeight(), 0, 0);
    }

    public void advanceProgress() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBar.advance();

            }
        });
    }

    public void setMessage(final String message) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                messageText.setText(message);

            }
        });
    }
}
