/*
 * Compound view that inflates the image cell layout, shows a bitmap with white text over it, and
 * reports the bitmap's size as its own.
 */
package app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldenia.guesstheword.R;

import app.levels2.GameResources;

public class ImageWithTextItem extends RelativeLayout {
	private int imageWidth;
	private int imageHeight;

	public ImageWithTextItem(Context context, Bitmap bitmap, String text) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View imageView = inflater.inflate(R.layout.image_cell_item, null);
		addView(imageView);

		ImageView image = imageView.findViewById(R.id.image_view);
		TextView textView = imageView.findViewById(R.id.letter_text);
		// Null text keeps whatever text the layout already has.
		if (text != null) {
			textView.setText(text);
		}
		// Text size is the bitmap height divided by 1.8, and the text is raised by 15% of that
		// size: a bitmap 90 px tall gives size 50 and a top margin of (int) -7.5 = -7.
		int textSize = (int) ((bitmap.getHeight()) / 1.8);
		textView.setTypeface(GameResources.font);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		textView.setTextColor(Color.WHITE);
		LayoutParams textParams = new RelativeLayout.LayoutParams(
		        RelativeLayout.LayoutParams.MATCH_PARENT,
		        RelativeLayout.LayoutParams.MATCH_PARENT);
		textParams.setMargins(0, (int) (-textSize * 0.15), 0, 0);
		textView.setLayoutParams(textParams);
		image.setImageBitmap(bitmap);
		// The sizes come from the bitmap rather than from measuring the view, so they are known
		// before layout.
		imageWidth = bitmap.getWidth();
		imageHeight = bitmap.getHeight();
	}

	public int getImageWithTextItemHeight() {
		return imageHeight;
	}

	public int getImageWithTextItemWidth() {
		return imageWidth;
	}

}
