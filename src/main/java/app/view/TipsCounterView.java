/*
 * Custom View that draws the tips count on the no-ideas frame; setTipsCount stores any value,
 * negatives included, and triggers a redraw.
 */
package app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import app.levels2.GameResources;

public class TipsCounterView extends View {
    private int tipsCount;
    private Bitmap frameBitmap;
    private Paint textPaint;
    private Rect textBounds;
    private int textSize;
    private int textX;
    private int textY;
    private int textPadding;

    public TipsCounterView(Context context, int counter) {
        super(context);
        this.tipsCount = counter;
        frameBitmap = GameResources.noIdeasIcon;
        textBounds = new Rect();
        textPaint = new Paint();
        textPaint.setTypeface(GameResources.font);
        // Text size comes from nextLevelIcon rather than from this frame, so it equals
        // CounterView's text size while the offsets follow this frame.
        textSize = GameResources.nextLevelIcon.getHeight() / 6;
        textPaint.setTextSize(textSize);
        textPaint.setColor(GameResources.accentColor);
        textPaint.setAntiAlias(true);
        // Uses the same 108, 102 and 44 fractions of 162 as CounterView for the slot position and
        // width.
        textX = frameBitmap.getWidth() * 108 / 162;
        textY = frameBitmap.getHeight() * 102 / 162;
        textPadding = frameBitmap.getWidth() * 44 / 162;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(frameBitmap, 0, 0,
                null);
        String text = String.valueOf(tipsCount);
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        int textWidth = textBounds.right - textBounds.left;
        int textHeight = textBounds.bottom - textBounds.top;

        // Centers the text in the slot as CounterView does, using the slot width for the vertical
        // centering as well: a slot of 44 and a text 24 wide add 10 to x.
        canvas.drawText(text, textX - textSize * 0.1f
                + (this.textPadding - textWidth) / 2, textSize * 1.1f + textY
                + (this.textPadding - textHeight) / 2, textPaint);
    }

    public void setTipsCount(int count) {
        this.tipsCount = count;
        invalidate();

    }

}
