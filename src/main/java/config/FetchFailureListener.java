/*
 * Writes a warning tagged with the screen's local class name, carrying the kind and the
 * exception's stack trace; none of the screen's fields are touched.
 */
package config;

import android.app.Activity;
import android.util.Log;

/** A failed fetch of the remote settings leaves the screen's default ad odds in force; it is only logged. */
public class FetchFailureListener {
    private final int kind;
    private final Activity screen;

    public FetchFailureListener(int kind, Activity screen) {
        this.kind = kind;
        this.screen = screen;
    }

    public void onFailure(Exception e) {
        Log.w(screen.getLocalClassName(), "Remote settings fetch failed (" + kind + "); the default bounds stay", e);
    }
}
