package ui;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;
import android.widget.Toast;

import com.eldenia.guesstheword.R;

import app.levels2.DpConverter;

/**
 * Toasts of the game. Type 1 is a success, 2 an error and 3 a notice, each on its own colour.
 */
public class ToastHelper {

    public static Toast makeToast(Context context, String text, int duration, byte type) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.BLACK);
        int padding = DpConverter.toPixels(12, context);
        view.setPadding(padding, padding / 2, padding, padding / 2);
        // Read from the resources, since the error toast of the screen size check can come before
        // GameResources has loaded its colours.
        int color = type == 1 ? R.color.highlight : type == 2 ? R.color.accent : R.color.primary;
        view.setBackgroundColor(context.getResources().getColor(color));
        Toast toast = new Toast(context);
        toast.setDuration(duration);
        toast.setView(view);
        return toast;
    }
}
