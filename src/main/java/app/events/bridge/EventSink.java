package app.events.bridge;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Receives named events with an optional parameter bundle.
 */
public interface EventSink {
    void logEvent(@NonNull String eventName, @Nullable Bundle params);
}
