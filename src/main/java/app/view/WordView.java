/*
 * A custom view that draws a word as a row of tile bitmaps. Each letter appears uppercased once it
 * is opened or the whole word is open, and as a question mark otherwise. The open state lives in
 * the index list and the allOpen flag; openLetter and openAll change it and invalidate the view to
 * redraw. The three Paint objects are static, built by the first instance from GameResources and
 * reused by every later one.
 */
package app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import java.util.List;

import app.levels2.GameResources;

public class WordView extends View {
    private String word;

    private List<Integer> openedIndices;

    private boolean allOpen;

    private Rect textBounds = new Rect();

    /**
     * Created once, so a font or tile size set in GameResources after the first WordView is built
     * does not reach them.
     */
    private static Paint letterPaint;
    private static Paint glyphPaint;
    private static Paint bitmapPaint;

    public WordView(Context context, String word, boolean allOpen, List<Integer> openedIndices) {
        super(context);

        this.openedIndices = openedIndices;
        this.word = word;
        this.allOpen = allOpen;

        if (letterPaint == null) {
            letterPaint = new Paint();
            letterPaint.setTypeface(GameResources.font);
            letterPaint.setTextSize((int) (GameResources.letterBackground.getHeight() / 1.394));
            letterPaint.setColor(Color.WHITE);
            letterPaint.setAntiAlias(true);
        }

        if (glyphPaint == null) {
            glyphPaint = new Paint();
            glyphPaint.setTypeface(GameResources.font);
            glyphPaint.setTextSize((int) (GameResources.letterBackground.getHeight() / 1.579));
            glyphPaint.setColor(GameResources.primaryColor);
            glyphPaint.setAntiAlias(true);
        }

        if (bitmapPaint == null) {
            bitmapPaint = new Paint();
            bitmapPaint.setAntiAlias(true);
        }
    }

    public static int getMaxWordHeight() {
        return GameResources.letterBackground.getHeight();
    }

    public static int getWidthPerLetter() {
        // Each letter's slot is 1.2 tile widths, so a 100 px tile gives 120 px per letter.
        return (int) (GameResources.letterBackground.getWidth() * 1.2);
    }

    public boolean isAllOpen() {
        return allOpen;
    }

    public void openLetter(int index) {
        // This adds to the very list passed to the constructor, so the caller sees the change;
        // duplicates do no harm, since drawing only tests contains.
        openedIndices.add(index);

        invalidate();
    }

    public void openAll() {
        allOpen = true;
        invalidate();
    }

    public String getWord() {
        return word;
    }

    public int getWordHeight() {
        return GameResources.letterBackground.getHeight();
    }

    public int getWordWidth() {
        return getWidthPerLetter() * word.length();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int left = 0;
        int top = 0;

        int offsetX = getWidthPerLetter();

        Bitmap bitmap = GameResources.letterBackground;

        // Centers the tile in its slot: (120 - 100) / 2 = 10 px.
        left += (offsetX - bitmap.getWidth()) / 2;

        String letter;
        for (int i = 0; i < word.length(); i++) {
            // letters that are not opened yet are drawn as a question mark
            if (allOpen ||
                    openedIndices.contains(i)) {
                letter = String.valueOf(word.charAt(i)).toUpperCase();
                // The shared paint's color is reset before every letter, so the last color drawn
                // never carries over.
                glyphPaint.setColor(GameResources.highlightColor);
            } else {
                letter = "?";
                glyphPaint.setColor(GameResources.primaryColor);
            }
            canvas.drawBitmap(bitmap, left, top, bitmapPaint);

            glyphPaint.getTextBounds(letter, 0, 1, textBounds);
            int textHeight = textBounds.bottom - textBounds.top;
            // The baseline is the glyph height plus half the leftover height. A 140 px tile and a
            // 60 px glyph give 60 + 40 = 100.
            int textTop = textHeight + (bitmap.getHeight() - (textBounds.bottom - textBounds.top)) / 2;
            canvas.drawText(letter, (bitmap.getWidth() - (textBounds.right - textBounds.left)) / 2 + left, textTop, glyphPaint);

            left += offsetX;
        }
    }
}
