/*
 * Custom View for a level cell: it picks a background bitmap from the highlight flag and the
 * completion stage, and draws the level number in white on it. Its size is the size of the chosen
 * bitmap, and the text position is computed once in the constructor.
 */
package app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import app.levels2.GameResources;

import com.eldenia.guesstheword.activity.MainActivity;

public class LevelBadge extends View {

    private boolean highlighted;
    private Bitmap background;
    private int level;
    private String label;
    /**
     * Static and shared by every badge; only the first construction configures it, so its size
     * comes from openedLevel's height at that moment.
     */
    private static Paint textPaint;
    private int textX;
    private int textY;
    private static Paint bitmapPaint;
    private int width;
    private int height;

    public LevelBadge(Context context, int level, boolean highlighted, int completedStage) {
        super(context);
        this.level = level;
        this.highlighted = highlighted;
        if (textPaint == null) {
            textPaint = new Paint();
            textPaint.setTextSize(GameResources.openedLevel.getHeight() / 2);
            textPaint.setTypeface(GameResources.font);
            textPaint.setColor(Color.WHITE);
            textPaint.setAntiAlias(true);
        }
        if (bitmapPaint == null) {
            bitmapPaint = new Paint();
            bitmapPaint.setAntiAlias(true);
        }
        // When not highlighted, the locked bitmap is always shown, whatever completedStage is;
        // when highlighted, 0 maps to opened, 1 to 3 map to the matching completed bitmap, and any
        // other value, negatives included, maps to the third.
        if (highlighted) {
            if (completedStage == 0) {
                background = GameResources.openedLevel;
            } else if (completedStage == 1) {
                background = GameResources.completedLevel1;
            } else if (completedStage == 2) {
                background = GameResources.completedLevel2;
            } else if (completedStage == 3) {
                background = GameResources.completedLevel3;
            } else {
                background = GameResources.completedLevel3;
            }
        } else {
            background = GameResources.lockedLevel;
        }
        width = background.getWidth();
        height = background.getHeight();

        // The baseline is 70% of a thirteenth of the screen height, independent of the bitmap: a
        // 1300 px tall screen gives 100, so y is 70.
        int labelHeight = MainActivity.screenHeight / 13;
        label = String.valueOf(level);
        Rect bounds = new Rect();
        textPaint.getTextBounds(label, 0, label.length(), bounds);
        textX = (background.getWidth() - bounds.right - bounds.left) / 2;
        textY = (int) (labelHeight * 0.7);
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public int getLevel() {
        return level;
    }

    public int getLevelItemHeight() {
        return height;
    }

    public int getLevelItemWidth() {
        return width;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(background, 0, 0, bitmapPaint);
        canvas.drawText(label, textX, textY, textPaint);

    }

}
