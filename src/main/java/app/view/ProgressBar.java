/*
 * Stacks a frame image over a fixed background and steps through the given frames, one per advance
 * call; the size it reports is the background's size.
 */
package app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.List;

public class ProgressBar extends RelativeLayout {
    private List<Bitmap> frames;
    private Bitmap background;
    /**
     * -1 means no frame is shown yet; any other value is an index into frames.
     */
    private int progress = -1;
    private ImageView progressImage;

    public ProgressBar(Context context, Bitmap progressBackground, List<Bitmap> progressFrames) {
        super(context);
        frames = progressFrames;
        background = progressBackground;
        ImageView backgroundImage = new ImageView(context);
        progressImage = new ImageView(context);
        addView(backgroundImage);
        addView(progressImage);
        backgroundImage.setImageBitmap(progressBackground);
    }

    private void showFrame() {
        if (progress == -1) {
            progressImage.setImageBitmap(null);
        } else {
            progressImage.setImageBitmap(frames.get(progress));
        }
    }

    public void advance() {
        // Stops at the last frame, and with an empty list it never advances.
        if (progress < frames.size() - 1) {
            progress++;
            showFrame();
        }
    }

    public int getProgressBarHeight() {
        return background.getHeight();
    }

    public int getProgressBarWidth() {
        return background.getWidth();
    }

}
