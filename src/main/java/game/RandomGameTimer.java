/*
 * Follows the same flow as GameTimer but works on RandomPlay's fields. The game flag here is
 * isRunning, which is the reverse of Play's isFinished, and ShakeListener checks it before
 * handling any tilt.
 */
package game;

import android.os.CountDownTimer;
import android.view.View;

import com.talsario.adriapp.RandomPlay;

/**
 * RandomPlay's countdowns, as GameTimer's for Play: kind 0 is the start countdown and kind 1 the
 * game countdown. isRunning is true while an item is shown and the game goes on.
 */
public class RandomGameTimer extends CountDownTimer {
    private final RandomPlay randomPlay;
    private final int kind;

    public RandomGameTimer(RandomPlay randomPlay, long millisInFuture, int kind) {
        super(millisInFuture, 1000);
        this.randomPlay = randomPlay;
        this.kind = kind;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        randomPlay.timeLeftMillis = millisUntilFinished;
        RandomPlay.updateCountdownText(randomPlay);
        if (kind == 0) {
            randomPlay.soundPool.play(randomPlay.ticSoundId, 1, 1, 0, 0, 1);
        }
    }

    @Override
    public void onFinish() {
        if (kind == 0) {
            randomPlay.instructionsView.setVisibility(View.GONE);
            // 60000L keeps the product in long; for example, 2 minutes gives 120000 ms, which the
            // test's idle(120) runs out.
            randomPlay.countdownTimer = new RandomGameTimer(randomPlay, randomPlay.minutesLimit * 60000L, 1).start();
            nextItem(randomPlay);
        } else {
            // isRunning turns false before the results, so no tilt counts after time is up.
            randomPlay.isRunning = false;
            randomPlay.showAdOrResults();
        }
    }

    /** Shows the next item, or stops the game when hasWordsLeft has ended it. */
    static void nextItem(RandomPlay randomPlay) {
        // isRunning takes hasWordsLeft's answer directly, so it also turns false when the items
        // run out, and tilts are ignored from then on.
        randomPlay.isRunning = randomPlay.hasWordsLeft();
        if (randomPlay.isRunning) {
            randomPlay.pickRandomItem();
            randomPlay.wordView.startAnimation(randomPlay.growAnimation);
        }
    }
}
