/*
 * Adapts an EventLogger to the EventSink interface by passing each event name and bundle straight
 * through under the fixed origin label "clx".
 */
package app.events.bridge;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.events.EventLogger;

public class EventForwarder implements EventSink {

    @NonNull
    private final EventLogger logger;

    public EventForwarder(@NonNull EventLogger logger) {
        this.logger = logger;
    }

    @Override
    public void logEvent(@NonNull String eventName, @Nullable Bundle params) {
        logger.logEvent("clx", eventName, params);
    }
}
