/*
 * Turns z readings into marks on the game state shared with Play or RandomPlay. A run of readings
 * past the threshold decides between guessed and passed; the word is then recorded, dropped from
 * the remaining list, and the screen pauses. A reading back inside the threshold resumes with the
 * next word. Nothing is counted before a word is shown or after the game ends.
 */
package game;

import android.app.Activity;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.talsario.adriapp.Play;
import com.talsario.adriapp.RandomPlay;

/**
 * Marks the shown word by the tilt of the phone (kind 1 = Play, 2 = RandomPlay). The screen's z
 * value below -shakeThreshold for shakeStepCount readings in a row (doneCount) marks it guessed,
 * above +shakeThreshold (pendingCount) passes it. The screen then waits (isPaused) until the phone
 * is level again before the next word, so one tilt marks one word.
 */
public class ShakeListener implements SensorEventListener {
    /**
     * Both colours are fully opaque ARGB values; the background is cleared to transparent when
     * play resumes.
     */
    private static final int GUESSED_COLOR = 0xFFA5D6A7, PASSED_COLOR = 0xFFEF9A9A;
    private static final long VIBRATION_MILLIS = 300;
    private final Activity screen;
    private final int kind;

    public ShakeListener(Activity screen, int kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // values[2] is the z axis, used the same way for the gravity and accelerometer sensors.
        if (kind == 1) {
            onPlayTilt((Play) screen, event.values[2]);
        } else {
            onRandomPlayTilt((RandomPlay) screen, event.values[2]);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private static void onPlayTilt(Play play, float z) {
        // currentWord stays null until the start countdown ends, so tilts before then are ignored.
        if (play.isFinished || play.currentWord == null) {
            return;
        }
        if (play.isPaused) {
            // Resuming needs |z| strictly under the threshold, so a reading exactly at the
            // threshold keeps the pause.
            if (Math.abs(z) < play.shakeThreshold) {
                play.isPaused = false;
                play.backgroundLayout.setBackgroundColor(Color.TRANSPARENT);
                GameTimer.nextWord(play);
            }
            return;
        }
        // A reading that does not continue a run resets that run. For example, with shakeStepCount
        // 8, seven downs, one level reading and seven more downs mark nothing.
        play.doneCount = z < -play.shakeThreshold ? play.doneCount + 1 : 0;
        // Both counters update on every reading, and at most one of them can grow, since z cannot
        // be both below -threshold and above +threshold.
        play.pendingCount = z > play.shakeThreshold ? play.pendingCount + 1 : 0;
        if (play.doneCount >= play.shakeStepCount) {
            play.soundPool.play(play.correctSoundId, 1, 1, 0, 0, 1);
            Play.vibrate(play, VIBRATION_MILLIS);
            play.backgroundLayout.setBackgroundColor(GUESSED_COLOR);
            // Removing the word from wrongWords lets a word passed earlier and guessed later count
            // only as guessed.
            play.correctWords.add(play.currentWord);
            play.wrongWords.remove(play.currentWord);
        } else if (play.pendingCount >= play.shakeStepCount) {
            play.soundPool.play(play.incorrectSoundId, 1, 1, 0, 0, 1);
            play.backgroundLayout.setBackgroundColor(PASSED_COLOR);
            // A word that is passed twice is listed only once.
            if (!play.wrongWords.contains(play.currentWord)) {
                play.wrongWords.add(play.currentWord);
            }
        } else {
            return;
        }
        // remove(int) removes by position, so this relies on currentIndex being the index of the
        // shown word.
        play.remainingWords.remove(play.currentIndex);
        play.doneCount = 0;
        play.pendingCount = 0;
        // The counters are cleared, so after the pause the next word's run starts from zero.
        play.isPaused = true;
    }

    private static void onRandomPlayTilt(RandomPlay randomPlay, float z) {
        if (!randomPlay.isRunning) {
            return;
        }
        if (randomPlay.isPaused) {
            if (Math.abs(z) < randomPlay.shakeThreshold) {
                randomPlay.isPaused = false;
                randomPlay.backgroundLayout.setBackgroundColor(Color.TRANSPARENT);
                RandomGameTimer.nextItem(randomPlay);
            }
            return;
        }
        randomPlay.doneCount = z < -randomPlay.shakeThreshold ? randomPlay.doneCount + 1 : 0;
        randomPlay.pendingCount = z > randomPlay.shakeThreshold ? randomPlay.pendingCount + 1 : 0;
        if (randomPlay.doneCount >= randomPlay.shakeStepCount) {
            randomPlay.soundPool.play(randomPlay.correctSoundId, 1, 1, 0, 0, 1);
            RandomPlay.vibrate(randomPlay, VIBRATION_MILLIS);
            randomPlay.backgroundLayout.setBackgroundColor(GUESSED_COLOR);
            // correctItems stores the word string, while wrongItems stores the Item object.
            randomPlay.correctItems.add(randomPlay.currentItem.word);
            randomPlay.wrongItems.remove(randomPlay.currentItem);
        } else if (randomPlay.pendingCount >= randomPlay.shakeStepCount) {
            randomPlay.soundPool.play(randomPlay.incorrectSoundId, 1, 1, 0, 0, 1);
            randomPlay.backgroundLayout.setBackgroundColor(PASSED_COLOR);
            if (!randomPlay.wrongItems.contains(randomPlay.currentItem)) {
                randomPlay.wrongItems.add(randomPlay.currentItem);
            }
        } else {
            return;
        }
        randomPlay.remainingItems.remove(randomPlay.currentIndex);
        randomPlay.doneCount = 0;
        randomPlay.pendingCount = 0;
        randomPlay.isPaused = true;
    }
}
