package app.view;

import android.view.View;

/**
 * Receives the click that ButtonAnimator delivers once the release animation ends.
 */
public interface ClickListener {
    void onClick(View view);
}
