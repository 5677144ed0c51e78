/*
 * Keeps an event logger and a session name, with a cached id that starts unset; the context passed
 * in is not stored.
 */
package app.session;

import android.content.Context;

import androidx.annotation.Nullable;

import app.events.EventLogger;

public class SessionTracker {

    private final EventLogger logger;
    private final String sessionName;
    private @Nullable Integer cachedId;

    public SessionTracker(Context context, EventLogger logger, String sessionName) {
        this.logger = logger;
        this.sessionName = sessionName;
        cachedId = null;
    }
}
