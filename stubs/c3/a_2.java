package c3;

import android.app.Activity;
import android.content.Context;

import game.AdLoadListener;

import q2.f_2;

/**
 * Stand-in for the ad SDK's interstitial ad. No ad service exists here: a load hands the listener
 * a plain ad at once, and showing it reports it closed to that listener.
 */
public class a_2 {
    private final AdLoadListener listener;

    private a_2(AdLoadListener listener) {
        this.listener = listener;
    }

    /**
     * Hands over the ad at once; the SDK loads asynchronously.
     */
    public static void a(Context context, String adUnitId, f_2 request, AdLoadListener listener) {
        listener.onAdLoaded(new a_2(listener));
    }

    public void c(Activity activity) {
        listener.onAdClosed();
    }
}
