/*
 * Reacts only when the fullscreen flag is clear, by calling the screen's
 * onWindowFocusChanged(true) directly, as if focus had returned, so the screen reapplies its
 * flags.
 */
package game;

import android.app.Activity;
import android.view.View;

/**
 * Hides the system bars again when the system shows them (kind 6 = Play, 7 = RandomPlay), with the
 * flags that the screen's onWindowFocusChanged sets.
 */
public class UiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    private final Activity screen;

    /** Both screens reapply their bars the same way, so kind does not change what this does. */
    public UiVisibilityListener(Activity screen, int kind) {
        this.screen = screen;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // A change that still has the flag set is ignored, so reapplying the flags does not set
        // this off again.
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            screen.onWindowFocusChanged(true);
        }
    }
}
