/*
 * Compound view built from the image cell layout, with white text over an image that switches
 * between an enabled and a disabled bitmap. Its state is kept in its own field, separate from
 * View's enabled flag.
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

public class ToggleImageButton extends RelativeLayout {
    /**
     * Starts true, matching the enabled bitmap that the constructor shows.
     */
    private boolean enabled = true;
    private Bitmap enabledBitmap;
    private Bitmap disabledBitmap;
    private ImageView image;
    private String text;

    public ToggleImageButton(Context context, Bitmap enabledImage, Bitmap disabledImage, String text) {
        super(context);
        this.text = text;
        enabledBitmap = enabledImage;
        disabledBitmap = disabledImage;
        LayoutInflater inflater = (LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View imageView = inflater.inflate(R.layout.image_cell_item, null);
        addView(imageView);

        image = imageView.findViewById(R.id.image_view);
        TextView textView = imageView.findViewById(R.id.letter_text);
        // Null text leaves the layout's own text in place.
        if (text != null) {
            textView.setText(text);
        }
        // Text size and raise come only from the enabled bitmap: a bitmap 90 px tall gives size 50
        // and a top margin of -7.
        int textSize = (int) ((enabledImage.getHeight()) / 1.8);
        textView.setTypeface(GameResources.font);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setTextColor(Color.WHITE);
        LayoutParams textParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        textParams.setMargins(0, (int) (-textSize * 0.15), 0, 0);
        textView.setLayoutParams(textParams);
        image.setImageBitmap(enabledImage);
    }

    public boolean isEnabledState() {
        return enabled;
    }

    public String getText() {
        return text;
    }

    /**
     * This only swaps the bitmap; click handling and View.isEnabled are left unchanged.
     */
    public void setEnabledState(boolean enabled) {
        this.enabled = enabled;
        if (enabled) {
            image.setImageBitmap(enabledBitmap);
        } else {
            image.setImageBitmap(disabledBitmap);
        }
    }

}
