/*
 * Two unrelated helpers: dp to pixels by the display density, rounded (10 dp at density 2.625
 * gives 26.25, so 26), and whether an active network is connected, false when there is no
 * connectivity service.
 */
package app.levels2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class DpConverter {

    public static int toPixels(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static boolean hasNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
