/*
 * Custom View that draws a count on the next-level frame bitmap. Its text layout values are fixed
 * at construction from the frame size, and decrement triggers a redraw only when the count
 * actually changes.
 */
package app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import app.levels2.GameResources;

/**
 * Number drawn on a frame bitmap. At zero it shows nextLevelActiveIcon instead. A negative start value
 * becomes 0, and decrement never goes below 0.
 */
public class CounterView extends View {
    private int counter;
    private Bitmap frameBitmap;
    private Paint textPaint;
    private Rect textBounds;
    private int textSize;
    private int textX;
    private int textY;
    private int textWidth;

    public CounterView(Context context, int counter) {
        super(context);
        this.counter = counter < 0 ? 0 : counter;
        frameBitmap = GameResources.nextLevelIcon;
        textBounds = new Rect();
        textPaint = new Paint();
        textPaint.setTypeface(GameResources.font);
        textSize = frameBitmap.getHeight() / 6;
        textPaint.setTextSize(textSize);
        textPaint.setColor(GameResources.accentColor);
        textPaint.setAntiAlias(true);
        // The text slot offsets are fractions of a 162 px frame: a 162 x 162 frame gives x 108, y
        // 102, slot width 44 and text size 27.
        textX = frameBitmap.getWidth() * 108 / 162;
        textY = frameBitmap.getHeight() * 102 / 162;
        textWidth = frameBitmap.getWidth() * 44 / 162;
    }

    public void decrement() {
        if (counter >= 1) {
            counter--;
            invalidate();
        }
    }

    public int getCounter() {
        return counter;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (counter == 0) {
            canvas.drawBitmap(GameResources.nextLevelActiveIcon, 0, 0,
                    null);
        } else {
            String text = String.valueOf(counter);
            textPaint.getTextBounds(text, 0, text.length(), textBounds);
            int textWidth = textBounds.right - textBounds.left;
            int textHeight = textBounds.bottom - textBounds.top;

            canvas.drawBitmap(frameBitmap, 0, 0,
                    null);
            // Centers the measured text in the slot on both axes, reusing the slot width for the
            // vertical centering: with size 27 and a 20 x 20 text, x = 108 - 2.7 + 12 = 117.3 and
            // y = 29.7 + 102 + 12 = 143.7.
            canvas.drawText(text, textX - textSize * 0.1f
                    + (this.textWidth - textWidth) / 2, textSize * 1.1f + textY
                    + (this.textWidth - textHeight) / 2, textPaint);
        }
    }

}
