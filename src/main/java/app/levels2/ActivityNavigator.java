package app.levels2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the game's store page, the studio's page of games and web pages. An intent that nothing
 * can open is reported, not thrown.
 */
public class ActivityNavigator {

    public static String getShareUrl(Context context) {
        return "https://play.google.com/store/apps/details?id=" + context.getPackageName();
    }

    /**
     * Opens the game's store page; the result comes back with requestCode (326 rewards the
     * rating).
     */
    public static void launchScreen(Activity activity, int requestCode) {
        openUrl(activity, getShareUrl(activity), requestCode);
    }

    public static void openUrl(Activity activity, String url, int requestCode) {
        try {
            activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), requestCode);
        } catch (ActivityNotFoundException e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * The studio's page of games in the store, opened by the menu's studio logo.
     */
    public static void startGame(Activity activity) {
        openUrl(activity, "https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID", 0);
    }
}
