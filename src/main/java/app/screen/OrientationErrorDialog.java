/*
 * Shows a modal alert saying the screen orientation could not be determined. It has one button,
 * and that button only dismisses the alert.
 */
package app.screen;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Html;

import androidx.appcompat.app.AlertDialog;

import com.eldenia.guesstheword.R;
import com.eldenia.guesstheword.activity.MainActivity;

public class OrientationErrorDialog {
    public static void show(MainActivity activity) {
        // The dialog is not built at all while the activity is finishing, so nothing is attached
        // to a window that is going away.
        if (!activity.isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppTheme_Alert);

            // Not cancelable, so the back key and taps outside do nothing; only the positive
            // button closes it.
            builder.setCancelable(false);
            builder.setTitle("Ошибка");
            builder.setMessage(Html.fromHtml("Не возможно определить ориентацию экрана. Из-за этого игра может отображаться не корректно. Проверьте что у вас включен автоматический поворот экрана в настройках устройства, а также в стороннем приложении, управляющем ориентацией экрана, если такое у вас установлено."));
            builder.setPositiveButton("\u041e\u041a", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            Dialog dialog = builder.create();
            // Checked again after create(), because the activity may have begun finishing in the
            // meantime.
            if (!activity.isFinishing()) {
                dialog.show();
            }
        }
    }
}
