package app.levels2;

import android.content.Context;
import android.util.Log;

/**
 * Writes errors to the log. After init, uncaught exceptions are reported the same way before the
 * previous handler runs.
 */
public class ErrorReporter {
    private static final String TAG = "GuessTheWord";

    public static void report(Exception e) {
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }

    public static void init(Context context) {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable error) {
                report(new Exception("Uncaught in " + thread.getName(), error));
                if (previous != null) {
                    previous.uncaughtException(thread, error);
                }
            }
        });
    }
}
