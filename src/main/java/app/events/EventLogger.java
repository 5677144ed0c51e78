package app.events;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;

/**
 * Event sink keyed by an origin label and an event name; unlike the two strings, the params bundle
 * carries no nullness annotation.
 */
public interface EventLogger {

    /**
     * Logs an event.
     *
     * @param origin     Origin label (e.g., "clx").
     * @param name       Event name.
     * @param params     Event parameter bundle.
     */
    @KeepForSdk
    void logEvent(@NonNull String origin, @NonNull String name, Bundle params);

    /**
     * Registers a callback for the named event.
     *
     * @param eventName The event name.
     * @param callback  The callback.
     */
    @KeepForSdk
    EventHandle registerListener(String eventName, EventCallback callback);

    @KeepForSdk
    interface EventCallback {
    }

    @KeepForSdk
    interface EventHandle {
    }
}
