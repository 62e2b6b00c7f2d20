/*
 * Passes the interstitial ad's callbacks to the screen it was made for. Kind 1 casts the screen to
 * Play and any other kind casts it to RandomPlay, so a mismatched pair throws ClassCastException.
 * onAdClosed hands control back through the screen's openStatistics.
 */
package game;

import android.app.Activity;

import c3.a_2;

import com.talsario.adriapp.Play;
import com.talsario.adriapp.RandomPlay;

/** Keeps the loaded interstitial in its screen (kind 1 = Play, 2 = RandomPlay) and opens the statistics once it is gone. */
public class AdLoadListener {
    private final Activity screen;
    private final int kind;

    public AdLoadListener(Activity screen, int kind) {
        this.screen = screen;
        this.kind = kind;
    }

    public void onAdLoaded(a_2 ad) {
        if (kind == 1) {
            ((Play) screen).mInterstitialAd = ad;
        } else {
            ((RandomPlay) screen).interstitialAd = ad;
        }
    }

    /** The ad was closed, or failed to show: the statistics open either way. */
    public void onAdClosed() {
        if (kind == 1) {
            ((Play) screen).openStatistics();
        } else {
            ((RandomPlay) screen).openStatistics();
        }
    }
}
