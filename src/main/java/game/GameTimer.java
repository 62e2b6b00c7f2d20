/*
 * Both countdowns write timeLeftMillis and refresh Play's countdown text on every tick. All their
 * effects go through Play's public fields, which ShakeListener reads and writes too.
 */
package game;

import android.os.CountDownTimer;
import android.view.View;

import com.talsario.adriapp.Play;

/**
 * Play's countdowns, ticking every second. Kind 0 is the start countdown: each tick shows the time
 * left with the tic sound, and its end hides the instructions, starts the game countdown (kind 1)
 * of minutesLimit minutes and shows the first word. The end of the game countdown ends the game.
 */
public class GameTimer extends CountDownTimer {
    private final Play play;
    private final int kind;

    public GameTimer(Play play, long millisInFuture, int kind) {
        super(millisInFuture, 1000);
        this.play = play;
        this.kind = kind;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        play.timeLeftMillis = millisUntilFinished;
        Play.updateCountdownText(play);
        if (kind == 0) {
            play.soundPool.play(play.ticSoundId, 1, 1, 0, 0, 1);
        }
    }

    @Override
    public void onFinish() {
        if (kind == 0) {
            play.instructionsView.setVisibility(View.GONE);
            // The game countdown takes the place of this one in countdownTimer. 60000L keeps the
            // product in long, so for example 3 minutes gives 180000 ms and a large minutesLimit
            // cannot overflow int.
            play.countdownTimer = new GameTimer(play, play.minutesLimit * 60000L, 1).start();
            nextWord(play);
        } else {
            // isFinished is set first, so ShakeListener ignores tilts from then on.
            play.isFinished = true;
            play.showAdOrResults();
        }
    }

    /** Shows the next word, or marks the game finished when hasWordsLeft has ended it. */
    static void nextWord(Play play) {
        if (play.hasWordsLeft()) {
            play.pickRandomWord();
            play.wordView.startAnimation(play.growAnimation);
        } else {
            play.isFinished = true;
        }
    }
}
