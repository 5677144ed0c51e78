/*
 * Custom View that draws one uppercase letter over the dialog letter background, or a question
 * mark when no letter is set; setLetter swaps the letter and redraws.
 */
package app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import app.levels2.GameResources;

public class LetterView extends View {
	private Bitmap letterBitmap;
	private String letter;
	/**
	 * Stored only so that getLetterNumber can return it.
	 */
	private int letterNumber;
	private Paint textPaint;
	private Paint bitmapPaint;
	private Rect textBounds;
	private int textSize;

	public LetterView(Context context, String letter, int letterNumber) {
		super(context);
		letterBitmap =  GameResources.dialogLetterBackground;
		textBounds = new Rect();
		if (letter == null) {
			this.letter = null;
		} else {
			// toUpperCase() without an argument follows the default locale.
			this.letter = letter.toUpperCase();
		}
		this.letterNumber = letterNumber;
		// Text is 80% of the background height, and its baseline is drawn at that same y, so a 100
		// px background gives size 80 at y 80.
		textSize = (int) (letterBitmap.getHeight() * 0.8);
		textPaint = new Paint();
		textPaint.setTypeface(GameResources.font);
		textPaint.setTextSize(textSize);
		textPaint.setColor(GameResources.highlightColor);
		textPaint.setAntiAlias(true);
		bitmapPaint = new Paint();
		bitmapPaint.setAntiAlias(true);

	}

	public void setLetter(String letter) {
		this.letter = letter == null ? null : letter.toUpperCase();
		invalidate();
	}

	public int getLetterHeight() {
		return letterBitmap.getHeight();
	}

	public int getLetterNumber() {
		return letterNumber;
	}

	public int getLetterWidth() {
		return letterBitmap.getWidth();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(letterBitmap, 0, 0, bitmapPaint);
		String text;
		if (letter == null) {
			text = "?";
		} else {
			text = letter;
		}
		// Only the first character is measured for the horizontal centering.
		textPaint.getTextBounds(text, 0, 1, textBounds);
		canvas.drawText(text, (letterBitmap.getWidth() - textBounds.width()) / 2,
		        textSize, textPaint);

	}
}
