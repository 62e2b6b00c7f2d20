/*
 * Copies four remote values into the matching bound fields of the screen, reading them from that
 * screen's own remoteConfig. It reads the active values directly, so it is only meaningful once
 * the fetched values are active.
 */
package config;

import android.app.Activity;

import com.talsario.adriapp.Play;
import com.talsario.adriapp.RandomPlay;

import v6.b_2;

/** Once the remote settings are fetched, sets the ad odds of the screen (kind 1 = Play, 2 = RandomPlay) from them. */
public class FetchSuccessListener {
    private final int kind;
    private final Activity screen;

    public FetchSuccessListener(int kind, Activity screen) {
        this.kind = kind;
        this.screen = screen;
    }

    public void onSuccess() {
        // Any kind other than 1 is taken as RandomPlay, so a screen of another class fails the
        // cast with ClassCastException.
        if (kind == 1) {
            Play play = (Play) screen;
            b_2 remoteConfig = play.remoteConfig;
            // Each value is narrowed to int for the field it fills.
            play.bound1Range = (int) remoteConfig.d("bound1Minutes");
            play.bound2Range = (int) remoteConfig.d("bound2Minutes");
            play.bound3Range = (int) remoteConfig.d("bound3Minutes");
            play.bound5Range = (int) remoteConfig.d("bound5Minutes");
        } else {
            RandomPlay randomPlay = (RandomPlay) screen;
            b_2 remoteConfig = randomPlay.remoteConfig;
            randomPlay.bound1Range = (int) remoteConfig.d("bound1Minutes");
            randomPlay.bound2Range = (int) remoteConfig.d("bound2Minutes");
            randomPlay.bound3Range = (int) remoteConfig.d("bound3Minutes");
            randomPlay.bound5Range = (int) remoteConfig.d("bound5Minutes");
        }
    }
}
