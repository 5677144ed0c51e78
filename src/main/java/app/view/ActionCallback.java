package app.view;

/**
 * Called when a deferred action, such as closing an interstitial, is done.
 */
public interface ActionCallback {
    void onAction();
}
